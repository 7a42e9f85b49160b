/*
 * Stores and reads message templates in the message_templates table of a RoomDatabase,
 * implementing MessageTemplateDao. Writes use one shared insert adapter or short UPDATE
 * statements, and each runs through performSuspending as a write inside a transaction. Reads
 * prepare a statement, resolve column indices once, map each row into a MessageTemplate and close
 * the statement in a finally block. The two Flow queries are re-run by createFlow whenever
 * message_templates changes, while the Sync variants run once per call. Rows are soft-deleted
 * through the isDeleted flag, which most reads filter out.
 */
package com.belvira.data.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.belvira.data.model.MessageTemplate

import kotlinx.coroutines.flow.Flow

import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MessageTemplateDao_Impl(
  __db: RoomDatabase,
) : MessageTemplateDao {
  /**
   * Database that every query, insert and transaction in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by insertTemplate and insertTemplates, so both write exactly the
   * same column list.
   */
  private val __insertAdapterOfMessageTemplate: EntityInsertAdapter<MessageTemplate>
  init {
    this.__db = __db
    this.__insertAdapterOfMessageTemplate = object : EntityInsertAdapter<MessageTemplate>() {
      // With OR REPLACE, a new row that conflicts with an existing one on a primary key or unique
      // constraint replaces it. All eight columns are then overwritten, including isActive and
      // isDeleted, so re-inserting a soft-deleted template makes it visible again if the new
      // object has isDeleted false.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `message_templates` (`id`,`title`,`transactionTemplate`,`summaryTemplate`,`isActive`,`isPredefined`,`lastUpdated`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and follow the column order in createQuery. Swapping two text
      // columns here would store them in each other's fields without raising any error.
      protected override fun bind(statement: SQLiteStatement, entity: MessageTemplate) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.transactionTemplate)
        statement.bindText(4, entity.summaryTemplate)
        // Booleans are stored as integers, with true written as 1 and false as 0. Readers below
        // treat any nonzero value as true.
        val _tmp: Int = if (entity.isActive) 1 else 0
        statement.bindLong(5, _tmp.toLong())
        val _tmp_1: Int = if (entity.isPredefined) 1 else 0
        statement.bindLong(6, _tmp_1.toLong())
        statement.bindLong(7, entity.lastUpdated)
        val _tmp_2: Int = if (entity.isDeleted) 1 else 0
        statement.bindLong(8, _tmp_2.toLong())
      }
    }
  }

  /**
   * The arguments mark this as a write (not read-only) that runs inside a transaction.
   */
  public override suspend fun insertTemplate(template: MessageTemplate): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageTemplate.insert(_connection, template)
  }

  /**
   * The whole list is written inside one transaction, so an exception part-way means none of the
   * rows are kept. An empty list writes nothing.
   */
  public override suspend fun insertTemplates(templates: List<MessageTemplate>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMessageTemplate.insert(_connection, templates)
  }

  /**
   * Runs the interface's own body for setActiveTemplate inside a single transaction, so every
   * statement it issues takes effect together or not at all.
   */
  public override suspend fun setActiveTemplate(templateId: String): Unit = performInTransactionSuspending(__db) {
    super@MessageTemplateDao_Impl.setActiveTemplate(templateId)
  }

  /**
   * Wraps the interface's deleteTemplate body in one transaction, just as setActiveTemplate is
   * wrapped.
   */
  public override suspend fun deleteTemplate(template: MessageTemplate): Unit = performInTransactionSuspending(__db) {
    super@MessageTemplateDao_Impl.deleteTemplate(template)
  }

  public override fun getAllTemplates(): Flow<List<MessageTemplate>> {
    // Predefined rows (flag 1) sort first, then rows sort by id as text. For example, a predefined
    // "z" comes before a non-predefined "a", and among rows with the same flag "a" comes before
    // "b".
    val _sql: String = "SELECT * FROM message_templates WHERE isDeleted = 0 ORDER BY isPredefined DESC, id ASC"
    // createFlow watches message_templates and re-runs the block whenever that table changes.
    // Collectors therefore receive a fresh full list after each insert or update.
    return createFlow(__db, false, arrayOf("message_templates")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Indices are looked up once before the row loop, and the lookup throws if the table lacks
        // the column.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTransactionTemplate: Int = getColumnIndexOrThrow(_stmt, "transactionTemplate")
        val _columnIndexOfSummaryTemplate: Int = getColumnIndexOrThrow(_stmt, "summaryTemplate")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfIsPredefined: Int = getColumnIndexOrThrow(_stmt, "isPredefined")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        // If no rows match, the list stays empty, so a non-null empty list is emitted.
        val _result: MutableList<MessageTemplate> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageTemplate
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTransactionTemplate: String
          _tmpTransactionTemplate = _stmt.getText(_columnIndexOfTransactionTemplate)
          val _tmpSummaryTemplate: String
          _tmpSummaryTemplate = _stmt.getText(_columnIndexOfSummaryTemplate)
          val _tmpIsActive: Boolean
          val _tmp: Int
          // The integer is read as a Long and narrowed to Int, and any nonzero value counts as
          // true, so a stored 2 reads back as active.
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpIsPredefined: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPredefined).toInt()
          _tmpIsPredefined = _tmp_1 != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          _item = MessageTemplate(_tmpId,_tmpTitle,_tmpTransactionTemplate,_tmpSummaryTemplate,_tmpIsActive,_tmpIsPredefined,_tmpLastUpdated,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun getActiveTemplate(): Flow<MessageTemplate?> {
    // There is no ORDER BY, so if more than one non-deleted row has isActive = 1, the query does
    // not fix which of them is returned.
    val _sql: String = "SELECT * FROM message_templates WHERE isActive = 1 AND isDeleted = 0 LIMIT 1"
    return createFlow(__db, false, arrayOf("message_templates")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTransactionTemplate: Int = getColumnIndexOrThrow(_stmt, "transactionTemplate")
        val _columnIndexOfSummaryTemplate: Int = getColumnIndexOrThrow(_stmt, "summaryTemplate")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfIsPredefined: Int = getColumnIndexOrThrow(_stmt, "isPredefined")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _result: MessageTemplate?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTransactionTemplate: String
          _tmpTransactionTemplate = _stmt.getText(_columnIndexOfTransactionTemplate)
          val _tmpSummaryTemplate: String
          _tmpSummaryTemplate = _stmt.getText(_columnIndexOfSummaryTemplate)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpIsPredefined: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPredefined).toInt()
          _tmpIsPredefined = _tmp_1 != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          _result = MessageTemplate(_tmpId,_tmpTitle,_tmpTransactionTemplate,_tmpSummaryTemplate,_tmpIsActive,_tmpIsPredefined,_tmpLastUpdated,_tmpIsDeleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getActiveTemplateSync(): MessageTemplate? {
    val _sql: String = "SELECT * FROM message_templates WHERE isActive = 1 AND isDeleted = 0 LIMIT 1"
    // Runs as a read-only operation outside a transaction and returns a single snapshot without
    // observing later changes.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTransactionTemplate: Int = getColumnIndexOrThrow(_stmt, "transactionTemplate")
        val _columnIndexOfSummaryTemplate: Int = getColumnIndexOrThrow(_stmt, "summaryTemplate")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfIsPredefined: Int = getColumnIndexOrThrow(_stmt, "isPredefined")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _result: MessageTemplate?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTransactionTemplate: String
          _tmpTransactionTemplate = _stmt.getText(_columnIndexOfTransactionTemplate)
          val _tmpSummaryTemplate: String
          _tmpSummaryTemplate = _stmt.getText(_columnIndexOfSummaryTemplate)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpIsPredefined: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPredefined).toInt()
          _tmpIsPredefined = _tmp_1 != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          _result = MessageTemplate(_tmpId,_tmpTitle,_tmpTransactionTemplate,_tmpSummaryTemplate,_tmpIsActive,_tmpIsPredefined,_tmpLastUpdated,_tmpIsDeleted)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getAllTemplatesSync(): List<MessageTemplate> {
    // This query has no isDeleted filter and no ORDER BY, so it returns soft-deleted rows too, in
    // whatever order the table yields them.
    val _sql: String = "SELECT * FROM message_templates"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfTransactionTemplate: Int = getColumnIndexOrThrow(_stmt, "transactionTemplate")
        val _columnIndexOfSummaryTemplate: Int = getColumnIndexOrThrow(_stmt, "summaryTemplate")
        val _columnIndexOfIsActive: Int = getColumnIndexOrThrow(_stmt, "isActive")
        val _columnIndexOfIsPredefined: Int = getColumnIndexOrThrow(_stmt, "isPredefined")
        val _columnIndexOfLastUpdated: Int = getColumnIndexOrThrow(_stmt, "lastUpdated")
        val _columnIndexOfIsDeleted: Int = getColumnIndexOrThrow(_stmt, "isDeleted")
        val _result: MutableList<MessageTemplate> = mutableListOf()
        while (_stmt.step()) {
          val _item: MessageTemplate
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpTransactionTemplate: String
          _tmpTransactionTemplate = _stmt.getText(_columnIndexOfTransactionTemplate)
          val _tmpSummaryTemplate: String
          _tmpSummaryTemplate = _stmt.getText(_columnIndexOfSummaryTemplate)
          val _tmpIsActive: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsActive).toInt()
          _tmpIsActive = _tmp != 0
          val _tmpIsPredefined: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPredefined).toInt()
          _tmpIsPredefined = _tmp_1 != 0
          val _tmpLastUpdated: Long
          _tmpLastUpdated = _stmt.getLong(_columnIndexOfLastUpdated)
          val _tmpIsDeleted: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsDeleted).toInt()
          _tmpIsDeleted = _tmp_2 != 0
          _item = MessageTemplate(_tmpId,_tmpTitle,_tmpTransactionTemplate,_tmpSummaryTemplate,_tmpIsActive,_tmpIsPredefined,_tmpLastUpdated,_tmpIsDeleted)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun getTemplateCount(): Int {
    // Soft-deleted rows are excluded from the count.
    val _sql: String = "SELECT COUNT(*) FROM message_templates WHERE isDeleted = 0"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields exactly one row, so the fallback to 0 is only a guard.
        if (_stmt.step()) {
          val _tmp: Int
          // The single result column is index 0, and the Long count is narrowed to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clearActiveTemplates() {
    // Only non-deleted rows are reset, so a soft-deleted row keeps whatever isActive value it had.
    val _sql: String = "UPDATE message_templates SET isActive = 0 WHERE isDeleted = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markActive(templateId: String) {
    // An unknown or soft-deleted id changes no row and raises no error. This statement does not
    // touch other rows, so calling it without clearActiveTemplates first can leave two rows
    // active.
    val _sql: String = "UPDATE message_templates SET isActive = 1 WHERE id = ? AND isDeleted = 0"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        _stmt.bindText(_argIndex, templateId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markTemplateDeleted(templateId: String, timestamp: Long) {
    // Soft delete: the row stays in the table with isActive unchanged, and it drops out of every
    // read that filters on isDeleted = 0. Running it again on a deleted row only moves lastUpdated
    // to the new timestamp.
    val _sql: String = "UPDATE message_templates SET isDeleted = 1, lastUpdated = ? WHERE id = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      var _argIndex: Int = 1
      try {
        // The timestamp goes to placeholder 1 (lastUpdated) and the id to placeholder 2 (the WHERE
        // clause), matching their order in the SQL.
        _stmt.bindLong(_argIndex, timestamp)
        _argIndex = 2
        _stmt.bindText(_argIndex, templateId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column is read and written directly as text or integer, so
     * no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
