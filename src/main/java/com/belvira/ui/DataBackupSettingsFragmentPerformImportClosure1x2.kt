/*
 * Suspending callback that ignores its scope and shows a short toast saying the backup payload's
 * format was not recognized.
 */
package com.belvira.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class DataBackupSettingsFragmentPerformImportClosure1x2(
    private val fragment: DataBackupSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "Unrecognized backup payload format", Toast.LENGTH_SHORT).show()
    }
}
