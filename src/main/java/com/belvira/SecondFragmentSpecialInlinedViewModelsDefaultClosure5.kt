/*
 * Reads the lazy owner on each call, and its type alone decides which factory is returned.
 */
package com.belvira

// Provides the owner's default factory, falling back to the fragment's
class SecondFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: androidx.fragment.app.Fragment,
    private val ownerDelegate: Lazy<androidx.lifecycle.ViewModelStoreOwner>
) : () -> androidx.lifecycle.ViewModelProvider.Factory {
    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            return owner.defaultViewModelProviderFactory
        }
        // Used for any owner lacking a default factory, even one that is not this fragment.
        return fragment.defaultViewModelProviderFactory
    }
}
