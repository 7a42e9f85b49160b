/*
 * Resolves creation extras per call; the lazy owner is read only when no extras producer was
 * given.
 */
package com.belvira

// Provides CreationExtras from the producer, the owner's defaults, or Empty
class SecondFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val ownerDelegate: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : () -> androidx.lifecycle.viewmodel.CreationExtras {
    override fun invoke(): androidx.lifecycle.viewmodel.CreationExtras {
        // The producer returns a non-null value, so this returns whenever one exists.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        // Owners without default-factory support get Empty.
        return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            androidx.lifecycle.viewmodel.CreationExtras.Empty
        }
    }
}
