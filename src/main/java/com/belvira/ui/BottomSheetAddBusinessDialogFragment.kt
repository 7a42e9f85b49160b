/*
 * Shows a bottom sheet form that creates a business profile or, if a Business was passed to
 * setBusinessToEdit before the sheet appears, edits that one. On save it trims the three fields
 * and rejects an empty name. In edit mode it copies the business with the new values and calls
 * updateBusiness. Otherwise it calls addBusiness and makes the returned id the active business.
 * Each path shows a toast and dismisses the sheet once the view model's callback runs.
 */
package com.belvira.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belvira.data.AppDatabase
import com.belvira.data.model.Business
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.BottomSheetAddBusinessBinding
import com.belvira.util.BelviRaPreferences

class BottomSheetAddBusinessDialogFragment : BottomSheetDialogFragment() {

    private var _binding: BottomSheetAddBusinessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the host activity, so other screens share this instance; the lambda builds a
     * repository from four DAOs and preferences, and the factory is used only when the activity
     * has no such view model yet.
     */
    private val viewModel: BelviRaViewModel by activityViewModels {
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

    /**
     * Null means create mode; a non-null value switches the title, button text and save path to
     * editing.
     */
    internal var businessToEdit: Business? = null

    fun setBusinessToEdit(business: Business) {
        businessToEdit = business
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetAddBusinessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup pre-fill if editing
        businessToEdit?.let {
            // The form is filled only once, when the view is created, so businessToEdit must be
            // set before onViewCreated runs.
            binding.tvSheetTitle.text = "Edit Business Profile"
            binding.etBusinessName.setText(it.name)
            binding.etBusinessPhone.setText(it.phone)
            binding.etBusinessAddress.setText(it.address)
            binding.btnSaveBusiness.text = "Save Changes"
        }

        binding.btnSaveBusiness.setOnClickListener {
            val name = binding.etBusinessName.text.toString().trim()
            val phone = binding.etBusinessPhone.text.toString().trim()
            val address = binding.etBusinessAddress.text.toString().trim()

            // Only the name is required: "  " trims to "" and is refused, while an empty phone or
            // address is saved as an empty string.
            if (name.isEmpty()) {
                binding.tilBusinessName.error = "Please enter business name"
                return@setOnClickListener
            }

            // Read into a local val so the null check smart-casts; copy keeps the business's other
            // properties and replaces only the three edited fields.
            val toEdit = businessToEdit
            if (toEdit != null) {
                val updated = toEdit.copy(name = name, phone = phone, address = address)
                viewModel.updateBusiness(updated) {
                    Toast.makeText(requireContext(), "Business updated!", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            } else {
                // The new id passed to the callback is stored as the active business, so a freshly
                // created profile becomes the current one.
                viewModel.addBusiness(name, phone, address) { newId ->
                    viewModel.setActiveBusinessId(newId)
                    Toast.makeText(requireContext(), "Business created!", Toast.LENGTH_SHORT).show()
                    dismiss()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared because the fragment can outlive its view; keeping it would hold on to the
        // destroyed view hierarchy.
        _binding = null
    }
}
