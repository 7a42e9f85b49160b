/*
 * Suspending callback that ignores its coroutine scope and shows a long toast on the fragment
 * reporting a successful backup export.
 */
package com.belvira.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class DataBackupSettingsFragmentPerformExportClosure1x2(
    private val fragment: DataBackupSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "Backup exported successfully!", Toast.LENGTH_LONG).show()
    }
}
