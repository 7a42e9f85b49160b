package com.belvira

// Resolves the ViewModelStoreOwner from the owner producer
class SecondFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner) : () -> androidx.lifecycle.ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
