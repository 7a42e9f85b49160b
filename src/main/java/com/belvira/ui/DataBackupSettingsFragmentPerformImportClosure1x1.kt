/*
 * Suspending callback that ignores its scope and shows a short toast saying the chosen import file
 * is not valid JSON.
 */
package com.belvira.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class DataBackupSettingsFragmentPerformImportClosure1x1(
    private val fragment: DataBackupSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "Invalid JSON file", Toast.LENGTH_SHORT).show()
    }
}
