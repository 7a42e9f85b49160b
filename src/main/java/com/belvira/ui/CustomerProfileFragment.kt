/*
 * Shows and edits one customer, whose id is read from the "customerId" argument in onCreate.
 * onViewCreated wires the button listeners first and then starts observation. Observation hands a
 * CustomerProfileFragmentObserveDataClosure1x1 block to repeatOnLifecycle. currentCustomer and
 * isFieldsInitialized are internal and are written by the update code in
 * CustomerProfileFragmentObserveDataClosure1x1x1x1. Save, delete and the template dialog all act
 * on currentCustomer, so they do nothing until a customer has arrived. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.belvira.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvira.R
import com.belvira.data.AppDatabase
import com.belvira.data.model.Customer
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.DialogSelectCustomerTemplateBinding
import com.belvira.databinding.FragmentCustomerProfileBinding
import com.belvira.ui.adapter.CustomerTemplateAdapter
import com.belvira.ui.adapter.CustomerTemplateChoice
import com.belvira.util.MessagingHelper
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.launch

class CustomerProfileFragment : Fragment() {

    private var _binding: FragmentCustomerProfileBinding? = null
    /**
     * This accessor is only valid between onCreateView and onDestroyView; reading it outside that
     * window throws a NullPointerException from the !! operator.
     */
    internal val binding get() = _binding!!

    /**
     * The factory lambda runs lazily on the first access of viewModel and builds a repository from
     * four DAOs and the preferences; it calls requireContext, so that first access must happen
     * after the fragment is attached.
     */
    internal val viewModel: BelviRaViewModel by viewModels {
        val db = AppDatabase.getDatabase(requireContext().applicationContext)
        val prefs = BelviRaPreferences.getInstance(requireContext().applicationContext)
        val repository = BelviRaRepository(
            db.businessDao(),
            db.customerDao(),
            db.transactionDao(),
            db.messageTemplateDao(),
            prefs
        )
        BelviRaViewModelFactory(repository)
    }

    /**
     * An empty string means no id was passed, and observeData then skips loading entirely.
     */
    internal var customerId: String = ""
    /**
     * Stays null until the first customer emission; save, delete and the template dialog return
     * early while it is null.
     */
    internal var currentCustomer: Customer? = null
    /**
     * Becomes true once the edit fields are filled, so later emissions refresh only the header and
     * leave the user's typing alone.
     */
    internal var isFieldsInitialized = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle and a missing key both fall back to "".
        customerId = arguments?.getString("customerId") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCustomerProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupListeners()
        observeData()
    }

    private fun setupListeners() {
        binding.btnCopyCardNo.setOnClickListener {
            // Because of trim, whitespace-only input counts as blank and shows the "No card
            // number" toast.
            val cardNo = binding.etCardNo.text.toString().trim()
            if (cardNo.isNotBlank()) {
                val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Card Number", cardNo)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(requireContext(), "Card number copied to clipboard!", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(requireContext(), "No card number to copy", Toast.LENGTH_SHORT).show()
            }
        }

        binding.cardTemplateSetting.setOnClickListener {
            showSelectCustomerTemplateDialog()
        }

        binding.btnSaveProfile.setOnClickListener {
            val name = binding.etName.text.toString().trim()
            val phone = binding.etPhone.text.toString().trim()
            val address = binding.etAddress.text.toString().trim()
            val cardNo = binding.etCardNo.text.toString().trim()
            val idNo = binding.etIdNo.text.toString().trim()

            // Only the name is required; the other four fields may be saved empty after trimming.
            if (name.isBlank()) {
                Toast.makeText(requireContext(), "Customer name cannot be empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // copy keeps every other field of the loaded customer, such as createdAt and
            // templateId, and replaces only the five edited ones; if no customer has loaded,
            // tapping save does nothing.
            currentCustomer?.let { existing ->
                val updatedCustomer = existing.copy(
                    name = name,
                    phone = phone,
                    address = address,
                    cardNo = cardNo,
                    idNo = idNo
                )
                // This lambda shows the toast and navigates up; it is handed to the view model,
                // which decides when it runs.
                viewModel.updateCustomer(updatedCustomer) {
                    Toast.makeText(requireContext(), "Profile updated successfully!", Toast.LENGTH_SHORT).show()
                    findNavController().navigateUp()
                }
            }
        }

        binding.btnDeleteCustomer.setOnClickListener {
            val customer = currentCustomer ?: return@setOnClickListener

            AlertDialog.Builder(requireContext())
                .setTitle("Delete Customer")
                .setMessage("Are you sure you want to delete ${customer.name} and all associated transaction records?")
                .setPositiveButton("Delete") { dialog, _ ->
                    viewModel.deleteCustomer(customer) {
                        Toast.makeText(requireContext(), "Customer deleted", Toast.LENGTH_SHORT).show()
                        // Pops every destination above FirstFragment but keeps FirstFragment
                        // itself, because inclusive is false.
                        findNavController().popBackStack(R.id.FirstFragment, false)
                    }
                    // The confirmation dialog closes right after the delete is requested and does
                    // not wait for the callback.
                    dialog.dismiss()
                }
                .setNegativeButton("Cancel") { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    private fun observeData() {
        // With no id there is nothing to observe, so the fields stay empty and save and delete
        // stay inert.
        if (customerId.isEmpty()) return

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle suspends until the view lifecycle is destroyed. It runs the block
            // each time the view reaches STARTED and cancels it when the view drops below STARTED,
            // so collection pauses while the fragment is in the background.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                CustomerProfileFragmentObserveDataClosure1x1(this@CustomerProfileFragment)
            )
        }
    }

    private fun showSelectCustomerTemplateDialog() {
        val customer = currentCustomer ?: return
        val dialogBinding = DialogSelectCustomerTemplateBinding.inflate(layoutInflater)
        dialogBinding.tvDialogTitle.text = "Message Template for ${customer.name}"

        // Check global override
        val isOverrideActive = viewModel.overrideCustomerTemplates.value
        // overrideCustomerTemplates is read once, so the warning does not change while the dialog
        // stays open.
        if (isOverrideActive) {
            dialogBinding.cardOverrideWarning.visibility = View.VISIBLE
        } else {
            dialogBinding.cardOverrideWarning.visibility = View.GONE
        }

        // Both template values are snapshots taken when the dialog opens.
        val allTemplates = viewModel.allTemplates.value
        val currentActiveTemplate = viewModel.activeTemplate.value

        // Build choices list
        val choices = mutableListOf<CustomerTemplateChoice>()

        // Choice 1: App Default
        val defaultPreview = MessagingHelper.formatAccountSummaryMessage(
            customerName = customer.name,
            netBalance = 0.0,
            template = currentActiveTemplate
        )
        // The first entry has a null templateId and stands for the app default; it is marked
        // selected when the customer has no templateId. Every preview uses a net balance of 0.0.
        choices.add(
            CustomerTemplateChoice(
                null,
                "Use App Default (${currentActiveTemplate?.title ?: "Standard"})",
                defaultPreview,
                isAppDefaultOption = true,
                isSelected = (customer.templateId == null)
            )
        )

        // Choice 2: Each of the templates from database
        allTemplates.forEach { template ->
            val preview = MessagingHelper.formatAccountSummaryMessage(
                customerName = customer.name,
                netBalance = 0.0,
                template = template
            )
            choices.add(
                CustomerTemplateChoice(
                    templateId = template.id,
                    title = template.title,
                    preview = preview,
                    isAppDefaultOption = false,
                    isSelected = (customer.templateId == template.id)
                )
            )
        }

        // If the customer's templateId matches none of the listed templates, nothing is marked
        // selected and the first entry, the app default, is used.
        var selectedChoice = choices.find { it.isSelected } ?: choices.first()

        // The adapter callback updates selectedChoice each time the user taps an entry.
        val adapter = CustomerTemplateAdapter(choices) { chosen ->
            selectedChoice = chosen
        }

        dialogBinding.rvChoices.layoutManager = LinearLayoutManager(requireContext())
        dialogBinding.rvChoices.adapter = adapter

        val alertDialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .setPositiveButton("Apply") { d, _ ->
                val finalChoice = adapter.getSelectedChoice() ?: selectedChoice
                // The adapter's own selection is preferred, with the tracked choice as the
                // fallback; picking the app-default entry sends a null templateId.
                viewModel.setCustomerTemplate(customerId, finalChoice.templateId) {
                    Toast.makeText(requireContext(), "Template setting updated", Toast.LENGTH_SHORT).show()
                }
                d.dismiss()
            }
            .setNegativeButton("Cancel") { d, _ ->
                d.dismiss()
            }
            .create()

        // Setup manage button click
        dialogBinding.btnManageTemplates.setOnClickListener {
            // The dialog is closed first, so no choice is applied when the user leaves for the
            // templates screen.
            alertDialog.dismiss()
            findNavController().navigate(R.id.action_CustomerProfileFragment_to_TemplatesFragment)
        }

        alertDialog.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy; binding must not be used after this.
        _binding = null
    }

}
