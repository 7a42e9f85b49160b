/*
 * Implements TransactionDao against the transactions table. The type is stored by its enum name
 * (GAVE or GOT), the form CustomerDao's balance queries test. Sums of no rows read as 0.
 */
package com.belvira.`data`.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belvira.`data`.model.Transaction
import com.belvira.`data`.model.TransactionType

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class TransactionDao_Impl(
	__db: RoomDatabase,
) : TransactionDao {
	/**
	 * The database every statement here is prepared on; createFlow also watches it for changes to
	 * the transactions table.
	 */
	private val __db: RoomDatabase

	/**
	 * Writes all nine columns with INSERT OR REPLACE, matching the REPLACE strategy declared on
	 * insertTransaction.
	 */
	private val __insertAdapterOfTransaction: EntityInsertAdapter<Transaction>

	private val __updateAdapterOfTransaction: EntityDeleteOrUpdateAdapter<Transaction>
	init {
		this.__db = __db
		this.__insertAdapterOfTransaction = object : EntityInsertAdapter<Transaction>() {
			protected override fun createQuery(): String = "INSERT OR REPLACE INTO `transactions` (`id`,`businessId`,`customerId`,`amount`,`type`,`note`,`timestamp`,`lastUpdated`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?)"

			protected override fun bind(statement: SQLiteStatement, entity: Transaction) {
				__bindTransaction(statement, entity)
			}
		}
		// The UPDATE binds the same nine columns as the insert, then binds the id a tenth time for
		// its WHERE clause; OR ABORT stops the statement on a constraint failure.
		this.__updateAdapterOfTransaction = object : EntityDeleteOrUpdateAdapter<Transaction>() {
			protected override fun createQuery(): String = "UPDATE OR ABORT `transactions` SET `id` = ?,`businessId` = ?,`customerId` = ?,`amount` = ?,`type` = ?,`note` = ?,`timestamp` = ?,`lastUpdated` = ?,`isDeleted` = ? WHERE `id` = ?"

			protected override fun bind(statement: SQLiteStatement, entity: Transaction) {
				__bindTransaction(statement, entity)
				// Placeholder 10 is the WHERE id, after __bindTransaction has filled positions 1
				// to 9, so the row with this id is rewritten in place.
				statement.bindText(10, entity.id)
			}
		}
	}

	/**
	 * With isReadOnly false and inTransaction true, performSuspending runs the insert inside a
	 * write transaction.
	 */
	public override suspend fun insertTransaction(transaction: Transaction): Unit = performSuspending(__db, false, true) { _connection ->
		__insertAdapterOfTransaction.insert(_connection, transaction)
	}

	public override suspend fun updateTransaction(transaction: Transaction): Unit = performSuspending(__db, false, true) { _connection ->
		__updateAdapterOfTransaction.handle(_connection, transaction)
	}

	/**
	 * Each query keeps the SQL of its TransactionDao declaration, with the named parameters turned
	 * into ? marks that __bindArgs fills in order.
	 */
	public override fun getTotalGaveAmount(businessId: String): Flow<Double> =
		__sumFlow("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = ? AND type = 'GAVE' AND isDeleted = 0", businessId)

	public override fun getTotalGotAmount(businessId: String): Flow<Double> =
		__sumFlow("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = ? AND type = 'GOT' AND isDeleted = 0", businessId)

	public override fun getTotalTransactionCount(businessId: String): Flow<Int> =
		__countFlow("SELECT COUNT(*) FROM transactions WHERE businessId = ? AND isDeleted = 0", businessId)

	public override fun getAllTransactionsForBusiness(businessId: String): Flow<List<Transaction>> =
		__listFlow("SELECT * FROM transactions WHERE businessId = ? AND isDeleted = 0 ORDER BY timestamp DESC", businessId)

	/**
	 * The arguments go in as businessId, startDate, endDate, the order their ? marks appear in the
	 * SQL; reordering them would compare the dates against businessId.
	 */
	public override fun getGaveAmountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Double> =
		__sumFlow("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = ? AND type = 'GAVE' AND isDeleted = 0 AND timestamp BETWEEN ? AND ?", businessId, startDate, endDate)

	public override fun getGotAmountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Double> =
		__sumFlow("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = ? AND type = 'GOT' AND isDeleted = 0 AND timestamp BETWEEN ? AND ?", businessId, startDate, endDate)

	public override fun getTransactionCountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Int> =
		__countFlow("SELECT COUNT(*) FROM transactions WHERE businessId = ? AND isDeleted = 0 AND timestamp BETWEEN ? AND ?", businessId, startDate, endDate)

	public override fun getTransactionsBetween(businessId: String, startDate: Long, endDate: Long): Flow<List<Transaction>> =
		__listFlow("SELECT * FROM transactions WHERE businessId = ? AND isDeleted = 0 AND timestamp BETWEEN ? AND ? ORDER BY timestamp DESC", businessId, startDate, endDate)

	public override fun getTransactionsForCustomer(customerId: String): Flow<List<Transaction>> =
		__listFlow("SELECT * FROM transactions WHERE customerId = ? AND isDeleted = 0 ORDER BY timestamp ASC", customerId)

	/**
	 * Runs as one write transaction, and the finally block closes the statement even when step
	 * throws.
	 */
	public override suspend fun markTransactionsDeletedForBusiness(businessId: String, timestamp: Long): Unit = performSuspending(__db, false, true) { _connection ->
		val _stmt: SQLiteStatement = _connection.prepare("UPDATE transactions SET isDeleted = 1, lastUpdated = ? WHERE businessId = ?")
		try {
			_stmt.bindLong(1, timestamp)
			_stmt.bindText(2, businessId)
			// An UPDATE yields no rows, so the return value of step is not used.
			_stmt.step()
		} finally {
			_stmt.close()
		}
	}

	/**
	 * The IN list is built on each call because its length depends on businessIds: three ids give
	 * IN (?,?,?).
	 */
	public override suspend fun getAllTransactionsSync(businessIds: List<String>): List<Transaction> {
		val _stringBuilder: StringBuilder = StringBuilder()
		_stringBuilder.append("SELECT * FROM transactions WHERE businessId IN (")
		appendPlaceholders(_stringBuilder, businessIds.size)
		_stringBuilder.append(")")
		val _sql: String = _stringBuilder.toString()
		// Read-only and outside a transaction; the ids bind to placeholders 1 to n in list order.
		return performSuspending(__db, true, false) { _connection ->
			__readList(_connection.prepare(_sql), *businessIds.toTypedArray())
		}
	}

	/**
	 * Returns every row of every business, flagged or not.
	 */
	public override suspend fun getAllTransactionsSyncAll(): List<Transaction> = performSuspending(__db, true, false) { _connection ->
		__readList(_connection.prepare("SELECT * FROM transactions"))
	}

	/**
	 * Wraps a one-value query in a Flow that runs again each time the transactions table changes;
	 * each run prepares and closes its own statement.
	 */
	private fun __sumFlow(_sql: String, vararg _args: Any): Flow<Double> = createFlow(__db, false, arrayOf("transactions")) { _connection ->
		val _stmt: SQLiteStatement = _connection.prepare(_sql)
		try {
			__bindArgs(_stmt, _args)
			// The 0.0 fallback covers a step that returns no row; with ifnull in the SQL, a sum
			// over no rows already reads 0.
			if (_stmt.step()) _stmt.getDouble(0) else 0.0
		} finally {
			_stmt.close()
		}
	}

	private fun __countFlow(_sql: String, vararg _args: Any): Flow<Int> = createFlow(__db, false, arrayOf("transactions")) { _connection ->
		val _stmt: SQLiteStatement = _connection.prepare(_sql)
		try {
			__bindArgs(_stmt, _args)
			// COUNT is read as a Long and narrowed to Int.
			if (_stmt.step()) _stmt.getLong(0).toInt() else 0
		} finally {
			_stmt.close()
		}
	}

	/**
	 * __readList closes the prepared statement, so this lambda does not have to.
	 */
	private fun __listFlow(_sql: String, vararg _args: Any): Flow<List<Transaction>> = createFlow(__db, false, arrayOf("transactions")) { _connection ->
		__readList(_connection.prepare(_sql), *_args)
	}

	/**
	 * Takes ownership of the statement it is given: it binds the arguments, reads every row in
	 * step order and closes the statement in finally, even when a conversion throws.
	 */
	private fun __readList(_stmt: SQLiteStatement, vararg _args: Any): List<Transaction> {
		try {
			__bindArgs(_stmt, _args)
			val _result: MutableList<Transaction> = mutableListOf()
			while (_stmt.step()) {
				_result.add(__entityStatementConverter_comBelviraDataModelTransaction(_stmt))
			}
			return _result
		} finally {
			_stmt.close()
		}
	}

	/**
	 * Binds the arguments to placeholders 1, 2, … in order: text for strings, integers for longs.
	 */
	private fun __bindArgs(_stmt: SQLiteStatement, _args: Array<out Any>) {
		// forEachIndexed counts from 0 but placeholders count from 1, hence _index + 1. An
		// argument that is neither String nor Long is not bound.
		_args.forEachIndexed { _index, _arg ->
			when (_arg) {
				is String -> _stmt.bindText(_index + 1, _arg)
				is Long -> _stmt.bindLong(_index + 1, _arg)
			}
		}
	}

	/**
	 * The positions follow the column list shared by the INSERT and the UPDATE: id, businessId,
	 * customerId, amount, type, note, timestamp, lastUpdated, isDeleted.
	 */
	private fun __bindTransaction(statement: SQLiteStatement, entity: Transaction) {
		statement.bindText(1, entity.id)
		statement.bindText(2, entity.businessId)
		statement.bindText(3, entity.customerId)
		statement.bindDouble(4, entity.amount)
		// Renaming a TransactionType constant would leave older rows unreadable by valueOf and
		// unmatched by the 'GAVE' and 'GOT' filters.
		statement.bindText(5, entity.type.name)
		statement.bindText(6, entity.note)
		statement.bindLong(7, entity.timestamp)
		statement.bindLong(8, entity.lastUpdated)
		// SQLite has no boolean type, so the flag is stored as 1 or 0, the values the isDeleted =
		// 0 filters test.
		val _tmp: Int = if (entity.isDeleted) 1 else 0
		statement.bindLong(9, _tmp.toLong())
	}

	/**
	 * Looks up each column by name, so it works with SELECT * whatever the column order.
	 * getColumnIndexOrThrow throws if a column is missing, and TransactionType.valueOf throws on
	 * any type text outside the enum.
	 */
	private fun __entityStatementConverter_comBelviraDataModelTransaction(statement: SQLiteStatement): Transaction = Transaction(
		id = statement.getText(getColumnIndexOrThrow(statement, "id")),
		businessId = statement.getText(getColumnIndexOrThrow(statement, "businessId")),
		customerId = statement.getText(getColumnIndexOrThrow(statement, "customerId")),
		amount = statement.getDouble(getColumnIndexOrThrow(statement, "amount")),
		type = TransactionType.valueOf(statement.getText(getColumnIndexOrThrow(statement, "type"))),
		note = statement.getText(getColumnIndexOrThrow(statement, "note")),
		timestamp = statement.getLong(getColumnIndexOrThrow(statement, "timestamp")),
		lastUpdated = statement.getLong(getColumnIndexOrThrow(statement, "lastUpdated")),
		isDeleted = statement.getLong(getColumnIndexOrThrow(statement, "isDeleted")).toInt() != 0,
	)

	/**
	 * Needs no type converters, because every field binds directly as text, a double or an
	 * integer.
	 */
	public companion object {
		public fun getRequiredConverters(): List<KClass<*>> = emptyList()
	}
}
