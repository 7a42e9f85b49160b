package com.belvira

// Provides the ViewModelStore of the lazily resolved owner
class SecondFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : () -> androidx.lifecycle.ViewModelStore {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
