/*
 * Room data access for the customers of one business. Every delete here is a soft delete that sets
 * isDeleted and lastUpdated. Balances are worked out when read from the transactions table: GAVE
 * amounts add, GOT amounts subtract, and rows flagged deleted are left out. Flow queries feed the
 * lists, counts and rankings. Suspend reads return raw rows, deleted ones included.
 */
package com.belvira.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.belvira.data.model.Customer
import com.belvira.data.model.CustomerWithBalance
import kotlinx.coroutines.flow.Flow

@Dao
interface CustomerDao {
    /**
     * Two correlated subqueries give balance as the GAVE total minus the GOT total. Each is
     * wrapped in ifnull, so a customer with no live transactions shows 0; for GAVE 500 and 200 and
     * GOT 300 the balance is 400. lastActivityAt falls back to createdAt, so new customers still
     * sort by recency.
     */
    @Query("SELECT c.*, " +
            "ifnull((SELECT SUM(t1.amount) FROM transactions t1 WHERE t1.customerId = c.id AND t1.type = 'GAVE' AND t1.isDeleted = 0), 0) - " +
            "ifnull((SELECT SUM(t2.amount) FROM transactions t2 WHERE t2.customerId = c.id AND t2.type = 'GOT' AND t2.isDeleted = 0), 0) as balance, " +
            "ifnull((SELECT MAX(t3.timestamp) FROM transactions t3 WHERE t3.customerId = c.id AND t3.isDeleted = 0), c.createdAt) as lastActivityAt " +
            "FROM customers c WHERE c.businessId = :businessId AND c.isDeleted = 0 ORDER BY lastActivityAt DESC")
    fun getAllCustomersWithBalance(businessId: String): Flow<List<CustomerWithBalance>>

    /**
     * Same columns and order as the full list, narrowed to rows where name, phone, cardNo or idNo
     * contains query; for example 'an' matches 'Dana'.
     */
    @Query("SELECT c.*, " +
            "ifnull((SELECT SUM(t1.amount) FROM transactions t1 WHERE t1.customerId = c.id AND t1.type = 'GAVE' AND t1.isDeleted = 0), 0) - " +
            "ifnull((SELECT SUM(t2.amount) FROM transactions t2 WHERE t2.customerId = c.id AND t2.type = 'GOT' AND t2.isDeleted = 0), 0) as balance, " +
            "ifnull((SELECT MAX(t3.timestamp) FROM transactions t3 WHERE t3.customerId = c.id AND t3.isDeleted = 0), c.createdAt) as lastActivityAt " +
            "FROM customers c WHERE c.businessId = :businessId AND c.isDeleted = 0 AND (c.name LIKE '%' || :query || '%' OR c.phone LIKE '%' || :query || '%' OR c.cardNo LIKE '%' || :query || '%' OR c.idNo LIKE '%' || :query || '%') ORDER BY lastActivityAt DESC")
    fun searchCustomersWithBalance(businessId: String, query: String): Flow<List<CustomerWithBalance>>

    @Query("SELECT * FROM customers WHERE id = :customerId AND isDeleted = 0")
    fun getCustomerById(customerId: String): Flow<Customer?>

    @Query("SELECT COUNT(*) FROM customers WHERE businessId = :businessId AND isDeleted = 0")
    fun getTotalCustomerCount(businessId: String): Flow<Int>

    /**
     * Counts customers whose live transactions net to zero, such as GAVE 300 and GOT 300. The
     * INNER JOIN drops customers with no transactions, so they are not counted. Any type other
     * than GAVE subtracts.
     */
    @Query("SELECT COUNT(*) FROM (" +
            "SELECT t.customerId, " +
            "SUM(CASE WHEN t.type = 'GAVE' THEN t.amount ELSE -t.amount END) as balance " +
            "FROM transactions t " +
            "INNER JOIN customers c ON t.customerId = c.id " +
            "WHERE c.businessId = :businessId AND c.isDeleted = 0 AND t.isDeleted = 0 " +
            "GROUP BY t.customerId " +
            "HAVING balance = 0" +
            ")")
    fun getSettledCustomerCount(businessId: String): Flow<Int>

