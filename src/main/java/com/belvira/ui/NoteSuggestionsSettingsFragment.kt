/*
 * Lets the user view and edit two sets of three note suggestions, one for due entries and one for
 * paid entries. The fragment inflates its layout binding and builds its view model from the app
 * database DAOs and preferences. It then runs two collectors that merge each set's three flows
 * into a comma-joined subtitle. Tapping a card opens a dialog prefilled with the current values,
 * and Save hands all three fields to the view model. The binding is valid only between
 * onCreateView and onDestroyView.
 */
package com.belvira.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.belvira.R
import com.belvira.data.AppDatabase
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.DialogEditNoteSuggestionsBinding
import com.belvira.databinding.FragmentNoteSuggestionsSettingsBinding
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class NoteSuggestionsSettingsFragment : Fragment() {

    private var _binding: FragmentNoteSuggestionsSettingsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every caller must run only
     * while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * The factory runs lazily on first access of viewModel, and requireContext throws if that
     * happens while the fragment is detached.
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
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNoteSuggestionsSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardDueNoteSuggestions.setOnClickListener { showEditDueNoteSuggestionsDialog() }
        binding.cardPaidNoteSuggestions.setOnClickListener { showEditPaidNoteSuggestionsDialog() }

        observeNoteSuggestions()
    }

    private fun observeNoteSuggestions() {
        // Runs in the view lifecycle scope, so collection stops when the view is destroyed and
        // never writes to the binding after it is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // The combine emits once all three flows have emitted and again whenever any one
            // changes. Blank values are dropped before joining: "Call", "", "Visit" becomes "Call,
            // Visit", and three blanks give an empty string, which shows as "None set".
            combine(
                viewModel.dueNote1, viewModel.dueNote2, viewModel.dueNote3
            ) { s1, s2, s3 ->
                listOf(s1, s2, s3).filter { it.isNotBlank() }.joinToString(", ")
            }.collect { combined ->
                binding.tvDueNoteSuggestionsSubtitle.text = combined.ifBlank { "None set" }
            }
        }
        // Same pipeline as above for the paid set, writing to the paid subtitle.
        viewLifecycleOwner.lifecycleScope.launch {
            combine(
                viewModel.paidNote1, viewModel.paidNote2, viewModel.paidNote3
            ) { s1, s2, s3 ->
                listOf(s1, s2, s3).filter { it.isNotBlank() }.joinToString(", ")
            }.collect { combined ->
                binding.tvPaidNoteSuggestionsSubtitle.text = combined.ifBlank { "None set" }
            }
        }
    }

    private fun showEditDueNoteSuggestionsDialog() {
        val dialogBinding = DialogEditNoteSuggestionsBinding.inflate(layoutInflater)
        // Values are read once when the dialog opens; later changes do not refresh fields already
        // shown.
        val s1 = viewModel.dueNote1.value
        val s2 = viewModel.dueNote2.value
        val s3 = viewModel.dueNote3.value

        dialogBinding.tvEditDialogTitle.text = getString(R.string.edit_due_note_suggestions_title)
        dialogBinding.tvEditDialogMsg.text = getString(R.string.edit_due_note_suggestions_msg)
        dialogBinding.etSuggestion1.setText(s1)
        dialogBinding.etSuggestion2.setText(s2)
        dialogBinding.etSuggestion3.setText(s3)

        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setPositiveButton("Save") { dialog, _ ->
                val new1 = dialogBinding.etSuggestion1.text.toString()
                // Fields are sent as typed, blanks included, so clearing a field passes an empty
                // string for that slot.
                val new2 = dialogBinding.etSuggestion2.text.toString()
                val new3 = dialogBinding.etSuggestion3.text.toString()
                viewModel.setDueNoteSuggestions(new1, new2, new3)
                // The toast is shown right after the setter is called, without waiting for any
                // result from it.
                Toast.makeText(requireContext(), "Due note suggestions saved", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    /**
     * Mirrors the due dialog but reads the paid values and saves through setPaidNoteSuggestions.
     */
    private fun showEditPaidNoteSuggestionsDialog() {
        val dialogBinding = DialogEditNoteSuggestionsBinding.inflate(layoutInflater)
        val s1 = viewModel.paidNote1.value
        val s2 = viewModel.paidNote2.value
        val s3 = viewModel.paidNote3.value

        dialogBinding.tvEditDialogTitle.text = getString(R.string.edit_paid_note_suggestions_title)
        dialogBinding.tvEditDialogMsg.text = getString(R.string.edit_paid_note_suggestions_msg)
        dialogBinding.etSuggestion1.setText(s1)
        dialogBinding.etSuggestion2.setText(s2)
        dialogBinding.etSuggestion3.setText(s3)

        AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setPositiveButton("Save") { dialog, _ ->
                val new1 = dialogBinding.etSuggestion1.text.toString()
                val new2 = dialogBinding.etSuggestion2.text.toString()
                // Cancel dismisses without calling the setter, so edits made in the dialog are
                // discarded.
                val new3 = dialogBinding.etSuggestion3.text.toString()
                viewModel.setPaidNoteSuggestions(new1, new2, new3)
                Toast.makeText(requireContext(), "Paid note suggestions saved", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the view hierarchy can be released while the fragment instance
        // itself lives on.
        _binding = null
    }
}
