/*
 * Supplies CreationExtras for creating the ViewModel, trying the caller's producer first, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.belvira.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ReportsFragmentSpecialInlinedViewModelsDefaultClosure4(private val extrasProducer: (() -> CreationExtras)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The owner is resolved only when no extrasProducer was given.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
