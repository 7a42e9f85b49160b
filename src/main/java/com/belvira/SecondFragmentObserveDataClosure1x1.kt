/*
 * Loads this customer's data into the fragment from three view-model flows keyed by
 * fragment.customerId, each collected in its own coroutine in the given scope, so they run
 * concurrently in no fixed order. Results are written back into fragment fields (currentCustomer,
 * currentEffectiveTemplate, currentNetBalance) and drive the toolbar, the transaction list and the
 * balance display. collectLatest drops the handling of an older emission once a newer one arrives.
 */
package com.belvira

import android.view.View
import com.belvira.data.model.TransactionType
import com.belvira.util.AvatarColorUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class SecondFragmentObserveDataClosure1x1(private val fragment: SecondFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Observe customer for name/initial/color in the toolbar
        scope.launch {
            // A null customer still clears currentCustomer but leaves the toolbar showing the
            // previous values; a null action-bar binding makes each view update a no-op.
            fragment.viewModel.getCustomerById(fragment.customerId).collectLatest { customer ->
                fragment.currentCustomer = customer
                customer?.let {
                    fragment.customActionBarBinding?.tvAbName?.text = it.name
                    // Shows the uppercased first letter, e.g. "alice" gives "A"; an empty name
                    // falls back to "C".
                    fragment.customActionBarBinding?.tvAbAvatar?.text = it.name.firstOrNull()?.toString()?.uppercase() ?: "C"
                    val color = AvatarColorUtil.getColorForName(it.name)
                    fragment.customActionBarBinding?.cardAbAvatar?.setCardBackgroundColor(color)
                }
            }
        }

        // Observe effective template for this customer
        scope.launch {
            // Only the first component of the emitted pair is kept.
            fragment.viewModel.getEffectiveTemplateForCustomer(fragment.customerId).collectLatest { (template, _) ->
                fragment.currentEffectiveTemplate = template
            }
        }

        // Observe transactions and compute net balance
        scope.launch {
            fragment.viewModel.getTransactionsForCustomer(fragment.customerId).collectLatest { transactions ->
                fragment.transactionAdapter.submitList(transactions) {
                    if (transactions.isNotEmpty()) {
                        fragment.binding.rvTransactions.post {
                            fragment.binding.rvTransactions.scrollToPosition(transactions.size - 1)
                        }
                    }
                }

                // Toggle empty state
                if (transactions.isEmpty()) {
                    fragment.binding.tvEmptyTransactions.visibility = View.VISIBLE
                    fragment.binding.rvTransactions.visibility = View.GONE
                } else {
                    fragment.binding.tvEmptyTransactions.visibility = View.GONE
                    fragment.binding.rvTransactions.visibility = View.VISIBLE
                }

                // Net balance: total of GAVE minus total of everything else
                var totalGave = 0.0
                var totalGot = 0.0
                // Every type other than GAVE counts against the balance, e.g. GAVE 100, GOT 30 and
                // another type 20 give 100 - 50 = 50; no transactions give 0.0.
                for (t in transactions) {
                    if (t.type == TransactionType.GAVE) {
                        totalGave += t.amount
                    } else {
                        totalGot += t.amount
                    }
                }
                // The field is set before the UI call so fragment state matches what is shown.
                fragment.currentNetBalance = totalGave - totalGot
                fragment.updateNetBalanceUI(fragment.currentNetBalance)
            }
        }
    }
}
