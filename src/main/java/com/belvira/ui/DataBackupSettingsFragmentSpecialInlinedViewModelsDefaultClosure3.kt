/*
 * Supplies the ViewModelStore of the lazily resolved owner; reading the Lazy value resolves that
 * owner if needed.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class DataBackupSettingsFragmentSpecialInlinedViewModelsDefaultClosure3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        ownerDelegate.value.viewModelStore
}
