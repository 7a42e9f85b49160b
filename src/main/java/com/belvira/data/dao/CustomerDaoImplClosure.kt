/*
 * Room insert adapter for Customer. createQuery supplies an INSERT OR REPLACE with eleven
 * placeholders, and bind fills them from one entity in the same column order.
 */
package com.belvira.data.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.belvira.data.model.Customer

class CustomerDaoImplClosure() : EntityInsertAdapter<Customer>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `customers` (`id`,`businessId`,`name`,`phone`,`address`,`cardNo`,`idNo`,`templateId`,`createdAt`,`lastUpdated`,`isDeleted`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Customer) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.businessId)
    statement.bindText(3, entity.name)
    statement.bindText(4, entity.phone)
    statement.bindText(5, entity.address)
    statement.bindText(6, entity.cardNo)
    statement.bindText(7, entity.idNo)
    // templateId is the only nullable column, so a null binds SQL NULL instead of text.
    val _tmpTemplateId: String? = entity.templateId
    if (_tmpTemplateId == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpTemplateId)
    }
    statement.bindLong(9, entity.createdAt)
    statement.bindLong(10, entity.lastUpdated)
    // The Boolean isDeleted is stored as integer 1 or 0, which the DAO queries compare against.
    val _tmp: Int = if (entity.isDeleted) 1 else 0
    statement.bindLong(11, _tmp.toLong())
  }
}
