/*
 * Inserts one Transaction for the given customer through the view model's repository. The amount,
 * type and timestamp are used unchanged and the note is trimmed. After the insert returns, it runs
 * the optional no-argument callback.
 */
package com.belvira.ui

import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType
import kotlinx.coroutines.CoroutineScope

internal class BelviRaViewModelAddTransactionClosure(
    private val customerId: String,
    private val amount: Double,
    private val type: TransactionType,
    private val note: String,
    private val timestamp: Long,
    private val model: BelviRaViewModel,
    private val onComplete: (() -> Unit)?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // businessId is left empty here; only the note gets trimmed.
        model.repository.insertTransaction(
            Transaction(
                businessId = "",
                customerId = customerId,
                amount = amount,
                type = type,
                note = note.trim(),
                timestamp = timestamp
            )
        )
        onComplete?.invoke()
    }
}
