/*
 * Supplies view model creation extras from the first available source.
 */
package com.belvira.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class DataBackupSettingsFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer wins; if it is absent or returns null, the lazy owner is resolved
        // instead.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        // Owners without a default factory get CreationExtras.Empty.
        return (owner as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
