/*
 * Wraps a fragment as a no-argument function that returns its activity's default factory, throwing
 * if the fragment is detached.
 */
package com.belvira.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

// Supplies the activity's default view model factory
class BottomSheetAddBusinessDialogFragmentSpecialInlinedActivityViewModelsDefaultClosure3(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
