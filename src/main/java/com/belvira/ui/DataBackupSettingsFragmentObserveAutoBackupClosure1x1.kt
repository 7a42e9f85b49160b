/*
 * Mirrors each emitted auto-backup flag into the fragment's switch, shows the backup-location row
 * only when the flag is true, then refreshes the subtitle.
 */
package com.belvira.ui

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class DataBackupSettingsFragmentObserveAutoBackupClosure1x1(private val fragment: DataBackupSettingsFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
            fragment.binding.switchAutoBackup.isChecked = value
            fragment.binding.layoutBackupLocation.visibility = if (value) View.VISIBLE else View.GONE
            fragment.updateAutoBackupSubtitle()
        }
}
