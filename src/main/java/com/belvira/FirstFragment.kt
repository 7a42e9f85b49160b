/*
 * Shows the customer list for the active business and routes the user to the customer detail,
 * reports and add-business or add-customer screens. The view model is built from the database's
 * four DAOs and the app preferences. On view creation the fragment pads for system-bar insets,
 * wires the list, search field and buttons, and then collects two view-model flows while the view
 * is at least STARTED. The activeBusiness flow switches between a no-business layout and the
 * summary, search and add controls. The customers flow fills the adapter only while a business is
 * set. The binding exists only between onCreateView and onDestroyView.
 */
package com.belvira

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvira.ui.BottomSheetAddBusinessDialogFragment
import com.belvira.ui.BottomSheetAddCustomerDialogFragment
import com.belvira.ui.BelviRaViewModel
import com.belvira.ui.BelviRaViewModelFactory
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class FirstFragment : Fragment() {

    private var _binding: com.belvira.databinding.FragmentFirstBinding? = null

    /**
     * This throws once _binding is null, so it may only be read between onCreateView and
     * onDestroyView.
     */
    internal val binding get() = _binding!!

    /**
     * The factory lambda runs only when viewModel is first read, because it needs requireContext.
     * It passes the application context so the database and preferences do not hold on to the
     * activity.
     */
    internal val viewModel: BelviRaViewModel by viewModels {
        val database = com.belvira.data.AppDatabase.getDatabase(requireContext().applicationContext)
        val repository = com.belvira.data.repository.BelviRaRepository(
            database.businessDao(),
            database.customerDao(),
            database.transactionDao(),
            database.messageTemplateDao(),
            com.belvira.util.BelviRaPreferences.getInstance(requireContext().applicationContext)
        )
        BelviRaViewModelFactory(repository)
    }

    /**
     * This is assigned in setupRecyclerView, which must run before observeData because the
     * customers collector calls submitList on it.
     */
    lateinit var customerAdapter: com.belvira.ui.adapter.CustomerAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        _binding = com.belvira.databinding.FragmentFirstBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pad views for the system bar insets
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            
            // Adjust bottom padding of RecyclerView to avoid FAB overlap
            binding.rvCustomers.setPadding(0, 0, 0, insets.bottom + (resources.displayMetrics.density * 88).toInt())
            
            // Push FAB above the navigation buttons
            val fabParams = binding.fabAddCustomer.layoutParams as android.view.ViewGroup.MarginLayoutParams
            // The dp values are scaled before rounding, so at density 2.75 this margin is 44 px
            // plus the bottom inset, and the list's extra bottom padding is 242 px.
            fabParams.bottomMargin = insets.bottom + (resources.displayMetrics.density * 16).toInt()
            binding.fabAddCustomer.layoutParams = fabParams
            
            // The insets are returned unconsumed, so child views still receive them.
            windowInsets
        }

        // Order matters here: the adapter has to exist before observeData starts submitting lists
        // to it.
        setupRecyclerView()
        setupSearch()
        setupListeners()
        observeData()

    }

    private fun setupRecyclerView() {
        customerAdapter = com.belvira.ui.adapter.CustomerAdapter { customerWithBalance ->
            val bundle = Bundle().apply {
                // Only the customer id travels to the next screen, under the key "customerId".
                putString("customerId", customerWithBalance.customer.id)
            }
            findNavController().navigate(R.id.action_FirstFragment_to_SecondFragment, bundle)
        }
        binding.rvCustomers.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = customerAdapter
        }
    }

    private fun setupSearch() {
        binding.etSearchCustomer.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every keystroke sends the whole current text, and a null text is sent as an
                // empty string.
                viewModel.setSearchQuery(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun setupListeners() {
        binding.cardSummary.setOnClickListener {
            findNavController().navigate(R.id.action_FirstFragment_to_ReportsFragment)
        }
        binding.fabAddCustomer.setOnClickListener {
            showAddCustomerDialog()
        }
        binding.btnCreateBusinessStart.setOnClickListener {
            showCreateBusinessDialog()
        }
    }

    private fun showCreateBusinessDialog() {
        val fragment = BottomSheetAddBusinessDialogFragment()
        fragment.show(parentFragmentManager, "BottomSheetAddBusinessDialogFragment")
    }

    private fun observeData() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on return. Each flow
            // gets its own launch so that both collect at the same time.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, FirstFragmentObserveDataClosure1x1(this@FirstFragment))
        }
    }

    private fun showAddCustomerDialog() {
        // This reads the current business value at the moment of the tap. With no business, the
        // create-business sheet opens instead of the customer sheet.
        if (viewModel.activeBusiness.value == null) {
            showCreateBusinessDialog()
            return
        }

        val bottomSheetFragment = BottomSheetAddCustomerDialogFragment()
        bottomSheetFragment.show(parentFragmentManager, "BottomSheetAddCustomerDialogFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy. After this line any read of
        // binding throws.
        _binding = null
    }

}
