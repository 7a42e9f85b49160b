/*
 * Implements CustomerDao against the customers and transactions tables, running each @Query's SQL
 * with its named arguments bound as placeholders in order of appearance. Inserts and updates go
 * through CustomerDaoImplClosure and CustomerDaoImplClosure2. The balance queries read every
 * customer column (c.*) plus balance and lastActivityAt into a CustomerWithBalance; their flows
 * watch both tables, so a new entry re-emits the balances.
 */
package com.belvira.`data`.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belvira.`data`.model.Customer
import com.belvira.`data`.model.CustomerWithBalance

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Besides the database, the only state is the two adapters. Each is created once and reused for
 * every insert or update.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class CustomerDao_Impl(
	__db: RoomDatabase,
) : CustomerDao {
	private val __db: RoomDatabase

	private val __insertAdapterOfCustomer: EntityInsertAdapter<Customer>

	private val __updateAdapterOfCustomer: EntityDeleteOrUpdateAdapter<Customer>
	init {
		this.__db = __db
		this.__insertAdapterOfCustomer = CustomerDaoImplClosure()
		this.__updateAdapterOfCustomer = CustomerDaoImplClosure2()
	}

	/**
	 * Read-only false and transaction true make the insert one write transaction. The write
	 * notifies every flow that watches customers.
	 */
	public override suspend fun insertCustomer(customer: Customer): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfCustomer.insert(_connection, customer)
	}

	/**
	 * Takes the same write path as insertCustomer, using the update adapter.
	 */
	public override suspend fun updateCustomer(customer: Customer): Unit = performSuspending(__db, false, true) { _connection ->
		__updateAdapterOfCustomer.handle(_connection, customer)
	}

	/**
	 * Runs the interface's body, both soft deletes with one timestamp, in one transaction.
	 */
	public override suspend fun deleteCustomerWithTransactions(customer: Customer): Unit = performInTransactionSuspending(__db) {
		// Both UPDATEs share one transaction, so a failure in the second rolls back the first. No
		// customer is left marked deleted with live entries.
		super@CustomerDao_Impl.deleteCustomerWithTransactions(customer)
	}

	public override fun getAllCustomersWithBalance(businessId: String): Flow<List<CustomerWithBalance>> {
		// balance is the money given minus the money received over live entries. For example, GAVE
		// 500 and 200 with GOT 300 gives 700 - 300 = 400. ifnull turns a missing sum into 0, and a
		// customer with no live entries takes createdAt as lastActivityAt. New customers and
		// recent activity therefore sort together, newest first.
		val _sql: String = "SELECT c.*, ifnull((SELECT SUM(t1.amount) FROM transactions t1 WHERE t1.customerId = c.id AND t1.type = 'GAVE' AND t1.isDeleted = 0), 0) - ifnull((SELECT SUM(t2.amount) FROM transactions t2 WHERE t2.customerId = c.id AND t2.type = 'GOT' AND t2.isDeleted = 0), 0) as balance, ifnull((SELECT MAX(t3.timestamp) FROM transactions t3 WHERE t3.customerId = c.id AND t3.isDeleted = 0), c.createdAt) as lastActivityAt FROM customers c WHERE c.businessId = ? AND c.isDeleted = 0 ORDER BY lastActivityAt DESC"
		// A write to either table re-runs the query. The flow does not open a transaction.
		return createFlow(__db, false, arrayOf("transactions", "customers")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, businessId)
				// The helper only reads rows, and the finally here closes the statement.
				__readCustomersWithBalance(_stmt)
			} finally {
				_stmt.close()
			}
		}
	}

	public override fun searchCustomersWithBalance(businessId: String, query: String): Flow<List<CustomerWithBalance>> {
		// Each LIKE wraps the query in % on both sides, so any substring of name, phone, cardNo or
		// idNo matches. SQLite's LIKE ignores ASCII case, and a % or _ typed by the user acts as a
		// wildcard.
		val _sql: String = "SELECT c.*, ifnull((SELECT SUM(t1.amount) FROM transactions t1 WHERE t1.customerId = c.id AND t1.type = 'GAVE' AND t1.isDeleted = 0), 0) - ifnull((SELECT SUM(t2.amount) FROM transactions t2 WHERE t2.customerId = c.id AND t2.type = 'GOT' AND t2.isDeleted = 0), 0) as balance, ifnull((SELECT MAX(t3.timestamp) FROM transactions t3 WHERE t3.customerId = c.id AND t3.isDeleted = 0), c.createdAt) as lastActivityAt FROM customers c WHERE c.businessId = ? AND c.isDeleted = 0 AND (c.name LIKE '%' || ? || '%' OR c.phone LIKE '%' || ? || '%' OR c.cardNo LIKE '%' || ? || '%' OR c.idNo LIKE '%' || ? || '%') ORDER BY lastActivityAt DESC"
		return createFlow(__db, false, arrayOf("transactions", "customers")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, businessId)
				// The one :query argument stands in four places.
				for (_argIndex in 2..5) {
					_stmt.bindText(_argIndex, query)
				}
				__readCustomersWithBalance(_stmt)
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * A soft-deleted or unknown id yields null. Because the flow re-runs on customer writes, it
	 * emits null once the customer is marked deleted.
	 */
	public override fun getCustomerById(customerId: String): Flow<Customer?> {
		val _sql: String = "SELECT * FROM customers WHERE id = ? AND isDeleted = 0"
		return createFlow(__db, false, arrayOf("customers")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, customerId)
				// Only the first row is read. id is the primary key, so there is at most one.
				if (_stmt.step()) __entityStatementConverter_comBelviraDataModelCustomer(_stmt) else null
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * Counts only the live customers of the business.
	 */
	public override fun getTotalCustomerCount(businessId: String): Flow<Int> {
		val _sql: String = "SELECT COUNT(*) FROM customers WHERE businessId = ? AND isDeleted = 0"
		return createFlow(__db, false, arrayOf("customers")) { _connection ->
			__readCount(_connection.prepare(_sql)) { it.bindText(1, businessId) }
		}
	}

	public override fun getSettledCustomerCount(businessId: String): Flow<Int> {
		// A customer counts as settled when their live entries net to exactly zero, for instance
		// GAVE 100 and GOT 100. Every type other than GAVE is subtracted. The INNER JOIN leaves
		// customers with no entries out of the count.
		val _sql: String = "SELECT COUNT(*) FROM (SELECT t.customerId, SUM(CASE WHEN t.type = 'GAVE' THEN t.amount ELSE -t.amount END) as balance FROM transactions t INNER JOIN customers c ON t.customerId = c.id WHERE c.businessId = ? AND c.isDeleted = 0 AND t.isDeleted = 0 GROUP BY t.customerId HAVING balance = 0)"
		return createFlow(__db, false, arrayOf("transactions", "customers")) { _connection ->
			__readCount(_connection.prepare(_sql)) { it.bindText(1, businessId) }
		}
	}

	public override fun getTopDebtors(businessId: String, limit: Int): Flow<List<CustomerWithBalance>> {
		// The entry filter sits in the ON clause, so deleted entries are dropped without dropping
		// the customer. A customer with no live entries still gets a NULL sum and fails HAVING
		// balance > 0. Rows run from the largest debt down, and limit caps them: with limit 5, at
		// most five are returned.
		val _sql: String = "SELECT c.*, SUM(CASE WHEN t.type = 'GAVE' THEN t.amount ELSE -t.amount END) as balance, MAX(t.timestamp) as lastActivityAt FROM customers c LEFT JOIN transactions t ON c.id = t.customerId AND t.isDeleted = 0 WHERE c.businessId = ? AND c.isDeleted = 0 GROUP BY c.id HAVING balance > 0 ORDER BY balance DESC LIMIT ?"
		return createFlow(__db, false, arrayOf("customers", "transactions")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, businessId)
				_stmt.bindLong(2, limit.toLong())
				__readCustomersWithBalance(_stmt)
			} finally {
				_stmt.close()
			}
		}
	}

	/**
	 * The SQL names only :endDate, so startDate is not bound.
	 */
	public override fun getTopDebtorsBetween(businessId: String, startDate: Long, endDate: Long, limit: Int): Flow<List<CustomerWithBalance>> {
		// Entries after endDate are left out of the balance. The timestamp test is in WHERE, so
		// the NULL row that the LEFT JOIN gives a customer without entries is filtered out too.
		val _sql: String = "SELECT c.*, SUM(CASE WHEN t.type = 'GAVE' THEN t.amount ELSE -t.amount END) as balance, MAX(t.timestamp) as lastActivityAt FROM customers c LEFT JOIN transactions t ON c.id = t.customerId AND t.isDeleted = 0 WHERE c.businessId = ? AND c.isDeleted = 0 AND t.timestamp <= ? GROUP BY c.id HAVING balance > 0 ORDER BY balance DESC LIMIT ?"
		return createFlow(__db, false, arrayOf("customers", "transactions")) { _connection ->
			val _stmt: SQLiteStatement = _connection.prepare(_sql)
			try {
				_stmt.bindText(1, businessId)
				_stmt.bindLong(2, endDate)
				_stmt.bindLong(3, limit.toLong())
				__readCustomersWithBalance(_stmt)
			} finally {
				_stmt.close()
			}
		}
	}

	public override fun getSettledCustomerCountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Int> {
		// Placeholders 1 and 3 both take endDate and placeholder 2 takes businessId, in the order
		// they appear in the SQL.
		val _sql: String = "SELECT COUNT(*) FROM (SELECT t.customerId, SUM(CASE WHEN t.type = 'GAVE' AND t.timestamp <= ? THEN t.amount ELSE -t.amount END) as balance FROM transactions t INNER JOIN customers c ON t.customerId = c.id WHERE c.businessId = ? AND c.isDeleted = 0 AND t.isDeleted = 0 AND t.timestamp <= ? GROUP BY t.customerId HAVING balance = 0)"
		return createFlow(__db, false, arrayOf("transactions", "customers")) { _connection ->
			__readCount(_connection.prepare(_sql)) {
				it.bindLong(1, endDate)
				it.bindText(2, businessId)
				it.bindLong(3, endDate)
			}
		}
	}

	/**
	 * One placeholder is appended per id, so the list size shapes the query. There is no isDeleted
	 * test, so soft-deleted customers are returned as well.
	 */
	public override suspend fun getAllCustomersSync(businessIds: List<String>): List<Customer> {
		val _stringBuilder: StringBuilder = StringBuilder()
		_stringBuilder.append("SELECT * FROM customers WHERE businessId IN (")
		appendPlaceholders(_stringBuilder, businessIds.size)
		_stringBuilder.append(")")
		val _sql: String = _stringBuilder.toString()
		// Runs read-only and outside a transaction. The result is a single snapshot, not a flow.
		return performSuspending(__db, true, false) { _connection ->
			__readCustomers(_connection.prepare(_sql), businessIds)
		}
	}

	/**
	 * Returns every customer of every business, deleted ones included.
	 */
	public override suspend fun getAllCustomersSyncAll(): List<Customer> = performSuspending(__db, true, false) { _connection ->
		__readCustomers(_connection.prepare("SELECT * FROM customers"), emptyList())
	}

	/**
	 * Binds [ids] to placeholders 1, 2, … and reads every row as a Customer.
	 */
	private fun __readCustomers(_stmt: SQLiteStatement, ids: List<String>): List<Customer> {
		try {
			// Placeholders are 1-based, hence index + 1. With no ids, nothing is bound.
			ids.forEachIndexed { _index, _item -> _stmt.bindText(_index + 1, _item) }
			val _result: MutableList<Customer> = mutableListOf()
			while (_stmt.step()) {
				_result.add(__entityStatementConverter_comBelviraDataModelCustomer(_stmt))
			}
			return _result
		} finally {
			_stmt.close()
		}
	}

	/**
	 * A null templateId binds SQL NULL, which clears the customer's template. lastUpdated takes
	 * the given timestamp.
	 */
	public override suspend fun updateCustomerTemplate(customerId: String, templateId: String?, timestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
		val _stmt: SQLiteStatement = _connection.prepare("UPDATE customers SET templateId = ?, lastUpdated = ? WHERE id = ?")
		try {
			if (templateId == null) {
				_stmt.bindNull(1)
			} else {
				_stmt.bindText(1, templateId)
			}
			_stmt.bindLong(2, timestamp)
			_stmt.bindText(3, customerId)
			// The result of the update is not checked, so an unknown customerId changes nothing
			// and raises no error.
			_stmt.step()
		} finally {
			_stmt.close()
		}
	}

	/**
	 * Soft deletes keep the rows and set isDeleted, which the flows here filter out.
	 */
	public override suspend fun markCustomerDeleted(customerId: String, timestamp: Long): Unit =
		__markDeleted("UPDATE customers SET isDeleted = 1, lastUpdated = ? WHERE id = ?", timestamp, customerId)

	/**
	 * Marks every entry of the customer with the new timestamp, entries already deleted included.
	 */
	public override suspend fun markTransactionsDeletedForCustomer(customerId: String, timestamp: Long): Unit =
		__markDeleted("UPDATE transactions SET isDeleted = 1, lastUpdated = ? WHERE customerId = ?", timestamp, customerId)

	/**
	 * Touches only customers; the business's entries are left as they are.
	 */
	public override suspend fun markCustomersDeletedForBusiness(businessId: String, timestamp: Long): Unit =
		__markDeleted("UPDATE customers SET isDeleted = 1, lastUpdated = ? WHERE businessId = ?", timestamp, businessId)

	/**
	 * Runs one of the soft-delete UPDATEs, whose placeholders are the timestamp, then the id.
	 */
	private suspend fun __markDeleted(_sql: String, timestamp: Long, id: String): Unit = performSuspending(__db, false, true) { _connection ->
		val _stmt: SQLiteStatement = _connection.prepare(_sql)
		try {
			// Binds in the order the UPDATEs name them: lastUpdated, then the id.
			_stmt.bindLong(1, timestamp)
			_stmt.bindText(2, id)
			_stmt.step()
		} finally {
			_stmt.close()
		}
	}

	/**
	 * Owns the statement. It binds through the caller's lambda, reads column 0 of the first row
	 * and closes the statement even when binding or stepping throws. A COUNT query always yields
	 * one row, so the 0 fallback only covers an empty result.
	 */
	private fun __readCount(_stmt: SQLiteStatement, bind: (SQLiteStatement) -> Unit): Int {
		try {
			bind(_stmt)
			return if (_stmt.step()) _stmt.getLong(0).toInt() else 0
		} finally {
			_stmt.close()
		}
	}

	/**
	 * A NULL balance or lastActivityAt (a customer with no entries in a LEFT JOIN) reads as 0.
	 */
	private fun __readCustomersWithBalance(_stmt: SQLiteStatement): List<CustomerWithBalance> {
		// Column positions are looked up once per query rather than once per row. A missing column
		// throws before any row is read.
		val _columnIndexOfBalance: Int = getColumnIndexOrThrow(_stmt, "balance")
		val _columnIndexOfLastActivityAt: Int = getColumnIndexOrThrow(_stmt, "lastActivityAt")
		val _result: MutableList<CustomerWithBalance> = mutableListOf()
		while (_stmt.step()) {
			val _tmpCustomer: Customer = __entityStatementConverter_comBelviraDataModelCustomer(_stmt)
			val _tmpBalance: Double = _stmt.getDouble(_columnIndexOfBalance)
			val _tmpLastActivityAt: Long = if (_stmt.isNull(_columnIndexOfLastActivityAt)) 0L else _stmt.getLong(_columnIndexOfLastActivityAt)
			_result.add(CustomerWithBalance(_tmpCustomer, _tmpBalance, _tmpLastActivityAt))
		}
		return _result
	}

	/**
	 * Columns are found by name, so the same converter serves SELECT * and the c.* queries that
	 * add balance columns. templateId's index is kept because it is used twice.
	 */
	private fun __entityStatementConverter_comBelviraDataModelCustomer(statement: SQLiteStatement): Customer {
		val _tmpTemplateIdIndex: Int = getColumnIndexOrThrow(statement, "templateId")
		// isDeleted reads as true for any nonzero integer, and a NULL templateId becomes null.
		return Customer(
			id = statement.getText(getColumnIndexOrThrow(statement, "id")),
			businessId = statement.getText(getColumnIndexOrThrow(statement, "businessId")),
			name = statement.getText(getColumnIndexOrThrow(statement, "name")),
			phone = statement.getText(getColumnIndexOrThrow(statement, "phone")),
			address = statement.getText(getColumnIndexOrThrow(statement, "address")),
			cardNo = statement.getText(getColumnIndexOrThrow(statement, "cardNo")),
			idNo = statement.getText(getColumnIndexOrThrow(statement, "idNo")),
			templateId = if (statement.isNull(_tmpTemplateIdIndex)) null else statement.getText(_tmpTemplateIdIndex),
			createdAt = statement.getLong(getColumnIndexOrThrow(statement, "createdAt")),
			lastUpdated = statement.getLong(getColumnIndexOrThrow(statement, "lastUpdated")),
			isDeleted = statement.getLong(getColumnIndexOrThrow(statement, "isDeleted")).toInt() != 0,
		)
	}

	public companion object {
		/**
		 * Matches the empty list that AppDatabase_Impl records for CustomerDao.
		 */
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
