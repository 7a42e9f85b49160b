/*
 * Shows each emitted backup location path, or the label "Default App Storage" when the emitted
 * value is null.
 */
package com.belvira.ui

import kotlinx.coroutines.flow.FlowCollector

internal class DataBackupSettingsFragmentObserveAutoBackupClosure3x1(private val fragment: DataBackupSettingsFragment) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
            fragment.binding.tvBackupLocationPath.text = value ?: "Default App Storage"
        }
}
