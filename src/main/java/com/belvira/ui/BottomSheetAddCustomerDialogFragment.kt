/*
 * Shows a bottom sheet form that adds a customer. On save it trims five fields, rejects an empty
 * name, then asks the view model whether any business exists. Only if one does does it call
 * addCustomer and close with a confirmation toast. With no business it warns, closes itself and
 * opens the business form so the user can create one first.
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
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.BottomSheetAddCustomerBinding
import com.belvira.util.BelviRaPreferences

class BottomSheetAddCustomerDialogFragment : BottomSheetDialogFragment() {

    private var _binding: BottomSheetAddCustomerBinding? = null
    private val binding get() = _binding!!

    /**
     * Activity-scoped like the business sheet's view model, so both sheets work through the same
     * instance.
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

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetAddCustomerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.btnSaveCustomer.setOnClickListener {
            val name = binding.etCustomerName.text.toString().trim()
            val phone = binding.etCustomerPhone.text.toString().trim()
            val address = binding.etCustomerAddress.text.toString().trim()
            // Card and ID numbers are optional and are passed on as trimmed, possibly empty,
            // strings.
            val cardNo = binding.etCustomerCardNo.text.toString().trim()
            val idNo = binding.etCustomerIdNo.text.toString().trim()

            // The only required field; a whitespace-only name trims to empty and is refused before
            // the business check runs.
            if (name.isEmpty()) {
                binding.tilCustomerName.error = "Please enter customer name"
                return@setOnClickListener
            }

            // Verify a business exists
            viewModel.hasAnyBusiness { hasBusiness ->
                if (hasBusiness) {
                    viewModel.addCustomer(name, phone, address, cardNo, idNo) {
                        Toast.makeText(requireContext(), "Customer added successfully!", Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                } else {
                    Toast.makeText(requireContext(), "Please create a business profile first!", Toast.LENGTH_SHORT).show()
                    dismiss()
                    // Open add business sheet
                    val createBizSheet = BottomSheetAddBusinessDialogFragment()
                    // Shown on parentFragmentManager, the manager this sheet was shown with, so
                    // the new sheet does not depend on this one staying open.
                    createBizSheet.show(parentFragmentManager, "BottomSheetAddBusinessDialogFragment")
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view, matching the binding getter's rule that it is used only while
        // the view exists.
        _binding = null
    }
}
