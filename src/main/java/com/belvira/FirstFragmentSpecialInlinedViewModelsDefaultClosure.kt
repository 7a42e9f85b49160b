package com.belvira

/**
 * Supplies the fragment itself as the default owner producer
 * for the fragment's view model.
 */
class FirstFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: androidx.fragment.app.Fragment) : () -> androidx.fragment.app.Fragment {
    override fun invoke(): androidx.fragment.app.Fragment {
        return fragment
    }
}
