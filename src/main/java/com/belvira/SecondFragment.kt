/*
 * Shows one customer's ledger: their transactions, their net balance, and actions to call them,
 * message them, share a PDF passbook, and add, edit or delete entries. The customer id comes from
 * the fragment arguments and is read once, in onCreate. While the view is at least STARTED,
 * observation is handed to SecondFragmentObserveDataClosure1x1, which receives the fragment
 * itself. The buttons and dialogs read the shared fields currentCustomer, currentNetBalance and
 * currentEffectiveTemplate; this class never assigns them past their defaults. The add and edit
 * dialogs reuse one layout, and both save through the view model, which runs a completion callback
 * that closes the dialog.
 */
package com.belvira

import android.app.DatePickerDialog
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvira.data.AppDatabase
import com.belvira.data.model.Customer
import com.belvira.data.model.MessageTemplate
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType
import com.belvira.data.repository.BelviRaRepository
import com.belvira.databinding.CustomActionBarProfileBinding
import com.belvira.databinding.DialogAddTransactionBinding
import com.belvira.databinding.FragmentSecondBinding
import com.belvira.ui.BelviRaViewModel
import com.belvira.ui.BelviRaViewModelFactory
import com.belvira.ui.adapter.TransactionAdapter
import com.belvira.util.MessagingHelper
import com.belvira.util.PdfReportGenerator
import com.belvira.util.BelviRaPreferences
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch

class SecondFragment : Fragment() {

    /**
     * Holds a value only from onCreateView until onDestroyView; binding throws a
     * NullPointerException if read outside that window.
     */
    private var _binding: FragmentSecondBinding? = null
    internal val binding get() = _binding!!

    /**
     * Built lazily on first access, so the fragment must already be attached; requireContext
     * throws otherwise. The database and preferences get the application context, so the activity
     * is not passed into the repository.
     */
    internal val viewModel: BelviRaViewModel by viewModels {
        val db = AppDatabase.getDatabase(requireContext().applicationContext)
        val preferences = BelviRaPreferences.getInstance(requireContext().applicationContext)
        BelviRaViewModelFactory(
            BelviRaRepository(
                db.businessDao(), 
                db.customerDao(), 
                db.transactionDao(),
                db.messageTemplateDao(),
                preferences
            )
        )
    }

    /**
     * Assigned in setupRecyclerView; reading it before then throws
     * UninitializedPropertyAccessException. The PDF button uses its currentList, which is whatever
     * list the adapter last received.
     */
    internal lateinit var transactionAdapter: TransactionAdapter

