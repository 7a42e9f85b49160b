/*
 * Declares the Room queries for the businesses table with soft deletion. Every read skips rows
 * whose isDeleted flag is set, and deleting sets that flag and stamps lastUpdated instead of
 * removing the row. Observed reads return Flows, while writes and the one-shot list read are
 * suspend calls.
 */
package com.belvira.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.belvira.data.model.Business

import kotlinx.coroutines.flow.Flow

/**
 * DAO for Business operations
 */
@Dao
interface BusinessDao {
    /**
     * A conflicting row is overwritten by the given entity, including its isDeleted value, so
     * inserting can restore a soft-deleted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBusiness(business: Business)
    
    @Update
    suspend fun updateBusiness(business: Business)
    
    @Query("SELECT * FROM businesses WHERE id = :businessId AND isDeleted = 0")
    fun getBusinessById(businessId: String): Flow<Business?>
    
    @Query("SELECT * FROM businesses WHERE isDeleted = 0 ORDER BY createdAt ASC")
    fun getAllBusinesses(): Flow<List<Business>>
    
    @Query("SELECT * FROM businesses WHERE isDeleted = 0")
    suspend fun getAllBusinessesSync(): List<Business>
    
    /**
     * The timestamp defaults to the wall-clock millis at call time. Rows that are already deleted
     * get stamped again.
     */
    @Query("UPDATE businesses SET isDeleted = 1, lastUpdated = :timestamp WHERE id = :businessId")
    suspend fun markBusinessDeleted(businessId: String, timestamp: Long = System.currentTimeMillis())
}
