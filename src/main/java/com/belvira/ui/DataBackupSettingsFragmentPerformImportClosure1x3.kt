/*
 * Suspending callback that shows the second element of the captured result pair as a long toast;
 * the pair's Int is not read here.
 */
package com.belvira.ui

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope

internal class DataBackupSettingsFragmentPerformImportClosure1x3(
    private val fragment: DataBackupSettingsFragment,
    private val result: Pair<Int, String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        Toast.makeText(fragment.requireContext(), result.second, Toast.LENGTH_LONG).show()
    }
}