    /**
     * Deleted transactions are filtered in the ON clause, so the LEFT JOIN keeps every customer. A
     * customer with no live transactions has a NULL sum and fails HAVING balance > 0. The largest
     * positive balances come first, at most limit rows.
     */
    @Query("SELECT c.*, " +
            "SUM(CASE WHEN t.type = 'GAVE' THEN t.amount ELSE -t.amount END) as balance, " +
            "MAX(t.timestamp) as lastActivityAt " +
            "FROM customers c " +
            "LEFT JOIN transactions t ON c.id = t.customerId AND t.isDeleted = 0 " +
            "WHERE c.businessId = :businessId AND c.isDeleted = 0 " +
            "GROUP BY c.id " +
            "HAVING balance > 0 " +
            "ORDER BY balance DESC LIMIT :limit")
    fun getTopDebtors(businessId: String, limit: Int = 15): Flow<List<CustomerWithBalance>>

    /**
     * Only transactions up to endDate enter the sum and the MAX, which gives balances as of that
     * moment.
     */
    @Query("SELECT c.*, " +
            "SUM(CASE WHEN t.type = 'GAVE' THEN t.amount ELSE -t.amount END) as balance, " +
            "MAX(t.timestamp) as lastActivityAt " +
            "FROM customers c " +
            "LEFT JOIN transactions t ON c.id = t.customerId AND t.isDeleted = 0 " +
            "WHERE c.businessId = :businessId AND c.isDeleted = 0 AND t.timestamp <= :endDate " +
            "GROUP BY c.id " +
            "HAVING balance > 0 " +
            "ORDER BY balance DESC LIMIT :limit")
    fun getTopDebtorsBetween(businessId: String, startDate: Long, endDate: Long, limit: Int = 15): Flow<List<CustomerWithBalance>>

    /**
     * Same rule as getSettledCustomerCount, applied to transactions up to endDate.
     */
    @Query("SELECT COUNT(*) FROM (" +
            "SELECT t.customerId, " +
            "SUM(CASE WHEN t.type = 'GAVE' AND t.timestamp <= :endDate THEN t.amount ELSE -t.amount END) as balance " +
            "FROM transactions t " +
            "INNER JOIN customers c ON t.customerId = c.id " +
            "WHERE c.businessId = :businessId AND c.isDeleted = 0 AND t.isDeleted = 0 AND t.timestamp <= :endDate " +
            "GROUP BY t.customerId " +
            "HAVING balance = 0" +
            ")")
    fun getSettledCustomerCountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Int>

    /**
     * Has no isDeleted filter, so soft-deleted customers are returned too.
     */
    @Query("SELECT * FROM customers WHERE businessId IN (:businessIds)")
    suspend fun getAllCustomersSync(businessIds: List<String>): List<Customer>

    @Query("SELECT * FROM customers")
    suspend fun getAllCustomersSyncAll(): List<Customer>

    /**
     * REPLACE removes a conflicting row and inserts this one, so the call also works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCustomer(customer: Customer)

    @Update
    suspend fun updateCustomer(customer: Customer)

    /**
     * Passing null for templateId clears the link.
     */
    @Query("UPDATE customers SET templateId = :templateId, lastUpdated = :timestamp WHERE id = :customerId")
    suspend fun updateCustomerTemplate(customerId: String, templateId: String?, timestamp: Long = System.currentTimeMillis())

    @Query("UPDATE customers SET isDeleted = 1, lastUpdated = :timestamp WHERE id = :customerId")
    suspend fun markCustomerDeleted(customerId: String, timestamp: Long = System.currentTimeMillis())

    @Query("UPDATE transactions SET isDeleted = 1, lastUpdated = :timestamp WHERE customerId = :customerId")
    suspend fun markTransactionsDeletedForCustomer(customerId: String, timestamp: Long = System.currentTimeMillis())

    /**
     * Flags only customer rows. Their transactions stay unflagged but still drop out of the
     * queries above, which all require c.isDeleted = 0.
     */
    @Query("UPDATE customers SET isDeleted = 1, lastUpdated = :timestamp WHERE businessId = :businessId")
    suspend fun markCustomersDeletedForBusiness(businessId: String, timestamp: Long = System.currentTimeMillis())

    // Soft-deletes the customer and all of its transactions with the same timestamp
    @Transaction
    suspend fun deleteCustomerWithTransactions(customer: Customer) {
        val now = System.currentTimeMillis()
        // @Transaction runs both updates as one unit, so a failure leaves neither flag set.
        markTransactionsDeletedForCustomer(customer.id, now)
        markCustomerDeleted(customer.id, now)
    }
}
