/*
 * Drives a screen for peer-to-peer sync of business data. The user picks businesses in a bottom
 * sheet, then taps Host or Join. Each tap checks runtime permissions and location services before
 * handing the selected ids to a NearbySyncManager. The manager's syncState flow is collected for
 * the lifetime of the view, and each state is drawn onto the host card, join card, status badge
 * and progress area. The selection set and business list are shared by the sheet, the summary text
 * and the start buttons. The manager is created in onViewCreated and stopped in onDestroyView,
 * where the binding is also released.
 */
package com.belvira.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.belvira.R
import com.belvira.data.AppDatabase
import com.belvira.data.model.Business
import com.belvira.data.sync.NearbySyncManager
import com.belvira.data.sync.SyncState
import com.belvira.databinding.BottomSheetSyncBusinessSelectBinding
import com.belvira.databinding.FragmentSyncBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SyncFragment : Fragment() {

    /**
     * Backing view binding, non-null only between onCreateView and onDestroyView; the binding
     * getter throws a NullPointerException if read outside that window, for example from a late
     * callback.
     */
    private var _binding: FragmentSyncBinding? = null
    private val binding get() = _binding!!

    /**
     * Assigned in onViewCreated, so a new manager exists for each view; onDestroyView reads it and
     * so relies on onViewCreated having run first.
     */
    private lateinit var syncManager: NearbySyncManager
    /**
     * Ids chosen in the bottom sheet; internal, so other code in the module can read or fill it.
     * The start buttons refuse to run while it is empty and pass the manager a list copy.
     */
    internal val selectedBusinessIds = mutableSetOf<String>()
    /**
     * Nothing in this class assigns it, so it stays empty until set from elsewhere; while empty
     * the selection sheet does not open and the summary reads 0 of 0.
     */
    internal var allBusinessesList: List<Business> = emptyList()

    /**
     * Registered as a field initializer, at construction, because the Activity Result API throws
     * if registration happens after the fragment is started. The result map pairs each requested
     * permission with whether it was granted.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        val denied = permissions.any { !it.value }
        // One refusal among several grants is enough for the toast; an empty result map shows
        // nothing.
        if (denied) {
            Toast.makeText(requireContext(), "Permissions required for Nearby Sync", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSyncBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The manager gets the context and database here rather than at construction, tying it to
        // this view's lifetime.
        val db = AppDatabase.getDatabase(requireContext())
        syncManager = NearbySyncManager(requireContext(), db)

        // Asks for any missing permissions as soon as the screen appears, without the toast or the
        // location check that the start buttons add.
        checkPermissions()

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // Starts a coroutine tied to the view lifecycle whose body is
        // SyncFragmentOnViewCreatedClosure2, built from the database and this fragment; the view
        // lifecycle scope cancels it when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(block = SyncFragmentOnViewCreatedClosure2(db, this))
        binding.btnSelectBusinesses.setOnClickListener {
            showBusinessSelectionBottomSheet()
        }

        binding.btnHostSync.setOnClickListener {
            // The host button toggles: while Hosting it stops everything, otherwise it tries to
            // start. Reading syncState.value uses the manager's latest state, not what the screen
            // last rendered.
            val currentState = syncManager.syncState.value
            if (currentState is SyncState.Hosting) {
                syncManager.stopAll()
            } else {
                // A permission or location problem aborts this tap. Because the request result
                // does not restart hosting, the user must tap again after granting or enabling.
                if (!ensurePermissionsAndLocation()) return@setOnClickListener
                if (selectedBusinessIds.isEmpty()) {
                    Toast.makeText(requireContext(), "Please select at least one business to sync", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // toList() hands the manager a snapshot, so later edits to the selection set do
                // not reach a running session.
                syncManager.startHosting(selectedBusinessIds.toList())
            }
        }

        binding.btnJoinSync.setOnClickListener {
            val currentState = syncManager.syncState.value
            // Mirror of the host toggle: while Discovering this stops all activity; in any other
            // state it runs the same permission, location and empty-selection checks before
            // joining.
            if (currentState is SyncState.Discovering) {
                syncManager.stopAll()
            } else {
                if (!ensurePermissionsAndLocation()) return@setOnClickListener
                if (selectedBusinessIds.isEmpty()) {
                    Toast.makeText(requireContext(), "Please select at least one business to sync", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                syncManager.startJoining(selectedBusinessIds.toList())
            }
        }

        // Calls stopAll whatever the current state, which also covers the Cancel, Done / Reset and
        // Reset labels set by renderSyncState.
        binding.btnStopSync.setOnClickListener {
            syncManager.stopAll()
        }

        // Collect state updates
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emitted SyncState is passed to SyncFragmentOnViewCreatedClosure7x1, built with
            // this fragment; collectLatest cancels unfinished handling of an older state when a
            // newer one arrives.
            syncManager.syncState.collectLatest(SyncFragmentOnViewCreatedClosure7x1(this@SyncFragment))
        }
    }

    /**
     * Maps one SyncState onto every sync widget. Idle, Hosting, Discovering, Success and Error set
     * the card look themselves. Connected and Transferring only set the badge, progress text and
     * stop button and disable both start buttons, so card colors, strokes and start-button labels
     * stay as the previous state left them.
     */
    internal fun renderSyncState(state: SyncState) {
        // Colors are resolved from resources on every call.
        val primary = ContextCompat.getColor(requireContext(), R.color.md_theme_light_primary)
        val primaryContainer = ContextCompat.getColor(requireContext(), R.color.md_theme_light_primaryContainer)
        val cardBg = ContextCompat.getColor(requireContext(), R.color.lekka_card_bg)
        val cardStroke = ContextCompat.getColor(requireContext(), R.color.lekka_card_stroke)
        val successContainer = ContextCompat.getColor(requireContext(), R.color.lekka_green_container)
        val successText = ContextCompat.getColor(requireContext(), R.color.lekka_green_text)
        val errorContainer = ContextCompat.getColor(requireContext(), R.color.lekka_red_container)
        val errorText = ContextCompat.getColor(requireContext(), R.color.lekka_red_text)
        val secondaryText = ContextCompat.getColor(requireContext(), R.color.lekka_text_secondary)
        val neutralBg = ContextCompat.getColor(requireContext(), R.color.lekka_bg)

        when (state) {
            is SyncState.Idle -> {
                // Host Card baseline
                binding.cardHost.setCardBackgroundColor(cardBg)
                binding.cardHost.strokeColor = cardStroke
                // Card stroke width is set in pixels, so 1 dp is converted for the device density;
                // the active card gets 2 dp instead.
                binding.cardHost.strokeWidth = dpToPx(1)
                binding.cardHost.alpha = 1.0f
                binding.tvHostActiveBadge.visibility = View.GONE
                binding.progressHostInline.visibility = View.GONE
                binding.btnHostSync.isEnabled = true
                binding.btnHostSync.text = "Start Hosting"
                binding.btnHostSync.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.btnHostSync.backgroundTintList = ColorStateList.valueOf(primary)

                // Join Card baseline
                binding.cardJoin.setCardBackgroundColor(cardBg)
                binding.cardJoin.strokeColor = cardStroke
                binding.cardJoin.strokeWidth = dpToPx(1)
                binding.cardJoin.alpha = 1.0f
                binding.tvJoinActiveBadge.visibility = View.GONE
                binding.progressJoinInline.visibility = View.GONE
                binding.btnJoinSync.isEnabled = true
                binding.btnJoinSync.text = "Search & Join"
                binding.btnJoinSync.setTextColor(primary)

                // Status Badge baseline
                binding.tvStatusBadgeTitle.text = "IDLE"
                binding.tvStatusBadgeTitle.setTextColor(secondaryText)
                binding.ivStatusBadgeIcon.setImageResource(R.drawable.ic_devices)
                binding.ivStatusBadgeIcon.imageTintList = ColorStateList.valueOf(secondaryText)
                binding.layoutStatusBadge.backgroundTintList = ColorStateList.valueOf(neutralBg)

                // Progress
                binding.progressSync.visibility = View.GONE
                binding.textSyncStatus.text = "Ready to sync. Select Host or Join below to start."
                binding.btnStopSync.visibility = View.GONE
            }
            is SyncState.Hosting -> {
                // Host Card
                binding.cardHost.setCardBackgroundColor(primaryContainer)
                binding.cardHost.strokeColor = primary
                binding.cardHost.strokeWidth = dpToPx(2)
                binding.cardHost.alpha = 1.0f
                binding.tvHostActiveBadge.visibility = View.VISIBLE
                binding.progressHostInline.visibility = View.VISIBLE
                // The host button stays enabled so it can stop hosting; its label and tint switch
                // to the stop look. The join button's text is left as it was.
                binding.btnHostSync.isEnabled = true
                binding.btnHostSync.text = "Stop Hosting"
                binding.btnHostSync.setTextColor(errorText)
                binding.btnHostSync.backgroundTintList = ColorStateList.valueOf(errorContainer)

                // Join Card
                binding.cardJoin.setCardBackgroundColor(cardBg)
                binding.cardJoin.strokeColor = cardStroke
                binding.cardJoin.strokeWidth = dpToPx(1)
                // The inactive card is dimmed to 40% and its button disabled, so the other mode
                // cannot be started while hosting.
                binding.cardJoin.alpha = 0.4f
                binding.tvJoinActiveBadge.visibility = View.GONE
                binding.progressJoinInline.visibility = View.GONE
                binding.btnJoinSync.isEnabled = false

                // Status Badge
                binding.tvStatusBadgeTitle.text = "HOSTING SYNC"
                binding.tvStatusBadgeTitle.setTextColor(primary)
                binding.ivStatusBadgeIcon.setImageResource(R.drawable.ic_p2p_host)
                binding.ivStatusBadgeIcon.imageTintList = ColorStateList.valueOf(primary)
                binding.layoutStatusBadge.backgroundTintList = ColorStateList.valueOf(primaryContainer)

                // Progress
                binding.progressSync.visibility = View.VISIBLE
                // Status text comes from the state's own message rather than a fixed string.
                binding.textSyncStatus.text = state.message
                binding.btnStopSync.visibility = View.GONE
            }
            is SyncState.Discovering -> {
                // Host Card
                binding.cardHost.setCardBackgroundColor(cardBg)
                binding.cardHost.strokeColor = cardStroke
                binding.cardHost.strokeWidth = dpToPx(1)
                binding.cardHost.alpha = 0.4f
                binding.tvHostActiveBadge.visibility = View.GONE
                binding.progressHostInline.visibility = View.GONE
                // Hosting cannot start while discovering; the host button's label and tint are
                // left untouched.
                binding.btnHostSync.isEnabled = false

                // Join Card
                binding.cardJoin.setCardBackgroundColor(primaryContainer)
                binding.cardJoin.strokeColor = primary
                binding.cardJoin.strokeWidth = dpToPx(2)
                binding.cardJoin.alpha = 1.0f
                binding.tvJoinActiveBadge.visibility = View.VISIBLE
                binding.progressJoinInline.visibility = View.VISIBLE
                binding.btnJoinSync.isEnabled = true
                binding.btnJoinSync.text = "Stop Searching"
                binding.btnJoinSync.setTextColor(errorText)

                // Status Badge
                binding.tvStatusBadgeTitle.text = "DISCOVERING PEERS"
                binding.tvStatusBadgeTitle.setTextColor(primary)
                binding.ivStatusBadgeIcon.setImageResource(R.drawable.ic_p2p_join)
                binding.ivStatusBadgeIcon.imageTintList = ColorStateList.valueOf(primary)
                binding.layoutStatusBadge.backgroundTintList = ColorStateList.valueOf(primaryContainer)

                // Progress
                binding.progressSync.visibility = View.VISIBLE
                binding.textSyncStatus.text = state.message
                binding.btnStopSync.visibility = View.GONE
            }
            is SyncState.Connected -> {
                // Both cards return to full opacity but keep whatever colors, strokes and badges
                // Hosting or Discovering gave them.
                binding.cardHost.alpha = 1.0f
                binding.cardJoin.alpha = 1.0f
                binding.tvStatusBadgeTitle.text = "CONNECTED"
                binding.tvStatusBadgeTitle.setTextColor(successText)
                binding.ivStatusBadgeIcon.setImageResource(R.drawable.ic_check_circle)
                binding.ivStatusBadgeIcon.imageTintList = ColorStateList.valueOf(successText)
                binding.layoutStatusBadge.backgroundTintList = ColorStateList.valueOf(successContainer)

                binding.progressSync.visibility = View.VISIBLE
                binding.textSyncStatus.text = "Connected to ${state.deviceName}. Starting data transfer..."
                binding.btnStopSync.visibility = View.VISIBLE
                binding.btnStopSync.text = "Cancel Sync"
                // With both start buttons disabled, the visible stop button is the only control
                // left to cancel.
                binding.btnHostSync.isEnabled = false
                binding.btnJoinSync.isEnabled = false
            }
            is SyncState.Transferring -> {
                binding.tvStatusBadgeTitle.text = "SYNCING DATA"
                binding.tvStatusBadgeTitle.setTextColor(successText)
                binding.ivStatusBadgeIcon.setImageResource(R.drawable.ic_sync_large)
                binding.ivStatusBadgeIcon.imageTintList = ColorStateList.valueOf(successText)
                binding.layoutStatusBadge.backgroundTintList = ColorStateList.valueOf(successContainer)

                binding.progressSync.visibility = View.VISIBLE
                binding.textSyncStatus.text = state.message
                binding.btnStopSync.visibility = View.VISIBLE
                binding.btnStopSync.text = "Cancel"
                binding.btnHostSync.isEnabled = false
                binding.btnJoinSync.isEnabled = false
            }
            is SyncState.Success -> {
                // Host Card baseline
                binding.cardHost.setCardBackgroundColor(cardBg)
                binding.cardHost.strokeColor = cardStroke
                binding.cardHost.strokeWidth = dpToPx(1)
                binding.cardHost.alpha = 1.0f
                binding.tvHostActiveBadge.visibility = View.GONE
                binding.progressHostInline.visibility = View.GONE

                // Join Card baseline
                binding.cardJoin.setCardBackgroundColor(cardBg)
                binding.cardJoin.strokeColor = cardStroke
                binding.cardJoin.strokeWidth = dpToPx(1)
                binding.cardJoin.alpha = 1.0f
                binding.tvJoinActiveBadge.visibility = View.GONE
                binding.progressJoinInline.visibility = View.GONE

                // Status Badge Success
                binding.tvStatusBadgeTitle.text = "SYNC COMPLETED"
                binding.tvStatusBadgeTitle.setTextColor(successText)
                binding.ivStatusBadgeIcon.setImageResource(R.drawable.ic_check_circle)
                binding.ivStatusBadgeIcon.imageTintList = ColorStateList.valueOf(successText)
                binding.layoutStatusBadge.backgroundTintList = ColorStateList.valueOf(successContainer)

                binding.progressSync.visibility = View.GONE
                binding.textSyncStatus.text = state.message
                binding.btnStopSync.visibility = View.VISIBLE
                binding.btnStopSync.text = "Done / Reset"
                binding.btnHostSync.isEnabled = true
                binding.btnHostSync.text = "Start Hosting"
                binding.btnHostSync.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.btnHostSync.backgroundTintList = ColorStateList.valueOf(primary)
                binding.btnJoinSync.isEnabled = true
                binding.btnJoinSync.text = "Search & Join"
                binding.btnJoinSync.setTextColor(primary)
            }
            is SyncState.Error -> {
                // Host Card baseline
                binding.cardHost.setCardBackgroundColor(cardBg)
                binding.cardHost.strokeColor = cardStroke
                binding.cardHost.strokeWidth = dpToPx(1)
                binding.cardHost.alpha = 1.0f
                binding.tvHostActiveBadge.visibility = View.GONE
                binding.progressHostInline.visibility = View.GONE

                // Join Card baseline
                binding.cardJoin.setCardBackgroundColor(cardBg)
                binding.cardJoin.strokeColor = cardStroke
                binding.cardJoin.strokeWidth = dpToPx(1)
                binding.cardJoin.alpha = 1.0f
                binding.tvJoinActiveBadge.visibility = View.GONE
                binding.progressJoinInline.visibility = View.GONE

                // Status Badge Error
                binding.tvStatusBadgeTitle.text = "SYNC ERROR"
                binding.tvStatusBadgeTitle.setTextColor(errorText)
                binding.ivStatusBadgeIcon.setImageResource(R.drawable.ic_delete)
                binding.ivStatusBadgeIcon.imageTintList = ColorStateList.valueOf(errorText)
                binding.layoutStatusBadge.backgroundTintList = ColorStateList.valueOf(errorContainer)

                binding.progressSync.visibility = View.GONE
                binding.textSyncStatus.text = state.message
                binding.btnStopSync.visibility = View.VISIBLE
                binding.btnStopSync.text = "Reset"
                binding.btnHostSync.isEnabled = true
                binding.btnHostSync.text = "Start Hosting"
                binding.btnHostSync.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                binding.btnHostSync.backgroundTintList = ColorStateList.valueOf(primary)
                binding.btnJoinSync.isEnabled = true
                binding.btnJoinSync.text = "Search & Join"
                binding.btnJoinSync.setTextColor(primary)
            }
        }
    }

    /**
     * Truncates toward zero: at density 2.75, 1 dp gives 2 px, and 2 dp gives 5 px (5.5
     * truncated).
     */
    private fun dpToPx(dp: Int): Int {
        return (dp * resources.displayMetrics.density).toInt()
    }

    /**
     * Writes the selection summary from the two shared collections. The count is of selected ids,
     * whether or not each one matches a business in the list.
     */
    internal fun updateSelectedBusinessesUI() {
        val total = allBusinessesList.size
        val selectedCount = selectedBusinessIds.size

        when {
            // With one id, the first business in list order whose id is selected gives the name;
            // if none matches, the text falls back to '1 Business'.
            selectedCount == 1 -> {
                val selectedBiz = allBusinessesList.find { selectedBusinessIds.contains(it.id) }
                val name = selectedBiz?.name ?: "1 Business"
                binding.tvSelectedBusinessesTitle.text = "Syncing '$name'"
                binding.tvSelectedBusinessesSub.text = "Current active business. Tap change to select additional businesses."
            }
            // The total > 1 guard sends a one-business list to the branch above. It also stops an
            // empty list with no selection, where 0 == 0, from reading as all.
            selectedCount == total && total > 1 -> {
                binding.tvSelectedBusinessesTitle.text = "Syncing All Businesses ($total)"
                binding.tvSelectedBusinessesSub.text = "All ledger data will be included in the sync package."
            }
            else -> {
                // Covers every other case: 2 of 3 selected gives 'Syncing 2 of 3 Businesses', and
                // none selected gives 'Syncing 0 of 3 Businesses'.
                binding.tvSelectedBusinessesTitle.text = "Syncing $selectedCount of $total Businesses"
                binding.tvSelectedBusinessesSub.text = "Only selected business ledgers will be shared."
            }
        }
    }

    /**
     * Builds a sheet with one checkbox per business, pre-checked from the current selection.
     * Changes reach selectedBusinessIds only on confirm, so dismissing the sheet any other way
     * keeps the old selection.
     */
    private fun showBusinessSelectionBottomSheet() {
        // With no businesses loaded there is nothing to pick, so the tap is ignored without
        // feedback.
        if (allBusinessesList.isEmpty()) return
        
        val dialog = BottomSheetDialog(requireContext())
        val dialogBinding = BottomSheetSyncBusinessSelectBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        
        val checkBoxes = mutableListOf<CheckBox>()
        // Empties the container first, so it holds only the checkboxes created below.
        dialogBinding.layoutBusinessListContainer.removeAllViews()
        
        allBusinessesList.forEach { biz ->
            val cb = CheckBox(requireContext())
            cb.text = biz.name
            cb.textSize = 15f
            cb.setTextColor(ContextCompat.getColor(requireContext(), R.color.lekka_text_primary))
            cb.isChecked = selectedBusinessIds.contains(biz.id)
            // These padding values are raw pixels, not dp.
            cb.setPadding(12, 16, 12, 16)
            // The tag carries the business id, which the confirm handler reads back.
            cb.tag = biz.id
            checkBoxes.add(cb)
            dialogBinding.layoutBusinessListContainer.addView(cb)
        }

        dialogBinding.btnSelectAll.setOnClickListener {
            // If every box is checked, all are unchecked and the label becomes 'Select All';
            // otherwise all are checked and it becomes 'Deselect All'. Ticking boxes by hand does
            // not update the label.
            val allChecked = checkBoxes.all { it.isChecked }
            checkBoxes.forEach { it.isChecked = !allChecked }
            dialogBinding.btnSelectAll.text = if (allChecked) "Select All" else "Deselect All"
        }

        dialogBinding.btnConfirmSelection.setOnClickListener {
            // The set is rebuilt from scratch, so unchecked businesses drop out. Confirming with
            // none checked leaves it empty, and the start buttons then refuse to run.
            selectedBusinessIds.clear()
            checkBoxes.forEach { cb ->
                if (cb.isChecked) {
                    (cb.tag as? String)?.let { selectedBusinessIds.add(it) }
                }
            }
            updateSelectedBusinessesUI()
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Wi-Fi state and both location permissions are always included. From API 31 (S) the Bluetooth
     * advertise, connect and scan permissions are added, plus NEARBY_WIFI_DEVICES from API 33
     * (TIRAMISU); below 31, BLUETOOTH and BLUETOOTH_ADMIN are used instead.
     */
    private fun getRequiredPermissions(): List<String> {
        val perms = mutableListOf(
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            perms.add(Manifest.permission.BLUETOOTH_ADVERTISE)
            perms.add(Manifest.permission.BLUETOOTH_CONNECT)
            perms.add(Manifest.permission.BLUETOOTH_SCAN)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                perms.add(Manifest.permission.NEARBY_WIFI_DEVICES)
            }
        } else {
            perms.add(Manifest.permission.BLUETOOTH)
            perms.add(Manifest.permission.BLUETOOTH_ADMIN)
        }
        return perms
    }

    private fun isLocationServicesEnabled(): Boolean {
        // A missing service, or one of another type, yields false rather than throwing.
        val locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as? android.location.LocationManager
        return locationManager?.let {
            androidx.core.location.LocationManagerCompat.isLocationEnabled(it)
        } ?: false
    }

    /**
     * Gate for both start buttons: returns true only when every required permission is granted and
     * location services are on. Each failing path starts its own remedy, a permission request or
     * the location settings screen, and returns false without waiting for the outcome.
     */
    private fun ensurePermissionsAndLocation(): Boolean {
        val requiredPerms = getRequiredPermissions()
        val missing = requiredPerms.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            // Only the missing permissions are requested. The launcher callback shows its own
            // toast on any refusal, so a denial can show the message twice.
            requestPermissionLauncher.launch(missing.toTypedArray())
            Toast.makeText(requireContext(), "Permissions required for Nearby Sync", Toast.LENGTH_SHORT).show()
            return false
        }

        if (!isLocationServicesEnabled()) {
            Toast.makeText(requireContext(), "Location Services (GPS) must be turned on for Nearby Sync", Toast.LENGTH_LONG).show()
            // If no activity can open location settings, the exception is swallowed and the toast
            // alone tells the user.
            try {
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            } catch (e: Exception) {
                // Ignore if settings cannot open
            }
            return false
        }
        return true
    }

    /**
     * Same missing-permission check as ensurePermissionsAndLocation, but with no toast and no
     * location test; it runs once during view setup.
     */
    private fun checkPermissions() {
        val requiredPerms = getRequiredPermissions()
        val missing = requiredPerms.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isNotEmpty()) {
            requestPermissionLauncher.launch(missing.toTypedArray())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any hosting or discovery before the view goes, since the manager belongs to this
        // view. The binding is cleared afterwards so the destroyed views are no longer referenced.
        syncManager.stopAll()
        _binding = null
    }
}
