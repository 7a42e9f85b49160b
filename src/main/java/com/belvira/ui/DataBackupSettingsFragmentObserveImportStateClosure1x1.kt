/*
 * Turns each import state emitted by the view model into a toast on the fragment. Loading shows a
 * short notice, Success and Error show a long message and then call resetImportState, and Idle
 * does nothing.
 */
package com.belvira.ui

import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector

internal class DataBackupSettingsFragmentObserveImportStateClosure1x1(private val fragment: DataBackupSettingsFragment) : FlowCollector<BelviRaViewModel.ImportState> {
    override suspend fun emit(value: BelviRaViewModel.ImportState) {
            when (value) {
                is BelviRaViewModel.ImportState.Loading -> {
                    // requireContext throws IllegalStateException when the fragment is not
                    // attached, so this collector should only run while it is attached.
                    Toast.makeText(fragment.requireContext(), "Importing customers...", Toast.LENGTH_SHORT).show()
                }
                is BelviRaViewModel.ImportState.Success -> {
                    Toast.makeText(fragment.requireContext(), "Successfully imported ${value.customerCount} customers from OkCredit!", Toast.LENGTH_LONG).show()
                    fragment.viewModel.resetImportState()
                }
                is BelviRaViewModel.ImportState.Error -> {
                    Toast.makeText(fragment.requireContext(), "Import failed: ${value.message}", Toast.LENGTH_LONG).show()
                    fragment.viewModel.resetImportState()
                }
                is BelviRaViewModel.ImportState.Idle -> {}
            }
        }
}
