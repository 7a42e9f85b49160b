/*
 * Gives callers one place to read and change businesses, customers, transactions, message
 * templates and app settings, backed by four DAOs and a preferences store. Most read flows are
 * keyed on the active business id through flatMapLatest, so changing that id restarts each flow
 * against the new business. Writes stamp lastUpdated, and the insert paths pick a business that
 * exists, sometimes changing the active id as a side effect. deleteBusiness marks rows with one
 * timestamp, and the export and import methods build and consume a SyncPayload.
 */
package com.belvira.data.repository

import com.belvira.data.dao.BusinessDao
import com.belvira.data.dao.CustomerDao
import com.belvira.data.dao.MessageTemplateDao
import com.belvira.data.dao.TransactionDao
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.CustomerWithBalance
import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.Transaction
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.transformLatest

/**
 * Repository acting as the Single Source of Truth (SSOT) for BelviRa data.
 * Most data flows are scoped to the currently active business ID.
 */
class BelviRaRepository(
    internal val businessDao: BusinessDao,
    internal val customerDao: CustomerDao,
    internal val transactionDao: TransactionDao,
    private val messageTemplateDao: MessageTemplateDao,
    val preferences: BelviRaPreferences
) {

    /**
     * Each business-scoped flow below starts from this. The write paths read the current id from
     * preferences.activeBusinessId.value instead of collecting this flow.
     */
    val activeBusinessId: Flow<String> = preferences.activeBusinessId

    // Business-scoped flows backed by the currently active business
    val activeBusiness: Flow<Business?> = activeBusinessId.transformLatest(BelviRaRepositorySpecialInlinedFlatMapLatestClosure(this))

    /**
     * With flatMapLatest, a new id cancels the collection of the previous DAO flow. After
     * switching from business A to B, only B's list is emitted.
     */
    val allCustomersWithBalance: Flow<List<CustomerWithBalance>> = activeBusinessId.flatMapLatest { bizId ->
        customerDao.getAllCustomersWithBalance(bizId)
    }
    val totalGaveAmount: Flow<Double> = activeBusinessId.flatMapLatest { bizId ->
        transactionDao.getTotalGaveAmount(bizId)
    }
    val totalGotAmount: Flow<Double> = activeBusinessId.flatMapLatest { bizId ->
        transactionDao.getTotalGotAmount(bizId)
    }
    /**
     * Calling getTopDebtors during construction works because customerDao and activeBusinessId are
     * already set at this point in initialization order.
     */
    val topDebtors: Flow<List<CustomerWithBalance>> = getTopDebtors(15)
    val totalCustomerCount: Flow<Int> = activeBusinessId.flatMapLatest { bizId ->
        customerDao.getTotalCustomerCount(bizId)
    }
    val settledCustomerCount: Flow<Int> = activeBusinessId.flatMapLatest { bizId ->
        customerDao.getSettledCustomerCount(bizId)
    }
    val totalTransactionCount: Flow<Int> = activeBusinessId.flatMapLatest { bizId ->
        transactionDao.getTotalTransactionCount(bizId)
    }
    val allTransactionsForBusiness: Flow<List<Transaction>> = activeBusinessId.flatMapLatest { bizId ->
        transactionDao.getAllTransactionsForBusiness(bizId)
    }
    /**
     * Templates are not scoped to a business, so these two flows ignore the active id.
     */
    val allTemplates: Flow<List<MessageTemplate>> = messageTemplateDao.getAllTemplates()
    val activeTemplate: Flow<MessageTemplate?> = messageTemplateDao.getActiveTemplate()
    /**
     * These settings are exposed straight from preferences and do not touch any DAO.
     */
    val overrideCustomerTemplates: StateFlow<Boolean> = preferences.overrideCustomerTemplates
    val themeMode: StateFlow<String> = preferences.themeMode
    val autoBackupEnabled: StateFlow<Boolean> = preferences.autoBackupEnabled
    val lastAutoBackupTime: StateFlow<Long> = preferences.lastAutoBackupTime
    val autoBackupLocationUri: StateFlow<String?> = preferences.autoBackupLocationUri
    val autoBackupLocationName: StateFlow<String?> = preferences.autoBackupLocationName

    // ─── Business Management ──────────────────────────────────────────────────

    fun setActiveBusinessId(businessId: String) {
        // Every flow built with flatMapLatest on activeBusinessId switches to the new id after
        // this write.
        preferences.setActiveBusinessId(businessId)
    }

    fun getAllBusinesses(): Flow<List<Business>> = businessDao.getAllBusinesses()

    /**
     * The id returned is the one the caller put on the business, not a value produced by the DAO.
     */
    suspend fun insertBusiness(business: Business): String {
        businessDao.insertBusiness(business)
        return business.id
    }

    suspend fun updateBusiness(business: Business) {
        // The timestamp is stamped here, so callers do not set lastUpdated themselves.
        businessDao.updateBusiness(business.copy(lastUpdated = System.currentTimeMillis()))
    }

    suspend fun deleteBusiness(business: Business) {
        // One timestamp is shared by the transaction, customer and business marks, so all rows
        // touched by this delete carry the same deletion time.
        val timestamp = System.currentTimeMillis()
        
        // 1. Mark customers and transactions as deleted
        transactionDao.markTransactionsDeletedForBusiness(business.id, timestamp)
        // Rows are marked rather than removed, in the order transactions, customers, then the
        // business itself.
        customerDao.markCustomersDeletedForBusiness(business.id, timestamp)
        
        // 2. Mark business as deleted as well
        businessDao.markBusinessDeleted(business.id, timestamp)
        
        // 3. If deleted business was active, fall back to another one
        if (preferences.activeBusinessId.value == business.id) {
            // The fallback takes the first entry of whatever getAllBusinessesSync returns at this
            // point.
            val all = businessDao.getAllBusinessesSync()
            if (all.isEmpty()) {
                // A blank active id is skipped by the isNotBlank checks in insertCustomer and
                // insertTransaction, which then fall through to their later cases.
                preferences.setActiveBusinessId("")
            } else {
                preferences.setActiveBusinessId(all.first().id)
            }
        }
    }

    fun getBusinessById(businessId: String): Flow<Business?> =
        businessDao.getBusinessById(businessId)

    // ─── Dashboard ────────────────────────────────────────────────────────────

    fun getTopDebtors(limit: Int = 15): Flow<List<CustomerWithBalance>> =
        activeBusinessId.flatMapLatest { bizId ->
            customerDao.getTopDebtors(bizId, limit)
        }

    // Date-range dashboard flows
    fun getGaveAmountBetween(startDate: Long, endDate: Long): Flow<Double> =
        activeBusinessId.flatMapLatest { bizId ->
            transactionDao.getGaveAmountBetween(bizId, startDate, endDate)
        }

    /**
     * Both bounds are passed through unchanged, so the range stays fixed while the business id
     * underneath can switch.
     */
    fun getGotAmountBetween(startDate: Long, endDate: Long): Flow<Double> =
        activeBusinessId.flatMapLatest { bizId ->
            transactionDao.getGotAmountBetween(bizId, startDate, endDate)
        }

    fun getTransactionCountBetween(startDate: Long, endDate: Long): Flow<Int> =
        activeBusinessId.flatMapLatest { bizId ->
            transactionDao.getTransactionCountBetween(bizId, startDate, endDate)
        }

    fun getSettledCustomerCountBetween(startDate: Long, endDate: Long): Flow<Int> =
        activeBusinessId.flatMapLatest { bizId ->
            customerDao.getSettledCustomerCountBetween(bizId, startDate, endDate)
        }

    /**
     * The default limit of 15 matches the topDebtors property.
     */
    fun getTopDebtorsBetween(startDate: Long, endDate: Long, limit: Int = 15): Flow<List<CustomerWithBalance>> =
        activeBusinessId.flatMapLatest { bizId ->
            customerDao.getTopDebtorsBetween(bizId, startDate, endDate, limit)
        }

    fun getTransactionsBetween(startDate: Long, endDate: Long): Flow<List<Transaction>> =
        activeBusinessId.flatMapLatest { bizId ->
            transactionDao.getTransactionsBetween(bizId, startDate, endDate)
        }

    fun setOverrideCustomerTemplates(override: Boolean) {
        preferences.setOverrideCustomerTemplates(override)
    }

    fun setThemeMode(mode: String) {
        preferences.setThemeMode(mode)
    }

    fun setAutoBackupEnabled(enabled: Boolean) {
        preferences.setAutoBackupEnabled(enabled)
    }

    fun setLastAutoBackupTime(time: Long) {
        preferences.setLastAutoBackupTime(time)
    }

    /**
     * The location uri and its name are written together in one call, so they are set as a pair.
     */
    fun setAutoBackupLocation(uri: String?, name: String?) {
        preferences.setAutoBackupLocation(uri, name)
    }

    // ─── Customers ────────────────────────────────────────────────────────────

    fun searchCustomers(query: String): Flow<List<CustomerWithBalance>> =
        activeBusinessId.flatMapLatest { bizId ->
            customerDao.searchCustomersWithBalance(bizId, query)
        }

    /**
     * This lookup is by customer id only and does not filter on the active business.
     */
    fun getCustomerById(customerId: String): Flow<Customer?> =
        customerDao.getCustomerById(customerId)

    /**
     * The business is resolved in order. With customer.businessId "b1" present in the table, "b1"
     * is used. If it is blank or unknown and the active id "b2" exists, "b2" is used. Otherwise
     * the first stored business is used. With no businesses at all, a default one is created.
     */
    suspend fun insertCustomer(customer: Customer): String {
        val currentActive = preferences.activeBusinessId.value
        val businesses = businessDao.getAllBusinessesSync()

        val targetBizId = when {
            customer.businessId.isNotBlank() && businesses.any { it.id == customer.businessId } -> customer.businessId
            currentActive.isNotBlank() && businesses.any { it.id == currentActive } -> currentActive
            businesses.isNotEmpty() -> {
                // Fallback: use the first available business in the database
                val firstBizId = businesses.first().id
                // The active id is moved to the fallback business, so every business-scoped flow
                // switches to it as well.
                preferences.setActiveBusinessId(firstBizId)
                firstBizId
            }
            else -> {
                // Create a default business as last resort
                val defaultBiz = Business(
                    id = currentActive.ifBlank { "default_business" },
                    name = "My Business"
                )
                // The default business takes the current active id when it is non-blank, otherwise
                // "default_business", so the active preference and the new row agree.
                businessDao.insertBusiness(defaultBiz)
                preferences.setActiveBusinessId(defaultBiz.id)
                defaultBiz.id
            }
        }

        // businessId is always overwritten with the resolved id. The returned id comes from this
        // copy.
        val customerToSave = customer.copy(businessId = targetBizId)
        customerDao.insertCustomer(customerToSave)
        return customerToSave.id
    }

    suspend fun updateCustomer(customer: Customer) {
        customerDao.updateCustomer(customer.copy(lastUpdated = System.currentTimeMillis()))
    }

    suspend fun updateCustomerTemplate(customerId: String, templateId: String?) {
        customerDao.updateCustomerTemplate(customerId, templateId)
    }

    suspend fun deleteCustomer(customer: Customer) {
        // Deletion is delegated to the DAO's customer-with-transactions call, unlike
        // deleteBusiness, which marks rows with a timestamp.
        customerDao.deleteCustomerWithTransactions(customer)
    }

    // ─── Transactions ─────────────────────────────────────────────────────────

    fun getTransactionsForCustomer(customerId: String): Flow<List<Transaction>> =
        transactionDao.getTransactionsForCustomer(customerId)

    /**
     * This uses the same resolution rules as insertCustomer. A change to one should be mirrored in
     * the other.
     */
    suspend fun insertTransaction(transaction: Transaction): String {
        val currentActive = preferences.activeBusinessId.value
        val businesses = businessDao.getAllBusinessesSync()

        val targetBizId = when {
            transaction.businessId.isNotBlank() && businesses.any { it.id == transaction.businessId } -> transaction.businessId
            currentActive.isNotBlank() && businesses.any { it.id == currentActive } -> currentActive
            businesses.isNotEmpty() -> {
                // Fallback: use the first available business in the database
                val firstBizId = businesses.first().id
                preferences.setActiveBusinessId(firstBizId)
                firstBizId
            }
            else -> {
                // Create a default business as last resort
                val defaultBiz = Business(
                    id = currentActive.ifBlank { "default_business" },
                    name = "My Business"
                )
                businessDao.insertBusiness(defaultBiz)
                preferences.setActiveBusinessId(defaultBiz.id)
                defaultBiz.id
            }
        }

        val transactionToSave = transaction.copy(businessId = targetBizId)
        transactionDao.insertTransaction(transactionToSave)
        return transactionToSave.id
    }

    suspend fun updateTransaction(transaction: Transaction) {
        // A blank businessId is filled from the active id without checking that the business
        // exists, unlike insertTransaction. Both branches refresh lastUpdated.
        val safeTx = if (transaction.businessId.isBlank()) {
            transaction.copy(
                businessId = preferences.activeBusinessId.value,
                lastUpdated = System.currentTimeMillis()
            )
        } else {
            transaction.copy(lastUpdated = System.currentTimeMillis())
        }
        transactionDao.updateTransaction(safeTx)
    }

    suspend fun deleteTransaction(transaction: Transaction) {
        transactionDao.deleteTransaction(transaction)
    }

    // ─── Message Templates ────────────────────────────────────────────────────

    suspend fun setActiveTemplate(templateId: String) {
        // Which other templates stop being active is left to the DAO.
        messageTemplateDao.setActiveTemplate(templateId)
    }

    suspend fun saveTemplate(template: MessageTemplate): String {
        // The caller's template id is returned as the saved id.
        messageTemplateDao.insertTemplate(template)
        return template.id
    }

    suspend fun deleteTemplate(template: MessageTemplate) {
        messageTemplateDao.deleteTemplate(template)
    }

    // ─── Sync Operations ──────────────────────────────────────────────────────

    suspend fun exportBusinessData(businessId: String): com.belvira.data.sync.SyncPayload {
        // If the id is not found, a placeholder named "Business" is exported, so the payload
        // always holds exactly one business.
        val allBusinesses = businessDao.getAllBusinessesSync()
        val business = allBusinesses.find { it.id == businessId } ?: Business(id = businessId, name = "Business")
        // Customers and transactions are filtered by a one-element id list. Templates are global,
        // so all of them are included.
        val customers = customerDao.getAllCustomersSync(listOf(businessId))
        val transactions = transactionDao.getAllTransactionsSync(listOf(businessId))
        val templates = messageTemplateDao.getAllTemplatesSync()
        return com.belvira.data.sync.SyncPayload(
            businesses = listOf(business),
            customers = customers,
            transactions = transactions,
            messageTemplates = templates
        )
    }

    suspend fun exportAllBusinessData(): com.belvira.data.sync.SyncPayload {
        val allBusinesses = businessDao.getAllBusinessesSync()
        val allBizIds = allBusinesses.map { it.id }
        // DAO calls are skipped when there are no business ids, and empty lists are used instead.
        val customers = if (allBizIds.isEmpty()) emptyList() else customerDao.getAllCustomersSync(allBizIds)
        val transactions = if (allBizIds.isEmpty()) emptyList() else transactionDao.getAllTransactionsSync(allBizIds)
        val templates = messageTemplateDao.getAllTemplatesSync()
        return com.belvira.data.sync.SyncPayload(
            businesses = allBusinesses,
            customers = customers,
            transactions = transactions,
            messageTemplates = templates
        )
    }

    /**
     * Rows are inserted one at a time in the order businesses, customers, transactions, templates.
     * How existing ids are handled depends on each DAO's insert.
     */
    suspend fun importBusinessData(payload: com.belvira.data.sync.SyncPayload): Pair<Int, String> {
        payload.businesses.forEach { bizToImport ->
            businessDao.insertBusiness(bizToImport)
        }
        payload.customers.forEach { customer ->
            customerDao.insertCustomer(customer)
        }
        payload.transactions.forEach { transaction ->
            transactionDao.insertTransaction(transaction)
        }
        payload.messageTemplates.forEach { template ->
            messageTemplateDao.insertTemplate(template)
        }
        // The result pairs the customer count with the first business's name. For example, a
        // payload with 30 customers and businesses named "Shop" and "Stall" returns (30, "Shop").
        // With no businesses, the name is "Business".
        val bizName = payload.businesses.firstOrNull()?.name ?: "Business"
        return Pair(payload.customers.size, bizName)
    }
}
