/*
 * Forwards to the wrapped owner producer, calling it on each invoke without caching.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModelStoreOwner

class ReportsFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke() = ownerProducer()
}
