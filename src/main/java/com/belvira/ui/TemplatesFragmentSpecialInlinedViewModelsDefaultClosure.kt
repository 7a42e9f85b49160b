package com.belvira.ui

import androidx.fragment.app.Fragment

class TemplatesFragmentSpecialInlinedViewModelsDefaultClosure(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = thisViewModels
}
