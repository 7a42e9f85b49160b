/*
 * Returns the captured fragment, serving as the default ViewModel owner producer.
 */
package com.belvira.ui

import androidx.fragment.app.Fragment

class ReportsFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : (() -> Fragment) {
    override fun invoke() = fragment
}
