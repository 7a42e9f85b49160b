/*
 * Starts three sibling coroutines in the given scope for a FirstFragment: two delegated to
 * separate closure objects, and one that collects the view model's overall net balance and styles
 * the bound net-balance views by its sign.
 */
package com.belvira

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class FirstFragmentObserveDataClosure1x1(
    private val owner: FirstFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // launch returns at once, so the three coroutines run concurrently as children of scope.
        scope.launch(block = FirstFragmentObserveDataClosure1x1x1(owner))
        scope.launch(block = FirstFragmentObserveDataClosure1x1x2(owner))
        scope.launch {
            owner.viewModel.overallNetBalance.collectLatest { net ->
                val netAmount = kotlin.math.abs(net)
                // The sign is dropped here, so 250.0 and -250.0 both format as "₹ 250.00"; only
                // color and badge show direction.
                val formattedVal = String.format(java.util.Locale.getDefault(), "₹ %.2f", netAmount)
                // requireContext throws if the fragment is detached when a value arrives.
                val ctx = owner.requireContext()
                // Positive means due: red background, text and badge.
                if (net > 0.0) {
                    owner.binding.layoutNetBalanceBg.setBackgroundResource(R.drawable.bg_gradient_red)
                    owner.binding.tvNetBalanceValue.text = formattedVal
                    owner.binding.tvNetBalanceValue.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.lekka_red_text))
                    owner.binding.tvNetStatusBadge.setText(R.string.badge_net_due)
                    owner.binding.tvNetStatusBadge.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.lekka_red_text))
                } else if (net < 0.0) {
                    // Negative means advance: the same views in green.
                    owner.binding.layoutNetBalanceBg.setBackgroundResource(R.drawable.bg_gradient_green)
                    owner.binding.tvNetBalanceValue.text = formattedVal
                    owner.binding.tvNetBalanceValue.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.lekka_green_text))
                    owner.binding.tvNetStatusBadge.setText(R.string.badge_net_advance)
                    owner.binding.tvNetStatusBadge.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.lekka_green_text))
                } else {
                    // Exactly zero, and also NaN since both comparisons fail, shows a settled
                    // string resource instead of the amount.
                    owner.binding.layoutNetBalanceBg.setBackgroundResource(R.drawable.bg_gradient_green)
                    owner.binding.tvNetBalanceValue.setText(R.string.settled_zero)
                    owner.binding.tvNetBalanceValue.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.lekka_green_text))
                    owner.binding.tvNetStatusBadge.setText(R.string.badge_settled)
                    owner.binding.tvNetStatusBadge.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, R.color.lekka_green_text))
                }
            }
        }
    }
}
