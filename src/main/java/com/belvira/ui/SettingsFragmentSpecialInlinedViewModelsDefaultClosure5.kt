/*
 * Chooses the default ViewModel factory for a viewModels delegate: the owner's default factory
 * when the owner provides one, otherwise the fragment's.
 */
package com.belvira.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class SettingsFragmentSpecialInlinedViewModelsDefaultClosure5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {

    // Prefers the owner's default factory, falling back to the fragment's own
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner, so this must run only when that owner is
        // available.
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
