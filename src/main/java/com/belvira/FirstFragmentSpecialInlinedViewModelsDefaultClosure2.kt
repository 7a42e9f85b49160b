package com.belvira

/**
 * Helper delegate class that returns the [androidx.lifecycle.ViewModelStoreOwner]
 * produced by the given owner producer.
 */
class FirstFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner) :
    () -> androidx.lifecycle.ViewModelStoreOwner {
    override fun invoke(): androidx.lifecycle.ViewModelStoreOwner {
        return ownerProducer()
    }
}
