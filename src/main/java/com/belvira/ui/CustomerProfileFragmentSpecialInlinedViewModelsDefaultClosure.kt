/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package com.belvira.ui

import androidx.fragment.app.Fragment

class CustomerProfileFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