    /**
     * An empty string means no id was passed; observeData then returns at once and nothing is
     * loaded.
     */
    internal var customerId: String = ""
    internal var currentCustomer: Customer? = null
    /**
     * Sign follows updateNetBalanceUI: positive means the customer owes money, negative means
     * money is owed to them. The add dialog adds to or subtracts from it to word its outgoing
     * message.
     */
    internal var currentNetBalance: Double = 0.0
    internal var currentEffectiveTemplate: MessageTemplate? = null
    internal var customActionBarBinding: CustomActionBarProfileBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument or null value falls back to the empty string.
        customerId = arguments?.getString("customerId") ?: ""
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSecondBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list gets bottom padding of the navigation bar height plus 180dp, so its last rows
        // can scroll clear of the bottom panel. For example, at density 2.75 with a 63px bar, that
        // is 495 + 63 = 558px. The panel gets the bar height plus 20dp. The insets are returned
        // unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Add bottom padding for navigation bar plus space for sticky buttons panel (~180dp)
            binding.rvTransactions.setPadding(0, 0, 0, systemBars.bottom + (180 * resources.displayMetrics.density).toInt())
            binding.bottomPanel.setPadding(
                binding.bottomPanel.paddingLeft,
                binding.bottomPanel.paddingTop,
                binding.bottomPanel.paddingRight,
                systemBars.bottom + (20 * resources.displayMetrics.density).toInt()
            )
            insets
        }

        // setupRecyclerView has to run before anything reads the lateinit transactionAdapter; the
        // listeners and observeData come after it.
        setupCustomActionBar()
        setupRecyclerView()
        setupListeners()
        observeData()
    }

    private fun setupCustomActionBar() {
        // The host must be an AppCompatActivity, or this cast throws ClassCastException. The
        // custom view replaces the title, and onDestroyView turns both display flags back.
        val appCompatActivity = requireActivity() as AppCompatActivity
        val supportActionBar = appCompatActivity.supportActionBar
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        customActionBarBinding = CustomActionBarProfileBinding.inflate(layoutInflater)
        supportActionBar?.customView = customActionBarBinding?.root

        // Open the customer profile on click
        customActionBarBinding?.root?.setOnClickListener {
            // The customer id is passed on unchanged, so the profile screen gets the same value
            // this fragment read, even when it is empty.
            val bundle = Bundle().apply { putString("customerId", customerId) }
            findNavController().navigate(R.id.action_SecondFragment_to_CustomerProfileFragment, bundle)
        }
    }

    private fun setupRecyclerView() {
        // The first lambda handles edit requests and the second handles delete requests, matched
        // by position in the adapter's constructor.
        transactionAdapter =
                TransactionAdapter(
                        { txn -> showEditTransactionDialog(txn) },
                        { txn -> showDeleteTransactionDialog(txn) }
                )
        binding.rvTransactions.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = transactionAdapter
        }
    }

    private fun setupListeners() {
        binding.btnYouGave.setOnClickListener { showAddTransactionDialog(TransactionType.GAVE) }
        binding.btnYouGot.setOnClickListener { showAddTransactionDialog(TransactionType.GOT) }

        // Call Option
        binding.btnCall.setOnClickListener {
            val phone = currentCustomer?.phone
            // isNullOrBlank covers both a missing and a whitespace-only number. ACTION_DIAL only
            // opens the dialer with the number filled in, so no call permission is needed.
            if (!phone.isNullOrBlank()) {
                val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${phone?.trim()}"))
                startActivity(dialIntent)
            } else {
                Toast.makeText(requireContext(), "Phone number not available", Toast.LENGTH_SHORT).show()
            }
        }

        // WhatsApp Option (triggers account summary message)
        binding.btnWhatsApp.setOnClickListener {
            // The customer is copied to a local val so Kotlin can smart-cast it and check phone;
            // the same pattern is used for SMS and the PDF.
            val customer = currentCustomer
            if (customer != null && !customer.phone.isNullOrBlank()) {
                val message = MessagingHelper.formatAccountSummaryMessage(
                    customer.name,
                    currentNetBalance,
                    currentEffectiveTemplate
                )
                MessagingHelper.sendWhatsAppMessage(requireContext(), customer.phone, message)
            } else {
                Toast.makeText(requireContext(), "Customer phone number required", Toast.LENGTH_SHORT).show()
            }
        }

        // SMS Option (triggers account summary message)
        binding.btnSms.setOnClickListener {
            val customer = currentCustomer
            if (customer != null && !customer.phone.isNullOrBlank()) {
                val message = MessagingHelper.formatAccountSummaryMessage(
                    customer.name,
                    currentNetBalance,
                    currentEffectiveTemplate
                )
                MessagingHelper.sendSms(requireContext(), customer.phone, message)
            } else {
                Toast.makeText(requireContext(), "Customer phone number required", Toast.LENGTH_SHORT).show()
            }
        }

        // Generate and Share PDF Passbook
        binding.btnPdfPassbook.setOnClickListener {
            val customer = currentCustomer
            if (customer != null) {
                // If no active business has been emitted yet, the value is null and a fixed
                // default name is used. The transactions come from the adapter, so the PDF matches
                // the list on screen.
                val business = viewModel.activeBusiness.value
                val businessName = business?.name ?: "BelviRa Business"
                val txns = transactionAdapter.currentList
                val pdfFile = PdfReportGenerator.generateCustomerPassbookPdf(
                    requireContext(),
                    businessName,
                    customer,
                    txns
                )
                if (pdfFile != null) {
                    PdfReportGenerator.sharePdfFile(requireContext(), pdfFile, "Share Customer Passbook PDF")
                } else {
                    Toast.makeText(requireContext(), "Failed to generate PDF passbook", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(requireContext(), "Customer details not available", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeData() {
        // An empty customer id skips observation entirely, so the list and balance stay in their
        // initial layout state.
        if (customerId.isEmpty()) return

        // repeatOnLifecycle starts the block each time the view lifecycle reaches STARTED and
        // cancels it below that state. Because it is tied to viewLifecycleOwner, collection also
        // stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, SecondFragmentObserveDataClosure1x1(this@SecondFragment))
        }
    }

    /**
     * Formats the absolute value to two decimals, and the sign picks the wording and colour. For
     * example, 250.5 gives "₹ 250.50" in youll_get in red; -250.5 gives the same amount in
     * youll_give in green. Only an exact 0.0 shows settled_zero, so a tiny leftover such as 1e-10
     * shows as "₹ 0.00" under youll_get.
     */
    internal fun updateNetBalanceUI(netBalance: Double) {
        val amountFormatted = String.format(Locale.getDefault(), "₹ %.2f", Math.abs(netBalance))
        val context = requireContext()
        binding.tvNetBalanceTitle.setText(R.string.balance_due)
        when {
            netBalance > 0.0 -> {
                binding.tvNetBalanceValue.text = getString(R.string.youll_get, amountFormatted)
                binding.tvNetBalanceValue.setTextColor(ContextCompat.getColor(context, R.color.lekka_red_text))
            }
            netBalance < 0.0 -> {
                binding.tvNetBalanceValue.text = getString(R.string.youll_give, amountFormatted)
                binding.tvNetBalanceValue.setTextColor(ContextCompat.getColor(context, R.color.lekka_green_text))
            }
            else -> {
                binding.tvNetBalanceValue.setText(R.string.settled_zero)
                binding.tvNetBalanceValue.setTextColor(ContextCompat.getColor(context, R.color.lekka_green_text))
            }
        }
    }

    private fun showAddTransactionDialog(type: TransactionType) {
        val dialogBinding = DialogAddTransactionBinding.inflate(layoutInflater)

        val custName = currentCustomer?.name ?: "Customer"
        val context = requireContext()

        // GAVE entries are themed red (a due) and GOT entries green (a payment); the same choice
        // drives the badge arrow, title and save button text.
        val themeColor = if (type == TransactionType.GAVE) {
            ContextCompat.getColor(context, R.color.lekka_red_primary)
        } else {
            ContextCompat.getColor(context, R.color.lekka_green_primary)
        }

        // Apply colors matching transaction type
        dialogBinding.layoutDialogHeader.setBackgroundColor(themeColor)
        dialogBinding.tvHeaderBadge.text = if (type == TransactionType.GAVE) "↑" else "↓"
        dialogBinding.tvDialogTitle.text = if (type == TransactionType.GAVE) "Due" else "Paid"
        dialogBinding.tvCustomerSubtitle.text = "Adding entry for $custName"
        dialogBinding.tvCurrencySymbol.setTextColor(themeColor)
        dialogBinding.btnSaveTransaction.backgroundTintList = ColorStateList.valueOf(themeColor)
        dialogBinding.btnSaveTransaction.text = if (type == TransactionType.GAVE) "SAVE DUE ENTRY" else "SAVE PAID ENTRY"

        // Setup dynamic note chips
        setupNoteSuggestionChips(dialogBinding, type)

        // Date Picker Support
        val calendar = Calendar.getInstance()
        // The calendar starts at the current moment, including time of day. The picker only
        // changes year, month and day, so the saved timestamp keeps the clock time from when the
        // dialog opened.
        val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

        // A local function that closes over calendar and dialogBinding; it runs once for the
        // initial label and again after every date pick.
        fun updateDateDisplay() {
            val isToday = DateUtils.isToday(calendar.timeInMillis)
            val dateStr = sdf.format(calendar.time)
            dialogBinding.tvTransactionDateValue.text = if (isToday) "Today ($dateStr)" else dateStr
        }
        updateDateDisplay()

        dialogBinding.cardTransactionDate.setOnClickListener {
            // DatePickerDialog uses 0-based months, the same as Calendar.MONTH, so values pass
            // straight through in both directions.
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    updateDateDisplay()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Configure Messaging Toggles (SMS on by default if phone exists)
        val phone = currentCustomer?.phone ?: ""
        // With no phone, both options are disabled and unchecked, so nothing is sent. With a
        // phone, SMS starts checked and WhatsApp unchecked.
        if (phone.isBlank()) {
            dialogBinding.cbSendSms.isEnabled = false
            dialogBinding.cbSendSms.isChecked = false
            dialogBinding.cbSendWhatsApp.isEnabled = false
            dialogBinding.cbSendWhatsApp.isChecked = false
            dialogBinding.cbSendSms.text = "SMS (No phone)"
            dialogBinding.cbSendWhatsApp.text = "WhatsApp (No phone)"
        } else {
            dialogBinding.cbSendSms.isEnabled = true
            dialogBinding.cbSendSms.isChecked = true
            dialogBinding.cbSendWhatsApp.isEnabled = true
            dialogBinding.cbSendWhatsApp.isChecked = false
            dialogBinding.cbSendSms.text = "📱 Send SMS"
            dialogBinding.cbSendWhatsApp.text = "💬 WhatsApp"
        }

        // Setup Card Clicks to toggle Checkboxes
        dialogBinding.cardOptionSms.setOnClickListener {
            // The card tap only toggles an enabled checkbox, so disabled options stay unchecked.
            if (dialogBinding.cbSendSms.isEnabled) {
                dialogBinding.cbSendSms.isChecked = !dialogBinding.cbSendSms.isChecked
            }
        }
        dialogBinding.cardOptionWhatsApp.setOnClickListener {
            if (dialogBinding.cbSendWhatsApp.isEnabled) {
                dialogBinding.cbSendWhatsApp.isChecked = !dialogBinding.cbSendWhatsApp.isChecked
            }
        }

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
        // A transparent window background lets only the layout's own background show around the
        // content.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogBinding.btnCloseDialog.setOnClickListener { dialog.dismiss() }

        dialogBinding.btnSaveTransaction.setOnClickListener {
            val amountStr = dialogBinding.etAmount.text.toString().trim()
            val note = dialogBinding.etNote.text.toString().trim()

            val amount = amountStr.toDoubleOrNull()
            if (amount != null && amount > 0) {
                // The dialog is dismissed only inside the view model's completion callback, so
                // messages, the toast and dismissal all wait until the add is reported done.
                viewModel.addTransaction(customerId, amount, type, note, calendar.timeInMillis) {
                    val customer = currentCustomer
                    if (customer != null && !customer.phone.isNullOrBlank()) {
                        // Calculate live updated balance
                        val newCalculatedBalance = if (type == TransactionType.GAVE) {
                            // The new balance is worked out locally from the balance before this
                            // entry, not from re-read data. For example, 500 plus a GAVE of 200
                            // gives 700; 500 minus a GOT of 200 gives 300.
                            currentNetBalance + amount
                        } else {
                            currentNetBalance - amount
                        }

                        // Format the message with the effective template
                        val messageBody = MessagingHelper.formatTransactionMessage(
                            customer.name,
                            amount,
                            type,
                            newCalculatedBalance,
                            note,
                            currentEffectiveTemplate
                        )

                        // The checkbox states are read when the callback runs, not when save was
                        // pressed. Both can be checked, in which case SMS is sent first, then
                        // WhatsApp.
                        if (dialogBinding.cbSendSms.isChecked) {
                            MessagingHelper.sendSms(requireContext(), customer.phone, messageBody)
                        }
                        if (dialogBinding.cbSendWhatsApp.isChecked) {
                            MessagingHelper.sendWhatsAppMessage(requireContext(), customer.phone, messageBody)
                        }
                    }
                    Toast.makeText(requireContext(), "Transaction saved successfully!", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            } else {
                Toast.makeText(requireContext(), "Please enter a valid amount", Toast.LENGTH_SHORT).show()
            }
        }

        dialog.show()
    }

    /**
     * Same layout as the add dialog, but the type is fixed to the existing entry's type and there
     * is no way to change it.
     */
    private fun showEditTransactionDialog(existingTxn: Transaction) {
        val dialogBinding = DialogAddTransactionBinding.inflate(layoutInflater)

        val custName = currentCustomer?.name ?: "Customer"
        val type = existingTxn.type
        val context = requireContext()

        val themeColor = if (type == TransactionType.GAVE) {
            ContextCompat.getColor(context, R.color.lekka_red_primary)
        } else {
            ContextCompat.getColor(context, R.color.lekka_green_primary)
        }

        // Apply colors matching transaction type
        dialogBinding.layoutDialogHeader.setBackgroundColor(themeColor)
        dialogBinding.tvHeaderBadge.text = if (type == TransactionType.GAVE) "↑" else "↓"
        dialogBinding.tvDialogTitle.text = if (type == TransactionType.GAVE) "Edit Due Entry" else "Edit Paid Entry"
        dialogBinding.tvCustomerSubtitle.text = "Updating entry for $custName"
        dialogBinding.tvCurrencySymbol.setTextColor(themeColor)
        dialogBinding.btnSaveTransaction.backgroundTintList = ColorStateList.valueOf(themeColor)
        dialogBinding.btnSaveTransaction.text = "UPDATE ENTRY"

        // Populate details from existing transaction
        dialogBinding.etAmount.setText(String.format(Locale.US, "%.2f", existingTxn.amount))
        dialogBinding.etNote.setText(existingTxn.note)

        // Setup dynamic note chips
        setupNoteSuggestionChips(dialogBinding, existingTxn.type)

        // Date Picker Support
        val calendar = Calendar.getInstance().apply {
            // The calendar starts from the stored timestamp, so picking a new date keeps the
            // entry's original time of day.
            timeInMillis = existingTxn.timestamp
        }
        val sdf = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())

        fun updateDateDisplay() {
            val isToday = DateUtils.isToday(calendar.timeInMillis)
            val dateStr = sdf.format(calendar.time)
            dialogBinding.tvTransactionDateValue.text = if (isToday) "Today ($dateStr)" else dateStr
        }
        updateDateDisplay()

        dialogBinding.cardTransactionDate.setOnClickListener {
            DatePickerDialog(
                requireContext(),
                { _, year, month, dayOfMonth ->
                    calendar.set(Calendar.YEAR, year)
                    calendar.set(Calendar.MONTH, month)
                    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    updateDateDisplay()
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        // Hide Messaging toggles in Edit Mode
        dialogBinding.cbSendSms.isEnabled = false
        dialogBinding.cbSendSms.isChecked = false
        dialogBinding.cbSendWhatsApp.isEnabled = false
        dialogBinding.cbSendWhatsApp.isChecked = false
        // Messaging is switched off and its cards are hidden, so edits never send SMS or WhatsApp.
        dialogBinding.cardOptionSms.visibility = View.GONE
        dialogBinding.cardOptionWhatsApp.visibility = View.GONE

        val dialog = AlertDialog.Builder(requireContext())
            .setView(dialogBinding.root)
            .create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        dialogBinding.btnCloseDialog.setOnClickListener { dialog.dismiss() }

        dialogBinding.btnSaveTransaction.setOnClickListener {
            val amountStr = dialogBinding.etAmount.text.toString().trim()
            val note = dialogBinding.etNote.text.toString().trim()

            val amount = amountStr.toDoubleOrNull()
            if (amount != null && amount > 0) {
                // copy keeps every other field (such as id, type and customer) and stamps
                // lastUpdated with the current time.
                val updatedTxn = existingTxn.copy(
                    amount = amount,
                    note = note,
                    timestamp = calendar.timeInMillis,
                    lastUpdated = System.currentTimeMillis()
                )
                viewModel.updateTransaction(updatedTxn) {
                    Toast.makeText(requireContext(), "Transaction updated successfully!", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }
            } else {
                Toast.makeText(requireContext(), R.string.err_invalid_amount, Toast.LENGTH_SHORT).show()
            }
        }

        dialog.show()
    }

    private fun showDeleteTransactionDialog(txn: Transaction) {
        // The success toast and dismissal happen right after deleteTransaction is called; unlike
        // add and update, no completion callback is awaited.
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.delete_tx_title)
            .setMessage(getString(R.string.delete_tx_msg, txn.amount))
            .setPositiveButton(R.string.delete) { dialog, _ ->
                viewModel.deleteTransaction(txn)
                Toast.makeText(requireContext(), R.string.msg_tx_deleted, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun setupNoteSuggestionChips(dialogBinding: DialogAddTransactionBinding, type: TransactionType) {
        val prefs = BelviRaPreferences.getInstance(requireContext().applicationContext)
        // Each suggestion uses the saved preference for that type if it is non-blank, otherwise a
        // built-in default. Values are read once, when the dialog is built, so changes made while
        // it is open are not seen.
        val note1 = if (type == TransactionType.GAVE) prefs.dueNote1.value.takeIf { it.isNotBlank() } ?: "Cable Bill" else prefs.paidNote1.value.takeIf { it.isNotBlank() } ?: "Cash"
        val note2 = if (type == TransactionType.GAVE) prefs.dueNote2.value.takeIf { it.isNotBlank() } ?: "Remote" else prefs.paidNote2.value.takeIf { it.isNotBlank() } ?: "GPay"
        val note3 = if (type == TransactionType.GAVE) prefs.dueNote3.value.takeIf { it.isNotBlank() } ?: "Adapter" else prefs.paidNote3.value.takeIf { it.isNotBlank() } ?: "PhonePe"

        dialogBinding.chipNote1.text = note1
        dialogBinding.chipNote1.visibility = if (note1.isNotBlank()) View.VISIBLE else View.GONE
        // A chip tap replaces the whole note text rather than appending to it.
        dialogBinding.chipNote1.setOnClickListener { dialogBinding.etNote.setText(note1) }

        dialogBinding.chipNote2.text = note2
        dialogBinding.chipNote2.visibility = if (note2.isNotBlank()) View.VISIBLE else View.GONE
        dialogBinding.chipNote2.setOnClickListener { dialogBinding.etNote.setText(note2) }

        dialogBinding.chipNote3.text = note3
        dialogBinding.chipNote3.visibility = if (note3.isNotBlank()) View.VISIBLE else View.GONE
        dialogBinding.chipNote3.setOnClickListener { dialogBinding.etNote.setText(note3) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // activity may already be null at this point, so a safe cast is used. The display flags
        // are reverted so the title shows again; the custom view stays set but is no longer
        // displayed.
        val appCompatActivity = activity as? AppCompatActivity
        val supportActionBar = appCompatActivity?.supportActionBar
        supportActionBar?.setDisplayShowCustomEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        customActionBarBinding = null
        // Cleared last so the binding cannot be used once the view is gone; see binding.
        _binding = null
    }
}
