package com.belvira.ui

import androidx.lifecycle.ViewModelStoreOwner

class DataBackupSettingsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> Any
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
