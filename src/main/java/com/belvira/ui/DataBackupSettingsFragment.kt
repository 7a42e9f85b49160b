/*
 * Hosts the backup settings screen. From it the user can export one business to a JSON document,
 * restore a business from a JSON document, import an OkCredit spreadsheet, turn the automatic
 * midnight backup on or off, and pick the backup folder. Each system picker is an activity-result
 * launcher created when the fragment is constructed, and its callback passes the chosen Uri on to
 * the view model or to performExport or performImport. Export needs two steps in order:
 * showExportBusinessChooser stores pendingExportBusinessId, and the export launcher's callback
 * reads it back later. File work runs on Dispatchers.IO, and results come back to the main thread
 * through withContext.
 */
package com.belvira.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.belvira.data.AppDatabase
import com.belvira.data.model.Business
import com.belvira.data.repository.BelviRaRepository
import com.belvira.data.sync.SyncPayload
import com.belvira.databinding.FragmentDataBackupSettingsBinding
import com.belvira.util.BelviRaPreferences
import com.belvira.util.import_.OkCreditImporter
import com.belvira.util.import_.SupportedImportApp
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.firstOrNull

class DataBackupSettingsFragment : Fragment() {

    /**
     * Holds the view binding. It is set in onCreateView and cleared in onDestroyView, so it is
     * non-null only while the view exists.
     */
    private var _binding: FragmentDataBackupSettingsBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView, so only
     * use it while the view is alive.
     */
    internal val binding get() = _binding!!

    /**
     * The factory lambda runs lazily on first access to viewModel, so the first access must happen
     * while the fragment is attached, because requireContext throws otherwise.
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
     * Written by the business chooser just before the create-document picker opens, and read in
     * that picker's callback. It is never cleared, so it keeps the last chosen id.
     */
    private var pendingExportBusinessId: String? = null

    /**
     * Registered as a property initializer because AndroidX only accepts registerForActivityResult
     * before the fragment reaches STARTED. A null uri means the user cancelled, and nothing
     * happens.
     */
    private val exportBackupLauncher = registerForActivityResult(
        ActivityResultContracts.CreateDocument("application/json")
    ) { uri ->
        if (uri != null) {
            // Uses the active business only when no business was chosen through the chooser in
            // this fragment instance.
            val bizId = pendingExportBusinessId ?: viewModel.activeBusinessId.value
            performExport(uri, bizId)
        }
    }

