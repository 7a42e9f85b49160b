/*
 * Refreshes the fragment's auto-backup subtitle on each emitted Long; the emitted number itself is
 * not read here.
 */
package com.belvira.ui

import kotlinx.coroutines.flow.FlowCollector

internal class DataBackupSettingsFragmentObserveAutoBackupClosure2x1(private val fragment: DataBackupSettingsFragment) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
            fragment.updateAutoBackupSubtitle()
        }
}
