/*
 * Wraps an activity as a function returning its view model store.
 */
package com.belvira

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivitySpecialInlinedViewModelsDefaultClosure2(
    private val activity: ComponentActivity
) : () -> ViewModelStore {

    /**
     * Reads the store on each call, not at construction.
     */
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
