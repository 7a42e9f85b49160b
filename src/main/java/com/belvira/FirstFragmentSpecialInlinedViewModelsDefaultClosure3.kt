package com.belvira

/**
 * Helper delegate class that acts as the `viewModelStoreProducer`
 * lambda for [Fragment.viewModels]'s resulting [Lazy].
 */
class FirstFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<androidx.lifecycle.ViewModelStoreOwner>) :
    () -> androidx.lifecycle.ViewModelStore {
    override fun invoke(): androidx.lifecycle.ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
