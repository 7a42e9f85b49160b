/*
 * Suspending callback that shows a long toast reporting a failed restore, using the captured
 * exception's localized message; its scope argument is unused.
 */
package com.belvira.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class DataBackupSettingsFragmentPerformImportClosure1x4(
    private val fragment: DataBackupSettingsFragment,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "Restore failed: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
    }
}
