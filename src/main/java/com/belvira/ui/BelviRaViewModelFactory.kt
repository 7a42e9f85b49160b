/*
 * Creates BelviRaViewModel with the factory's repository for ViewModelProvider; any other
 * requested class throws IllegalArgumentException.
 */
package com.belvira.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.belvira.data.repository.BelviRaRepository

class BelviRaViewModelFactory(private val repository: BelviRaRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This is also true when modelClass is a supertype of BelviRaViewModel, which keeps the
        // unchecked cast valid.
        if (modelClass.isAssignableFrom(BelviRaViewModel::class.java)) {
            return BelviRaViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
