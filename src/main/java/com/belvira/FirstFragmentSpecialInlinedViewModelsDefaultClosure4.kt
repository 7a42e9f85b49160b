/*
 * Chooses the CreationExtras for a view model request: caller-supplied extras first, else the
 * store owner's defaults, else empty.
 */
package com.belvira

/**
 * Helper delegate class that acts as the `extrasProducer` lambda for
 * [Fragment.viewModels]'s resulting [Lazy].
 */
class FirstFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val ownerDelegate: Lazy<androidx.lifecycle.ViewModelStoreOwner>,
) : () -> androidx.lifecycle.viewmodel.CreationExtras {

    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        extrasProducer?.invoke()?.let { return it }
        // The lazy owner is resolved only when no producer was given.
        val owner = ownerDelegate.value
        return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras
        else
            androidx.lifecycle.viewmodel.CreationExtras.Empty
    }
}
