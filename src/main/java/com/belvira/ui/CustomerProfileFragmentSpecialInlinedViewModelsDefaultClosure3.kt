/*
 * Returns the lazy owner's store; the owner is resolved only on the first call.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CustomerProfileFragmentSpecialInlinedViewModelsDefaultClosure3(private val owner: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