    private val importBackupLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            performImport(uri)
        }
    }

    private val importOkCreditLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocument()
    ) { uri ->
        if (uri != null) {
            // Hands the spreadsheet Uri and a fresh importer to the view model. Progress and
            // results come back through importState, which observeImportState collects.
            viewModel.importBackupData(uri, requireContext(), OkCreditImporter())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDataBackupSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cardBackupBusiness.setOnClickListener {
            showBackupRestoreDialog()
        }

        binding.cardImportExternalApp.setOnClickListener {
            showSelectImportAppDialog()
        }

        // Acts only when the new state differs from the stored value. Setting the switch to the
        // value already stored therefore causes no write and shows no toast.
        binding.switchAutoBackup.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked != viewModel.autoBackupEnabled.value) {
                viewModel.setAutoBackupEnabled(requireContext().applicationContext, isChecked)
                val msg = if (isChecked) "Automatic midnight backup enabled" else "Automatic midnight backup disabled"
                Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
            }
        }

        binding.layoutBackupLocation.setOnClickListener {
            showBackupLocationDialog()
        }

        observeAutoBackup()
        observeImportState()
    }

    private fun observeAutoBackup() {
        // Runs three separate collectors in the view lifecycle scope, so each stops when the view
        // is destroyed. One collector would block on its first flow, because collect on a
        // StateFlow never returns.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.autoBackupEnabled.collect(DataBackupSettingsFragmentObserveAutoBackupClosure1x1(this@DataBackupSettingsFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.lastAutoBackupTime.collect(DataBackupSettingsFragmentObserveAutoBackupClosure2x1(this@DataBackupSettingsFragment))
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.autoBackupLocationName.collect(DataBackupSettingsFragmentObserveAutoBackupClosure3x1(this@DataBackupSettingsFragment))
        }
    }

    /**
     * Reads the current values of both flows, so it gives the same text whichever flow changed. If
     * enabled with lastBackup 0, it shows the scheduled text. A positive value is treated as epoch
     * milliseconds and formatted with the device locale.
     */
    internal fun updateAutoBackupSubtitle() {
        val enabled = viewModel.autoBackupEnabled.value
        if (!enabled) {
            binding.tvAutoBackupSubtitle.text = "Disabled"
        } else {
            val lastBackup = viewModel.lastAutoBackupTime.value
            if (lastBackup > 0) {
                val sdf = SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.getDefault())
                binding.tvAutoBackupSubtitle.text = "Enabled • Last backup: ${sdf.format(Date(lastBackup))}"
            } else {
                binding.tvAutoBackupSubtitle.text = "Enabled • Scheduled for midnight"
            }
        }
    }

    private val selectFolderLauncher = registerForActivityResult(
        ActivityResultContracts.OpenDocumentTree()
    ) { uri ->
        if (uri != null) {
            // Asks for both read and write access, because the chosen folder is used for writing
            // backups.
            val takeFlags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or
                    android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            try {
                // Makes the grant persist across app restarts. It throws if the Uri was not
                // granted with persistable flags, which the catch reports as a toast.
                requireContext().contentResolver.takePersistableUriPermission(uri, takeFlags)

                // Folder name is the part of the last path segment after ':', if any
                val folderName = uri.lastPathSegment?.substringAfterLast(':') ?: "Custom Folder"
                // The Uri is stored as a string. As an example, a last segment of
                // primary:Documents/Backups gives the name Documents/Backups, and a segment
                // without a colon is used whole. The fallback name applies only when
                // lastPathSegment is null.
                viewModel.setAutoBackupLocation(uri.toString(), folderName)
                Toast.makeText(requireContext(), "Backup location set to $folderName", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Failed to grant folder permission: ${e.localizedMessage}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showBackupLocationDialog() {
        val options = arrayOf("Default App Storage", "Choose Custom Folder...")
        val currentUri = viewModel.autoBackupLocationUri.value
        // A null or blank stored Uri means default storage, so the first option starts checked.
        val selectedIndex = if (currentUri.isNullOrBlank()) 0 else 1

        AlertDialog.Builder(requireContext())
            .setTitle("Select Backup Location")
            .setSingleChoiceItems(options, selectedIndex) { dialog, which ->
                dialog.dismiss()
                if (which == 0) {
                    // Passing nulls clears the custom folder, so backups fall back to default app
                    // storage.
                    viewModel.setAutoBackupLocation(null, null)
                    Toast.makeText(requireContext(), "Backup location set to Default App Storage", Toast.LENGTH_SHORT).show()
                } else {
                    // Launch folder picker
                    selectFolderLauncher.launch(null)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun observeImportState() {
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.importState.collect(DataBackupSettingsFragmentObserveImportStateClosure1x1(this@DataBackupSettingsFragment))
        }
    }

    private fun showSelectImportAppDialog() {
        // The dialog lists the enum entries in declaration order, so the tapped index maps
        // directly back to an entry.
        val apps = SupportedImportApp.entries
        val appNames = apps.map { it.displayName }.toTypedArray()

        AlertDialog.Builder(requireContext())
            .setTitle("Select App to Import From")
            .setItems(appNames) { _, which ->
                val selected = apps[which]
                if (selected.isSupported) {
                    when (selected) {
                        SupportedImportApp.OK_CREDIT -> {
                            importOkCreditLauncher.launch(arrayOf(
                                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                                "application/vnd.ms-excel",
                                "*/*"
                            ))
                        }
                        else -> {}
                    }
                } else {
                    Toast.makeText(requireContext(), "Import support for this app is coming soon!", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showBackupRestoreDialog() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Takes only the first list the flow emits. It gets null if the flow completes without
            // emitting, and that case is handled like an empty list.
            val businesses = viewModel.allBusinesses.firstOrNull()
            if (businesses.isNullOrEmpty()) {
                Toast.makeText(requireContext(), "No business data available", Toast.LENGTH_SHORT).show()
                return@launch
            }

            val actions = arrayOf("Export Current Business Data", "Restore Business Data from JSON")
            AlertDialog.Builder(requireContext())
                .setTitle("Backup & Restore Data")
                .setItems(actions) { _, which ->
                    when (which) {
                        // Passes the list already loaded, so the chooser shows the same businesses
                        // this dialog checked.
                        0 -> showExportBusinessChooser(businesses)
                        1 -> {
                            // Launch document picker for JSON import
                            importBackupLauncher.launch(arrayOf("application/json", "*/*"))
                        }
                    }
                }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    private fun showExportBusinessChooser(businesses: List<Business>) {
        val names = businesses.map { it.name }.toTypedArray()
        AlertDialog.Builder(requireContext())
            .setTitle("Select Business to Export")
            .setItems(names) { _, which ->
                val selectedBiz = businesses[which]
                // Must be set before the launch, because the launcher callback reads it after the
                // picker returns.
                pendingExportBusinessId = selectedBiz.id
                
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(Date())
                // Whitespace runs in the name become one underscore. For example, Corner Shop
                // gives a name like BelviRa_Corner_Shop_yyyyMMdd_HHmm.json. This is only a
                // suggested name that the user can change in the picker.
                val filename = "BelviRa_${selectedBiz.name.replace("\\s+".toRegex(), "_")}_${timeStamp}.json"
                exportBackupLauncher.launch(filename)
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun performExport(uri: Uri, businessId: String) {
        // The coroutine is cancelled if the view is destroyed while it runs. If the fragment has
        // already detached, requireContext throws IllegalStateException, which the catch handles.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                val payload = viewModel.exportBusinessData(businessId)
                val gson = Gson()
                // Gson serializes the payload by reflection, so its field names become the JSON
                // keys that performImport later reads back.
                val jsonString = gson.toJson(payload)

                // use closes the stream even if write throws. If the resolver returns null,
                // nothing is written.
                requireContext().contentResolver.openOutputStream(uri)?.use { outputStream ->
                    outputStream.write(jsonString.toByteArray(StandardCharsets.UTF_8))
                }

                // Switches to the main thread before any UI feedback, since Toasts and views must
                // not be touched from Dispatchers.IO.
                withContext(Dispatchers.Main, DataBackupSettingsFragmentPerformExportClosure1x2(this@DataBackupSettingsFragment))
            } catch (e: Exception) {
                withContext(Dispatchers.Main, DataBackupSettingsFragmentPerformExportClosure1x3(this@DataBackupSettingsFragment, e))
            }
        }
    }

    private fun performImport(uri: Uri) {
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                // Reads the whole file as UTF-8 text, the same charset the export writes.
                val fileContent = requireContext().contentResolver.openInputStream(uri)?.use { inputStream ->
                    inputStream.bufferedReader(StandardCharsets.UTF_8).use { reader -> reader.readText() }
                }

                // Covers a null stream as well as an empty or whitespace-only file.
                if (fileContent.isNullOrBlank()) {
                    withContext(Dispatchers.Main, DataBackupSettingsFragmentPerformImportClosure1x1(this@DataBackupSettingsFragment))
                    return@launch
                }

                val gson = Gson()
                // Gson returns null when the JSON text is the literal null. Malformed JSON throws
                // instead and goes to the catch.
                val payload = gson.fromJson(fileContent, SyncPayload::class.java)

                if (payload == null) {
                    withContext(Dispatchers.Main, DataBackupSettingsFragmentPerformImportClosure1x2(this@DataBackupSettingsFragment))
                    return@launch
                }

                // Runs on the IO dispatcher. The result is then handed to the main thread for
                // reporting.
                val result = viewModel.importBusinessData(payload)
                withContext(Dispatchers.Main, DataBackupSettingsFragmentPerformImportClosure1x3(this@DataBackupSettingsFragment, result))
            } catch (e: Exception) {
                // Catches any failure from reading, parsing or importing, and reports it on the
                // main thread.
                withContext(Dispatchers.Main, DataBackupSettingsFragmentPerformImportClosure1x4(this@DataBackupSettingsFragment, e))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept. The fragment itself can
        // outlive its view, for example on the back stack.
        _binding = null
    }
}
