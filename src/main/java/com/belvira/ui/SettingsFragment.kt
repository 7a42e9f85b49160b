/*
 * Shows a settings menu whose cards each open a sub-screen through the navigation graph, and keeps
 * the appearance card's subtitle in step with the stored theme mode. The view model comes from a
 * factory that builds a repository over the app database's DAOs and the preferences singleton. The
 * binding exists only from onCreateView to onDestroyView, so every binding access must fall inside
 * that span.
 */
package com.belvira.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.belvira.R
import com.belvira.databinding.FragmentSettingsBinding
import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {

    private var _binding: FragmentSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * The lambda runs on the first viewModel read, which here happens in onViewCreated, so
     * requireContext finds an attached fragment.
     */
    private val viewModel: BelviRaViewModel by viewModels {
        val database = com.belvira.data.AppDatabase.getDatabase(requireContext().applicationContext)
        val prefs = com.belvira.util.BelviRaPreferences.getInstance(requireContext().applicationContext)
        val repository = com.belvira.data.repository.BelviRaRepository(
            database.businessDao(), database.customerDao(), database.transactionDao(), database.messageTemplateDao(), prefs
        )
        com.belvira.ui.BelviRaViewModelFactory(repository)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves adding the root to the container to the fragment manager.
        _binding = FragmentSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupClickListeners()
        observeThemeMode()
    }

    private fun setupClickListeners() {
        binding.cardAppearance.setOnClickListener {
            findNavController().navigate(R.id.action_SettingsFragment_to_GeneralSettingsFragment)
        }

        binding.cardNoteSuggestions.setOnClickListener {
            findNavController().navigate(R.id.action_SettingsFragment_to_NoteSuggestionsSettingsFragment)
        }

        binding.cardDataBackup.setOnClickListener {
            findNavController().navigate(R.id.action_SettingsFragment_to_DataBackupSettingsFragment)
        }

        binding.cardMessageTemplates.setOnClickListener {
            findNavController().navigate(R.id.action_SettingsFragment_to_TemplatesFragment)
        }

        binding.cardSyncData.setOnClickListener {
            findNavController().navigate(R.id.action_SettingsFragment_to_SyncFragment)
        }
    }

    private fun observeThemeMode() {
        // The view lifecycle scope cancels this collection when the view is destroyed, so the
        // binding write below never outlives the view.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.themeMode.collect { mode ->
                val text = when (mode) {
                    com.belvira.util.BelviRaPreferences.MODE_LIGHT -> "Light Theme"
                    com.belvira.util.BelviRaPreferences.MODE_DARK -> "Dark Theme"
                    else -> "System Default"
                }
                binding.tvAppearanceSubtitle.text = text
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference, since the fragment instance can outlive its view.
        _binding = null
    }
}
