/*
 * Function object that always returns the fragment it was built with.
 */
package com.belvira.ui

import androidx.fragment.app.Fragment

class DataBackupSettingsFragmentSpecialInlinedViewModelsDefaultClosure(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
