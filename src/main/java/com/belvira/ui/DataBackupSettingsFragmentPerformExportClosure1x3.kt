/*
 * Suspending callback that shows a long toast reporting a failed export with the captured
 * exception's localized message; the scope argument is unused.
 */
package com.belvira.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class DataBackupSettingsFragmentPerformExportClosure1x3(
    private val fragment: DataBackupSettingsFragment,
    private val e: Exception
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), "Export failed: ${e.localizedMessage}", Toast.LENGTH_LONG).show()
    }
}
