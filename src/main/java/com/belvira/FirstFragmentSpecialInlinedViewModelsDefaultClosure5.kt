package com.belvira

/**
 * Helper delegate class that provides the [androidx.lifecycle.ViewModelProvider.Factory]
 * for the fragment's view model, falling back to the fragment's default factory.
 */
class FirstFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: androidx.fragment.app.Fragment,
    private val ownerDelegate: Lazy<androidx.lifecycle.ViewModelStoreOwner>,
) : () -> androidx.lifecycle.ViewModelProvider.Factory {

    override fun invoke(): androidx.lifecycle.ViewModelProvider.Factory {
        val owner = ownerDelegate.value
        if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory?.let { return it }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
