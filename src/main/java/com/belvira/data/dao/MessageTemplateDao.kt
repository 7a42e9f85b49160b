/*
 * Room access to message templates, where deleting only flags a row. Callers read the active
 * template as a Flow or in a one-shot suspend call. setActiveTemplate switches the active template
 * inside one transaction.
 */
package com.belvira.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.belvira.data.model.MessageTemplate
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageTemplateDao {
    /**
     * LIMIT 1 yields a single row even if several are flagged active. A deleted or absent active
     * template gives null.
     */
    @Query("SELECT * FROM message_templates WHERE isActive = 1 AND isDeleted = 0 LIMIT 1")
    fun getActiveTemplate(): Flow<MessageTemplate?>

    @Query("SELECT * FROM message_templates WHERE isActive = 1 AND isDeleted = 0 LIMIT 1")
    suspend fun getActiveTemplateSync(): MessageTemplate?

    @Query("SELECT * FROM message_templates WHERE isDeleted = 0 ORDER BY createdAt DESC")
    fun getAllTemplates(): Flow<List<MessageTemplate>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplate(template: MessageTemplate)

    @Query("UPDATE message_templates SET isActive = 0")
    suspend fun clearActiveTemplates()

    @Query("UPDATE message_templates SET isActive = 1 WHERE id = :templateId")
    suspend fun markActive(templateId: String)

    /**
     * All rows, deleted ones included, are cleared first, and then one is marked. This leaves
     * templateId as the only active template; if no row has that id, none stays active.
     */
    @Transaction
    suspend fun setActiveTemplate(templateId: String) {
        clearActiveTemplates()
        markActive(templateId)
    }

    @Query("SELECT COUNT(*) FROM message_templates WHERE isDeleted = 0")
    suspend fun getTemplateCount(): Int

    /**
     * Unlike getAllTemplates, this includes deleted templates.
     */
    @Query("SELECT * FROM message_templates")
    suspend fun getAllTemplatesSync(): List<MessageTemplate>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTemplates(templates: List<MessageTemplate>)

    @Query("UPDATE message_templates SET isDeleted = 1, lastUpdated = :timestamp WHERE id = :templateId")
    suspend fun markTemplateDeleted(templateId: String, timestamp: Long = System.currentTimeMillis())

    // Soft delete: only flags the template as deleted
    suspend fun deleteTemplate(template: MessageTemplate) {
        // isActive is left unchanged. The active-template queries skip deleted rows anyway.
        markTemplateDeleted(template.id)
    }
}
