/*
 * Exposes the app's businesses, customers, transactions, message templates, preferences and
 * reports to the UI, mostly by passing calls through to BelviRaRepository. Repository flows are
 * turned into StateFlows scoped to viewModelScope, and writes are launched in that scope, with an
 * optional callback run after the repository call returns. Three local MutableStateFlows hold UI
 * input: the search query, the date filter and the top-debtors limit. These feed the customer list
 * and the report metrics, which recompute when they change. Backup import runs on the IO
 * dispatcher and reports its progress through importState.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.belvira.data.model.Business
import com.belvira.data.model.Customer
import com.belvira.data.model.CustomerWithBalance
import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType
import com.belvira.data.repository.BelviRaRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalCoroutinesApi::class)
class BelviRaViewModel(internal val repository: BelviRaRepository) : ViewModel() {

	/**
	 * Eagerly starts collecting at construction, so the value is already current when the UI first
	 * reads it.
	 */
	val activeBusinessId: StateFlow<String> = repository.activeBusinessId
		.stateIn(viewModelScope, SharingStarted.Eagerly, "")

	val activeBusiness: StateFlow<Business?> = repository.activeBusiness
		.stateIn(viewModelScope, SharingStarted.Eagerly, null)

	fun setActiveBusinessId(businessId: String) {
		repository.setActiveBusinessId(businessId)
	}

	/**
	 * Reads only the first emission of the business list, so this is a one-shot check rather than
	 * a live subscription. onResult runs inside the launched coroutine, and is never called if the
	 * repository throws.
	 */
	fun hasAnyBusiness(onResult: (Boolean) -> Unit) {
		viewModelScope.launch {
			val hasBusiness = repository.getAllBusinesses().first().isNotEmpty()
			onResult(hasBusiness)
		}
	}

	/**
	 * A getter, so each read returns a fresh flow from the repository rather than one shared
	 * stream.
	 */
	val allBusinesses: Flow<List<Business>> get() = repository.getAllBusinesses()

	fun addBusiness(name: String, phone: String = "", address: String = "", onComplete: ((String) -> Unit)? = null) {
		viewModelScope.launch(block = BelviRaViewModelAddBusinessClosure(name, phone, address, this, onComplete))
	}

	fun updateBusiness(business: Business, onComplete: (() -> Unit)? = null) {
		viewModelScope.launch {
			repository.updateBusiness(business)
			onComplete?.invoke()
		}
	}

	/**
	 * onComplete runs only after the repository call finishes without throwing; the other update,
	 * delete and save methods with callbacks follow the same pattern.
	 */
	fun deleteBusiness(business: Business, onComplete: (() -> Unit)? = null) {
		viewModelScope.launch {
			repository.deleteBusiness(business)
			onComplete?.invoke()
		}
	}

	// Search query state
	private val _searchQuery = kotlinx.coroutines.flow.MutableStateFlow("")
	val searchQuery = _searchQuery.asStateFlow()

	/**
	 * flatMapLatest cancels the previous query's flow whenever the query changes. A blank or
	 * whitespace-only query shows every customer, anything else goes to the repository search.
	 * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
	 * leaves, so brief UI detaches do not restart the query.
	 */
	val customers: StateFlow<List<CustomerWithBalance>> = _searchQuery.flatMapLatest { query ->
		if (query.isBlank()) repository.allCustomersWithBalance
		else repository.searchCustomers(query)
	}.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

	fun setSearchQuery(query: String) {
		_searchQuery.value = query
	}

	val totalGaveAmount: StateFlow<Double> = repository.totalGaveAmount.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)
	val totalGotAmount: StateFlow<Double> = repository.totalGotAmount.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

	/**
	 * Derived from the same customer-with-balance flow as the two totals below, so all three
	 * update together when balances change.
	 */
	val overallDue: StateFlow<Double> = BelviRaViewModelSpecialInlinedMapClosure(repository.allCustomersWithBalance)
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

	val overallAdvance: StateFlow<Double> = BelviRaViewModelSpecialInlinedMapClosure2(repository.allCustomersWithBalance)
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

	val overallNetBalance: StateFlow<Double> = BelviRaViewModelSpecialInlinedMapClosure3(repository.allCustomersWithBalance)
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0.0)

	fun getCustomerById(customerId: String): Flow<Customer?> {
		return repository.getCustomerById(customerId)
	}

	// Templates
	val allTemplates: StateFlow<List<MessageTemplate>> = repository.allTemplates.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())
	val activeTemplate: StateFlow<MessageTemplate?> = repository.activeTemplate.stateIn(viewModelScope, SharingStarted.Eagerly, null)
	val overrideCustomerTemplates: StateFlow<Boolean> = repository.overrideCustomerTemplates
	val themeMode: StateFlow<String> = repository.themeMode

	fun setThemeMode(mode: String) {
		repository.setThemeMode(mode)
	}

	// Auto Backup
	val autoBackupEnabled: StateFlow<Boolean> = repository.autoBackupEnabled
	val lastAutoBackupTime: StateFlow<Long> = repository.lastAutoBackupTime
	val autoBackupLocationUri: StateFlow<String?> = repository.autoBackupLocationUri
	val autoBackupLocationName: StateFlow<String?> = repository.autoBackupLocationName

	/**
	 * The preference is written before the scheduler is called, and the platform context is needed
	 * only to schedule or cancel the background work.
	 */
	fun setAutoBackupEnabled(context: android.content.Context, enabled: Boolean) {
		repository.setAutoBackupEnabled(enabled)
		if (enabled) {
			com.belvira.util.backup.AutoBackupScheduler.schedule(context)
		} else {
			com.belvira.util.backup.AutoBackupScheduler.cancel(context)
		}
	}

	fun setAutoBackupLocation(uri: String?, name: String?) {
		repository.setAutoBackupLocation(uri, name)
	}

	// Charts & Reports
	private val _dateFilter = kotlinx.coroutines.flow.MutableStateFlow<com.belvira.data.model.DateFilter>(com.belvira.data.model.DateFilter.ThisMonth)
	val dateFilter = _dateFilter.asStateFlow()

	/**
	 * Grows in steps of 15: the first load shows 15 debtors, then 30, 45 and so on.
	 */
	private val _topDebtorsLimit = kotlinx.coroutines.flow.MutableStateFlow(15)
	val topDebtorsLimit = _topDebtorsLimit.asStateFlow()

	fun loadMoreTopDebtors() {
		_topDebtorsLimit.value += 15
	}

	/**
	 * The limit is reset before the filter changes, so a new period starts again at 15 debtors.
	 * The two writes can each trigger a recompute, but transformLatest cancels work for an
	 * outdated pair.
	 */
	fun setDateFilter(filter: com.belvira.data.model.DateFilter) {
		_topDebtorsLimit.value = 15
		_dateFilter.value = filter
	}

	/**
	 * combine emits once both inputs have a value and again on each change of either.
	 * transformLatest cancels any metrics computation still running when a newer pair arrives.
	 */
	val reportMetrics: StateFlow<com.belvira.data.model.ReportMetrics> = kotlinx.coroutines.flow.combine(
		_dateFilter,
		_topDebtorsLimit,
		BelviRaViewModelReportMetricsClosure()
	).transformLatest(BelviRaViewModelSpecialInlinedFlatMapLatestClosure2(this))
		.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), com.belvira.data.model.ReportMetrics())

	// Due / Paid breakdown configured notes
	val dueNote1: StateFlow<String> = repository.preferences.dueNote1
	val dueNote2: StateFlow<String> = repository.preferences.dueNote2
	val dueNote3: StateFlow<String> = repository.preferences.dueNote3

	val paidNote1: StateFlow<String> = repository.preferences.paidNote1
	val paidNote2: StateFlow<String> = repository.preferences.paidNote2
	val paidNote3: StateFlow<String> = repository.preferences.paidNote3

	/**
	 * Buckets non-deleted GAVE transactions by note into three configured categories plus Others,
	 * returning their amount and count shares in that fixed order. Example with defaults (all
	 * notes blank): GAVE 200 "cable bill", 300 " Remote ", 500 "misc" gives Cable Bill 200 (20%),
	 * Remote 300 (30%), Adapter 0 (0%), Others 500 (50%). The count shares are 1, 1, 0 and 1 of 3,
	 * about 33.3% for each non-empty bucket.
	 */
	internal fun calculateDueNoteBreakdown(
		transactions: List<Transaction>,
		note1Raw: String,
		note2Raw: String,
		note3Raw: String
	): List<com.belvira.data.model.NoteCategorySummary> {
		val dueTxList = transactions.filter { it.type == TransactionType.GAVE && !it.isDeleted }
		val totalDueAmount = dueTxList.sumOf { it.amount }

		// Defaults if string is blank
		val note1 = (if (note1Raw.isBlank()) "Cable Bill" else note1Raw).trim()
		val note2 = (if (note2Raw.isBlank()) "Remote" else note2Raw).trim()
		val note3 = (if (note3Raw.isBlank()) "Adapter" else note3Raw).trim()

		var count1 = 0
		var amount1 = 0.0

		var count2 = 0
		var amount2 = 0.0

		var count3 = 0
		var amount3 = 0.0

		var countOther = 0
		var amountOther = 0.0

		for (tx in dueTxList) {
			val noteTrimmed = tx.note.trim()
			when {
				// Matching trims and ignores case, and the first matching branch wins, so if two
				// configured notes are equal ignoring case, the later one never receives
				// transactions.
				noteTrimmed.equals(note1, ignoreCase = true) -> {
					count1++
					amount1 += tx.amount
				}
				noteTrimmed.equals(note2, ignoreCase = true) -> {
					count2++
					amount2 += tx.amount
				}
				noteTrimmed.equals(note3, ignoreCase = true) -> {
					count3++
					amount3 += tx.amount
				}
				else -> {
					countOther++
					amountOther += tx.amount
				}
			}
		}

		// With no due transactions, or a total of zero, each percentage is 0.0 instead of dividing
		// by zero.
		val pct1 = if (totalDueAmount > 0) (amount1 / totalDueAmount) * 100 else 0.0
		val pct2 = if (totalDueAmount > 0) (amount2 / totalDueAmount) * 100 else 0.0
		val pct3 = if (totalDueAmount > 0) (amount3 / totalDueAmount) * 100 else 0.0
		val pctOther = if (totalDueAmount > 0) (amountOther / totalDueAmount) * 100 else 0.0

		val totalDueCount = dueTxList.size
		val countPct1 = if (totalDueCount > 0) (count1.toDouble() / totalDueCount) * 100 else 0.0
		val countPct2 = if (totalDueCount > 0) (count2.toDouble() / totalDueCount) * 100 else 0.0
		val countPct3 = if (totalDueCount > 0) (count3.toDouble() / totalDueCount) * 100 else 0.0
		val countPctOther = if (totalDueCount > 0) (countOther.toDouble() / totalDueCount) * 100 else 0.0

		return listOf(
			com.belvira.data.model.NoteCategorySummary(note1, amount1, count1, pct1, countPct1),
			com.belvira.data.model.NoteCategorySummary(note2, amount2, count2, pct2, countPct2),
			com.belvira.data.model.NoteCategorySummary(note3, amount3, count3, pct3, countPct3),
			com.belvira.data.model.NoteCategorySummary("Others", amountOther, countOther, pctOther, countPctOther)
		)
	}

	fun setOverrideCustomerTemplates(override: Boolean) {
		repository.setOverrideCustomerTemplates(override)
	}

	fun getTransactionsForCustomer(customerId: String): Flow<List<Transaction>> {
		return repository.getTransactionsForCustomer(customerId)
	}

	/**
	 * combine waits until each of the four flows has emitted once. Because of filterNotNull,
	 * nothing is emitted while there is no active template, and later emissions are skipped while
	 * it is null.
	 */
	fun getEffectiveTemplateForCustomer(customerId: String): Flow<Pair<MessageTemplate, Boolean>> {
		return kotlinx.coroutines.flow.combine(
			repository.getCustomerById(customerId),
			repository.allTemplates,
			repository.activeTemplate.filterNotNull(),
			repository.overrideCustomerTemplates,
			BelviRaViewModelGetEffectiveTemplateForCustomerClosure()
		)
	}

	fun setCustomerTemplate(customerId: String, templateId: String?, onComplete: (() -> Unit)? = null) {
		viewModelScope.launch {
			repository.updateCustomerTemplate(customerId, templateId)
			onComplete?.invoke()
		}
	}

	fun addCustomer(name: String, phone: String, address: String = "", cardNo: String = "", idNo: String = "", onComplete: ((String) -> Unit)? = null) {
		viewModelScope.launch(block = BelviRaViewModelAddCustomerClosure(name, phone, address, cardNo, idNo, this, onComplete))
	}

	fun deleteCustomer(customer: Customer, onComplete: (() -> Unit)? = null) {
		viewModelScope.launch {
			repository.deleteCustomer(customer)
			onComplete?.invoke()
		}
	}

	fun updateCustomer(customer: Customer, onComplete: (() -> Unit)? = null) {
		viewModelScope.launch {
			repository.updateCustomer(customer)
			onComplete?.invoke()
		}
	}

	/**
	 * The timestamp default is evaluated at the call, so it records when addTransaction was
	 * invoked rather than when the insert runs.
	 */
	fun addTransaction(
		customerId: String, amount: Double, type: TransactionType, note: String, timestamp: Long = System.currentTimeMillis(), onComplete: (() -> Unit)? = null
	) {
		viewModelScope.launch(block = BelviRaViewModelAddTransactionClosure(customerId, amount, type, note, timestamp, this, onComplete))
	}

	/**
	 * Fire-and-forget, with no completion callback, unlike updateTransaction.
	 */
	fun deleteTransaction(transaction: Transaction) {
		viewModelScope.launch {
			repository.deleteTransaction(transaction)
		}
	}

	fun updateTransaction(transaction: Transaction, onComplete: (() -> Unit)? = null) {
		viewModelScope.launch {
			repository.updateTransaction(transaction)
			onComplete?.invoke()
		}
	}

	fun setActiveTemplate(templateId: String) {
		viewModelScope.launch {
			repository.setActiveTemplate(templateId)
		}
	}

	fun saveTemplate(template: MessageTemplate, onComplete: (() -> Unit)? = null) {
		viewModelScope.launch {
			repository.saveTemplate(template)
			onComplete?.invoke()
		}
	}

	fun deleteTemplate(template: MessageTemplate) {
		viewModelScope.launch {
			repository.deleteTemplate(template)
		}
	}

	fun setDueNoteSuggestions(s1: String, s2: String, s3: String) {
		repository.preferences.setDueNoteSuggestions(s1, s2, s3)
	}

	fun setPaidNoteSuggestions(s1: String, s2: String, s3: String) {
		repository.preferences.setPaidNoteSuggestions(s1, s2, s3)
	}

	suspend fun exportBusinessData(businessId: String): com.belvira.data.sync.SyncPayload {
		return repository.exportBusinessData(businessId)
	}

	suspend fun importBusinessData(payload: com.belvira.data.sync.SyncPayload): Pair<Int, String> {
		return repository.importBusinessData(payload)
	}

	/**
	 * importBackupData moves importState from Idle to Loading and then to Success or Error.
	 * resetImportState returns it to Idle.
	 */
	sealed class ImportState {
		object Idle : ImportState()
		object Loading : ImportState()
		data class Success(val customerCount: Int) : ImportState()
		data class Error(val message: String) : ImportState()
	}

	private val _importState = kotlinx.coroutines.flow.MutableStateFlow<ImportState>(ImportState.Idle)
	val importState: StateFlow<ImportState> = _importState.asStateFlow()

	fun resetImportState() {
		_importState.value = ImportState.Idle
	}

	fun importBackupData(uri: android.net.Uri, context: android.content.Context, importer: com.belvira.util.import_.AppBackupImporter) {
		// Runs on Dispatchers.IO because parsing the file and the sequence of inserts are blocking
		// work.
		viewModelScope.launch(kotlinx.coroutines.Dispatchers.IO) {
			_importState.value = ImportState.Loading
			try {
				val parsedCustomers = importer.parse(uri, context)
				// An empty parse result stops before any insert and reports an error.
				if (parsedCustomers.isEmpty()) {
					_importState.value = ImportState.Error("No customers found in the import file.")
					return@launch
				}

				var count = 0
				for (parsed in parsedCustomers) {
					// 1. Insert customer
					val customer = Customer(
						businessId = "",
						name = parsed.name,
						phone = parsed.mobile
					)
					// The customer must be inserted first because its returned id links the
					// opening-balance transaction. count tallies customers only, not transactions.
					val customerId = repository.insertCustomer(customer)
					count++

					// 2. Insert transaction if balance is non-zero
					if (parsed.netBalance != 0.0) {
						// The sign of the imported balance selects the type, and the stored amount
						// is always positive. For example, -250.0 becomes GAVE 250.0, 120.0
						// becomes GOT 120.0, and 0.0 adds no transaction.
						val type = if (parsed.netBalance < 0) TransactionType.GAVE else TransactionType.GOT
						val amount = Math.abs(parsed.netBalance)
						val transaction = Transaction(
							businessId = "",
							customerId = customerId,
							amount = amount,
							type = type,
							note = "Imported from ${importer.sourceName}"
						)
						repository.insertTransaction(transaction)
					}
				}

				_importState.value = ImportState.Success(count)
			} catch (e: Exception) {
				// Customers and transactions inserted before a failure are not removed here, so a
				// failed import can leave partial data.
				_importState.value = ImportState.Error(e.message ?: "Failed to import backup data.")
			}
		}
	}
}
