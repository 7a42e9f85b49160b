/*
 * Wraps a fragment so that calling it returns the default factory of the activity hosting that
 * fragment.
 */
package com.belvira.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Supplies the hosting activity's default view-model factory. */
class BusinessSelectionBottomSheetSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
