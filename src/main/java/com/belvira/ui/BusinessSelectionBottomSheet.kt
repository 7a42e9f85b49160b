/*
 * Shows a bottom sheet that lists the user's businesses, marks the active one, and lets the user
 * switch, add, edit or delete a business. The sheet collects the business list from a view model
 * scoped to the hosting activity. It passes each emission, along with the current active id, to a
 * nested adapter that redraws every row. Row taps return through three callbacks: selecting writes
 * the new active id and closes the sheet, editing opens the add/edit sheet with the business
 * attached, and deleting asks for confirmation first. The view binding exists only between
 * onCreateView and onDestroyView.
 */
package com.belvira.ui

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belvira.R
import com.belvira.data.AppDatabase
import com.belvira.data.model.Business
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.BottomSheetBusinessSelectionBinding
import com.belvira.databinding.ItemBusinessBinding
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class BusinessSelectionBottomSheet : BottomSheetDialogFragment() {

    private var _binding: BottomSheetBusinessSelectionBinding? = null
    /**
     * Non-null accessor for the binding. It throws if used before onCreateView or after
     * onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * Scoping to the activity means this sheet shares one view model instance with the activity's
     * other screens. This factory is used only when the activity does not already hold that view
     * model.
     */
    private val viewModel: BelviRaViewModel by activityViewModels {
        val database = AppDatabase.getDatabase(requireContext().applicationContext)
        val prefs = BelviRaPreferences.getInstance(requireContext().applicationContext)
        BelviRaViewModelFactory(
            BelviRaRepository(
                database.businessDao(),
                database.customerDao(),
                database.transactionDao(),
                database.messageTemplateDao(),
                prefs
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetBusinessSelectionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val adapter = BusinessAdapter(
            onBusinessSelected = { business ->
                viewModel.setActiveBusinessId(business.id)
                dismiss()
            },
            onEditBusiness = { business ->
                showEditBusinessDialog(business)
            },
            onDeleteBusiness = { business ->
                showDeleteBusinessWarningDialog(business)
            }
        )
        
        binding.rvBusinesses.layoutManager = LinearLayoutManager(requireContext())
        binding.rvBusinesses.adapter = adapter

        // Collect businesses
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is tied to the view's lifecycle, so it stops when the view is destroyed
            // and never reaches a nulled binding. The active id is read once per list emission, so
            // the highlight shows its value as of the last list change.
            viewModel.allBusinesses.collectLatest { businesses ->
                val activeId = viewModel.activeBusinessId.value
                adapter.submitList(businesses, activeId)
            }
        }

        // Add Business Button
        binding.btnCreateBusiness.setOnClickListener {
            showAddBusinessDialog()
        }
    }

    private fun showAddBusinessDialog() {
        val dialog = BottomSheetAddBusinessDialogFragment()
        dialog.show(parentFragmentManager, "BottomSheetAddBusinessDialogFragment")
    }

    private fun showEditBusinessDialog(business: Business) {
        val dialog = BottomSheetAddBusinessDialogFragment()
        // Setting businessToEdit is the only difference from the add path. Both paths use the same
        // tag on the parent fragment manager.
        dialog.businessToEdit = business
        dialog.show(parentFragmentManager, "BottomSheetAddBusinessDialogFragment")
    }

    /**
     * Deletion happens only after the user confirms. Cancel has no listener and simply closes the
     * dialog.
     */
    private fun showDeleteBusinessWarningDialog(business: Business) {
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Business")
            .setMessage("Are you sure you want to delete '${business.name}'?\n\nWARNING: This will permanently delete all customers and transactions associated with this business. This action cannot be undone.")
            .setPositiveButton("Delete") { _, _ ->
                viewModel.deleteBusiness(business)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // instance lingers.
        _binding = null
    }

    /**
     * Simple adapter with no diffing: it holds the whole list and the active id, and submitList
     * drives all of its state.
     */
    class BusinessAdapter(
        private val onBusinessSelected: (Business) -> Unit,
        private val onEditBusiness: (Business) -> Unit,
        private val onDeleteBusiness: (Business) -> Unit
    ) : RecyclerView.Adapter<BusinessAdapter.ViewHolder>() {
        
        private var businesses = listOf<Business>()
        private var activeBusinessId: String = ""

        /**
         * Replaces both values and redraws every row. A change to either the list or the active id
         * is therefore fully shown, with no per-item animation.
         */
        fun submitList(newList: List<Business>, currentActiveId: String) {
            businesses = newList
            activeBusinessId = currentActiveId
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = ItemBusinessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(businesses[position])
        }

        override fun getItemCount(): Int = businesses.size

        inner class ViewHolder(private val binding: ItemBusinessBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(business: Business) {
                val ctx = binding.root.context
                binding.tvBusinessName.text = business.name

                // Both branches set every styled property because row views are recycled. For
                // example, a row reused after showing the active business would otherwise keep its
                // check mark and "Active" label.
                val isSelected = business.id == activeBusinessId
                
                if (isSelected) {
                    binding.cardBusinessContainer.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.lekka_call_container))
                    binding.cardBusinessContainer.setStrokeColor(ContextCompat.getColor(ctx, R.color.lekka_call_text))
                    binding.cardBusinessContainer.setStrokeWidth(1)
                    binding.ivSelectedCheck.visibility = View.VISIBLE
                    
                    binding.tvBusinessStatus.text = "Active"
                    binding.tvBusinessStatus.setTextColor(ContextCompat.getColor(ctx, R.color.lekka_call_text))
                } else {
                    binding.cardBusinessContainer.setCardBackgroundColor(ContextCompat.getColor(ctx, R.color.lekka_card_bg))
                    binding.cardBusinessContainer.setStrokeColor(ContextCompat.getColor(ctx, R.color.lekka_card_stroke))
                    binding.cardBusinessContainer.setStrokeWidth(1)
                    binding.ivSelectedCheck.visibility = View.GONE
                    
                    binding.tvBusinessStatus.text = "Tap to select"
                    binding.tvBusinessStatus.setTextColor(ContextCompat.getColor(ctx, R.color.lekka_text_secondary))
                }

                // Listeners are reassigned on each bind so they capture this row's business, not
                // one from an earlier binding. Edit and delete each respond on both the button and
                // its surrounding card.
                binding.root.setOnClickListener { onBusinessSelected(business) }
                binding.btnEditBusiness.setOnClickListener { onEditBusiness(business) }
                binding.cardEditBusiness.setOnClickListener { onEditBusiness(business) }
                binding.btnDeleteBusiness.setOnClickListener { onDeleteBusiness(business) }
                binding.cardDeleteBusiness.setOnClickListener { onDeleteBusiness(business) }
            }
        }
    }
}
