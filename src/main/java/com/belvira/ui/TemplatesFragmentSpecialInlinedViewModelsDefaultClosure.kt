package com.belvira.ui

import androidx.fragment.app.Fragment

class TemplatesFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
