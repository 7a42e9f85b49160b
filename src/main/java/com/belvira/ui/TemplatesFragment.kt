/*
 * Shows the list of message templates and lets the user activate, create, edit and delete them,
 * and switch a global override of per-customer templates on or off. onViewCreated builds the
 * adapter, wires the add button and the switch, then collects templates while the view is at least
 * STARTED. Adapter callbacks and the add button open dialogs whose results go to the view model.
 * The edit dialog checks its input before saving and closes only once the save callback runs. The
 * view binding exists only between onCreateView and onDestroyView.
 */
package com.belvira.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvira.data.AppDatabase
import com.belvira.data.model.MessageTemplate
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.DialogEditTemplateBinding
import com.belvira.databinding.FragmentTemplatesBinding
import com.belvira.ui.adapter.TemplateAdapter
import com.belvira.util.BelviRaPreferences
import java.util.UUID
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.launch

class TemplatesFragment : Fragment() {

    private var _binding: FragmentTemplatesBinding? = null
    /**
     * Non-null access to the binding; it throws if used before onCreateView or after onDestroyView
     * clears it, so it may only be read while the view exists.
     */
    internal val binding get() = _binding!!

    /**
     * The factory lambda runs on first access and builds a repository from the database DAOs and
     * preferences; it calls requireContext, so the fragment must be attached by then.
     */
    internal val viewModel: BelviRaViewModel by viewModels {
        val db = AppDatabase.getDatabase(requireContext().applicationContext)
        val prefs = BelviRaPreferences.getInstance(requireContext().applicationContext)
        val repo = BelviRaRepository(
            db.businessDao(),
            db.customerDao(),
            db.transactionDao(),
            db.messageTemplateDao(),
            prefs
        )
        BelviRaViewModelFactory(repo)
    }

