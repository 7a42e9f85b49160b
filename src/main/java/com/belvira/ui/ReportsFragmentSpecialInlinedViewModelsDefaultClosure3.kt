/*
 * Returns the ViewModelStore of a lazily resolved owner; the first invoke triggers that
 * resolution.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ReportsFragmentSpecialInlinedViewModelsDefaultClosure3(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : (() -> ViewModelStore) {
    override fun invoke() = ownerDelegate.value.viewModelStore
}
