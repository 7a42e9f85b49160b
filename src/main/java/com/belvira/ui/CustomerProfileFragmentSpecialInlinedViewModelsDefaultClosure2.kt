/*
 * Forwards each call to the wrapped producer; the owner is not cached here.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModelStoreOwner

class CustomerProfileFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer.invoke()
}