    /**
     * Set in setupRecyclerView, which must run before observeData hands lists to it.
     */
    internal lateinit var templateAdapter: TemplateAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTemplatesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the adapter must exist before observeData starts submitting template
        // lists to it.
        setupRecyclerView()
        setupListeners()
        observeData()
    }

    private fun setupRecyclerView() {
        templateAdapter = TemplateAdapter(
            onSelectTemplate = { template ->
                viewModel.setActiveTemplate(template.id)
                Toast.makeText(requireContext(), "\"${template.title}\" is now active!", Toast.LENGTH_SHORT).show()
            },
            onEditTemplate = { template ->
                showEditTemplateDialog(template)
            },
            onDeleteTemplate = { template ->
                showDeleteConfirmDialog(template)
            }
        )

        binding.rvTemplates.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = templateAdapter
        }
    }

    private fun setupListeners() {
        binding.fabAddTemplate.setOnClickListener {
            showEditTemplateDialog(null)
        }

        binding.switchGlobalOverride.setOnCheckedChangeListener { _, isChecked ->
            // Showing the stored setting changes nothing and says nothing
            if (isChecked == viewModel.overrideCustomerTemplates.value) return@setOnCheckedChangeListener
            viewModel.setOverrideCustomerTemplates(isChecked)
            val message = if (isChecked) {
                "Global active template forced for all customers."
            } else {
                "Per-customer template assignments enabled."
            }
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeData() {
        // Uses the view lifecycle rather than the fragment's, so collection stops when the view is
        // destroyed and restarts on each return to STARTED.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                TemplatesFragmentObserveDataClosure1x1(this@TemplatesFragment)
            )
        }
    }

    private fun showEditTemplateDialog(template: MessageTemplate?) {
        val dialogBinding = DialogEditTemplateBinding.inflate(layoutInflater)
        val isEditing = template != null

        dialogBinding.tvDialogTitle.text = if (isEditing) "Edit Template" else "New Custom Template"

        // Editing fills the fields from the template; a new template starts with an empty title
        // and default formats using the {name}, {amount}, {type}, {note} and {balance}
        // placeholders.
        if (template != null) {
            dialogBinding.etTitle.setText(template.title)
            dialogBinding.etTxTemplate.setText(template.transactionTemplate)
            dialogBinding.etSummaryTemplate.setText(template.summaryTemplate)
        } else {
            dialogBinding.etTxTemplate.setText("Dear {name}, a transaction of ₹{amount} ({type}) was recorded.{note} {balance} Thank you!")
            dialogBinding.etSummaryTemplate.setText("Dear {name}, your current account status: {balance}.")
        }

        // Track focus for quick placeholder inserts
        var lastFocusedEditText: EditText = dialogBinding.etTxTemplate
        // The captured variable is updated whenever either format field gains focus, so chips
        // insert into whichever of the two was used last; the title field is never a target.
        dialogBinding.etTxTemplate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) lastFocusedEditText = dialogBinding.etTxTemplate
        }
        dialogBinding.etSummaryTemplate.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) lastFocusedEditText = dialogBinding.etSummaryTemplate
        }

        // Chip interactions
        dialogBinding.chipName.setOnClickListener { insertPlaceholder(lastFocusedEditText, "{name}") }
        dialogBinding.chipAmount.setOnClickListener { insertPlaceholder(lastFocusedEditText, "{amount}") }
        dialogBinding.chipType.setOnClickListener { insertPlaceholder(lastFocusedEditText, "{type}") }
        dialogBinding.chipBalance.setOnClickListener { insertPlaceholder(lastFocusedEditText, "{balance}") }
        dialogBinding.chipNote.setOnClickListener { insertPlaceholder(lastFocusedEditText, "{note}") }

        // The Save button is wired after show(), so that a refused input keeps the dialog open
        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setPositiveButton("Save", null)
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        // Replacing the default click handling means an early return leaves the dialog open; it is
        // dismissed only in the saveTemplate callback.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            // Values are trimmed, so whitespace-only input is rejected and stored strings lose
            // leading and trailing spaces.
            val title = dialogBinding.etTitle.text.toString().trim()
            val txFormat = dialogBinding.etTxTemplate.text.toString().trim()
            val summaryFormat = dialogBinding.etSummaryTemplate.text.toString().trim()

            if (title.isBlank()) {
                Toast.makeText(requireContext(), "Template title cannot be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (txFormat.isBlank() || summaryFormat.isBlank()) {
                Toast.makeText(requireContext(), "Template format strings cannot be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // An edit keeps the original id and the isActive and isPredefined flags; a new
            // template gets a random UUID and both flags false.
            val finalTemplate = MessageTemplate(
                id = template?.id ?: UUID.randomUUID().toString(),
                title = title,
                transactionTemplate = txFormat,
                summaryTemplate = summaryFormat,
                isActive = template?.isActive ?: false,
                isPredefined = template?.isPredefined ?: false
            )

            viewModel.saveTemplate(finalTemplate) {
                Toast.makeText(requireContext(), "Template saved successfully!", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        }
    }

    private fun insertPlaceholder(lastFocusedEditText: EditText, placeholder: String) {
        // selectionStart and selectionEnd are -1 when the field has no selection, so they are
        // clamped to 0. The min and max calls also handle a backwards selection: start 5 and end 2
        // replace the range 2..5 with the placeholder, while a bare cursor at 7 inserts at 7.
        val cursorStart = max(lastFocusedEditText.selectionStart, 0)
        val cursorEnd = max(lastFocusedEditText.selectionEnd, 0)
        lastFocusedEditText.text?.replace(
            min(cursorStart, cursorEnd),
            max(cursorStart, cursorEnd),
            placeholder,
            0,
            placeholder.length
        )
    }

    private fun showDeleteConfirmDialog(template: MessageTemplate) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Template")
            .setMessage("Are you sure you want to delete template \"${template.title}\"?")
            .setPositiveButton("Delete") { dialog, _ ->
                viewModel.deleteTemplate(template)
                // Shown right after deleteTemplate is called, since there is no completion
                // callback here as saveTemplate has.
                Toast.makeText(requireContext(), "Template deleted", Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept in memory; any binding
        // access after this throws.
        _binding = null
    }
}
