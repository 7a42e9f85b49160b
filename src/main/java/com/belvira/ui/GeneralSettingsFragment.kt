/*
 * Shows a settings screen where the user picks a light, dark or system theme. The view model is
 * built lazily from the database's DAOs and the shared preferences. The fragment collects its
 * themeMode flow to keep the subtitle text current. Clicking the card opens a single-choice
 * dialog, and the chosen mode goes back through setThemeMode. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.belvira.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.belvira.data.AppDatabase
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.FragmentGeneralSettingsBinding
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.launch

class GeneralSettingsFragment : Fragment() {

    private var _binding: FragmentGeneralSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * This lambda runs on the first access to viewModel and needs the fragment attached, because
     * it calls requireContext.
     */
    private val viewModel: BelviRaViewModel by viewModels {
        val database = AppDatabase.getDatabase(requireContext().applicationContext)
        val prefs = BelviRaPreferences.getInstance(requireContext().applicationContext)
        val repository = BelviRaRepository(
            database.businessDao(),
            database.customerDao(),
            database.transactionDao(),
            database.messageTemplateDao(),
            prefs
        )
        BelviRaViewModelFactory(repository)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardThemeMode.setOnClickListener {
            showThemeSelectionDialog()
        }

        observeThemeMode()
    }

    private fun observeThemeMode() {
        // Collection is cancelled when the view lifecycle ends, so the collector stops before the
        // binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.themeMode.collect { mode ->
                binding.tvThemeModeSubtitle.text = when (mode) {
                    BelviRaPreferences.MODE_LIGHT -> "Light Theme"
                    BelviRaPreferences.MODE_DARK -> "Dark Theme"
                    else -> "System Default"
                }
            }
        }
    }

    private fun showThemeSelectionDialog() {
        val options = arrayOf("System Default", "Light Theme", "Dark Theme")
        val currentMode = viewModel.themeMode.value
        // Indices must match the options order: 0 system, 1 light, 2 dark. For example, MODE_DARK
        // preselects index 2, and any unrecognised mode preselects 0.
        val checkedItem = when (currentMode) {
            BelviRaPreferences.MODE_LIGHT -> 1
            BelviRaPreferences.MODE_DARK -> 2
            else -> 0
        }

        AlertDialog.Builder(requireContext())
            .setTitle("Choose App Theme")
            .setSingleChoiceItems(options, checkedItem) { dialog, which ->
                val newMode = when (which) {
                    1 -> BelviRaPreferences.MODE_LIGHT
                    2 -> BelviRaPreferences.MODE_DARK
                    else -> BelviRaPreferences.MODE_SYSTEM
                }
                viewModel.setThemeMode(newMode)
                dialog.dismiss()
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy, so any later binding access throws.
        _binding = null
    }
}
