/*
 * Declares the Room queries a business's ledger uses to read and write the transactions table.
 * Each read that filters on isDeleted = 0 returns a Flow, so its collectors get a new value after
 * a write to the table. Writes are suspend calls. Deleting sets a flag instead of removing the
 * row: deleteTransaction and markTransactionsDeletedForBusiness set isDeleted and lastUpdated, and
 * the two Sync reads return flagged rows as well.
 */
package com.belvira.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.belvira.data.model.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    /**
     * SUM gives NULL when no row matches, and ifnull turns that into 0, so a business with no GAVE
     * entries emits 0.0.
     */
    @Query("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = :businessId AND type = 'GAVE' AND isDeleted = 0")
    fun getTotalGaveAmount(businessId: String): Flow<Double>

    @Query("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = :businessId AND type = 'GOT' AND isDeleted = 0")
    fun getTotalGotAmount(businessId: String): Flow<Double>

    @Query("SELECT COUNT(*) FROM transactions WHERE businessId = :businessId AND isDeleted = 0")
    fun getTotalTransactionCount(businessId: String): Flow<Int>

    @Query("SELECT * FROM transactions WHERE businessId = :businessId AND isDeleted = 0 ORDER BY timestamp DESC")
    fun getAllTransactionsForBusiness(businessId: String): Flow<List<Transaction>>

    /**
     * BETWEEN includes both ends, so an entry stamped at the last millisecond of a DateFilter
     * range is counted.
     */
    @Query("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = :businessId AND type = 'GAVE' AND isDeleted = 0 AND timestamp BETWEEN :startDate AND :endDate")
    fun getGaveAmountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Double>

    @Query("SELECT ifnull(SUM(amount), 0) FROM transactions WHERE businessId = :businessId AND type = 'GOT' AND isDeleted = 0 AND timestamp BETWEEN :startDate AND :endDate")
    fun getGotAmountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Double>

    @Query("SELECT COUNT(*) FROM transactions WHERE businessId = :businessId AND isDeleted = 0 AND timestamp BETWEEN :startDate AND :endDate")
    fun getTransactionCountBetween(businessId: String, startDate: Long, endDate: Long): Flow<Int>

    @Query("SELECT * FROM transactions WHERE businessId = :businessId AND isDeleted = 0 AND timestamp BETWEEN :startDate AND :endDate ORDER BY timestamp DESC")
    fun getTransactionsBetween(businessId: String, startDate: Long, endDate: Long): Flow<List<Transaction>>

    /**
     * Ascending, unlike the business-wide lists, so a customer's entries read oldest first.
     */
    @Query("SELECT * FROM transactions WHERE customerId = :customerId AND isDeleted = 0 ORDER BY timestamp ASC")
    fun getTransactionsForCustomer(customerId: String): Flow<List<Transaction>>

    /**
     * Flags every row of the business and restamps lastUpdated; the default timestamp is taken at
     * the moment of the call.
     */
    @Query("UPDATE transactions SET isDeleted = 1, lastUpdated = :timestamp WHERE businessId = :businessId")
    suspend fun markTransactionsDeletedForBusiness(businessId: String, timestamp: Long = System.currentTimeMillis())

    /**
     * REPLACE makes an insert with an existing id overwrite that row, so inserting the same
     * Transaction twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTransaction(transaction: Transaction)

    @Update
    suspend fun updateTransaction(transaction: Transaction)

    // Soft delete, like the other tables: the row stays, flagged, so a sync carries the deletion
    suspend fun deleteTransaction(transaction: Transaction) {
        // The copy keeps the id, so updateTransaction matches the stored row by it; if no row has
        // that id, nothing changes.
        updateTransaction(transaction.copy(isDeleted = true, lastUpdated = System.currentTimeMillis()))
    }

    /**
     * There is no isDeleted filter here, so flagged rows come back too and deletions travel with
     * the data.
     */
    @Query("SELECT * FROM transactions WHERE businessId IN (:businessIds)")
    suspend fun getAllTransactionsSync(businessIds: List<String>): List<Transaction>

    @Query("SELECT * FROM transactions")
    suspend fun getAllTransactionsSyncAll(): List<Transaction>
}
