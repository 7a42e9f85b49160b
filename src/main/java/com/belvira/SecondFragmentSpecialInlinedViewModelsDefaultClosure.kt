package com.belvira

// Supplies the fragment itself as the ViewModel owner
class SecondFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: androidx.fragment.app.Fragment) : () -> androidx.fragment.app.Fragment {
    override fun invoke() = fragment
}
