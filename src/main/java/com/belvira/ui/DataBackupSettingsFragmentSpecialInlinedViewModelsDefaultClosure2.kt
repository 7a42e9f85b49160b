/*
 * Function object that forwards each call to the wrapped owner producer and returns its
 * ViewModelStoreOwner.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModelStoreOwner

class DataBackupSettingsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
