/*
 * Exchanges business, customer, transaction and message-template records between two nearby
 * devices over Nearby Connections, then merges what arrives into the local database. One side
 * calls startHosting to advertise and the other calls startJoining to discover; both share one
 * connection callback. When a connection is accepted, each device serialises its records to JSON
 * and sends them to the peer as a stream. The received JSON is merged by timestamp. Every step
 * reports through updateState, which feeds the two StateFlows that the UI observes.
 */
package com.belvira.data.sync

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.nearby.Nearby
import com.google.android.gms.nearby.connection.AdvertisingOptions
import com.google.android.gms.nearby.connection.ConnectionInfo
import com.google.android.gms.nearby.connection.ConnectionLifecycleCallback
import com.google.android.gms.nearby.connection.ConnectionResolution
import com.google.android.gms.nearby.connection.ConnectionsClient
import com.google.android.gms.nearby.connection.ConnectionsStatusCodes
import com.google.android.gms.nearby.connection.DiscoveredEndpointInfo
import com.google.android.gms.nearby.connection.DiscoveryOptions
import com.google.android.gms.nearby.connection.EndpointDiscoveryCallback
import com.google.android.gms.nearby.connection.Payload
import com.google.android.gms.nearby.connection.PayloadCallback
import com.google.android.gms.nearby.connection.PayloadTransferUpdate
import com.google.android.gms.nearby.connection.Strategy
import com.google.gson.Gson
import com.belvira.data.AppDatabase
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The context is also passed to AlertDialog.Builder when a connection comes in, so it has to be
 * one that can show a dialog.
 */
class NearbySyncManager(
    private val context: Context,
    private val database: AppDatabase
) {
    private val connectionsClient: ConnectionsClient = Nearby.getConnectionsClient(context)
    private val gson = Gson()
    /**
     * Advertising and discovery both use this id, so a host and a joiner only see each other when
     * they run this same value.
     */
    private val serviceId = "com.belvira.sync"
    
    // Status text for UI updates
    private val _status = MutableStateFlow("Idle")
    /**
     * The UI reads this plain text; syncState carries the same event as a typed state, and
     * updateState always writes both together.
     */
    val status: StateFlow<String> = _status

    // Detailed SyncState for UI transitions
    private val _syncState = MutableStateFlow<SyncState>(SyncState.Idle)
    val syncState: StateFlow<SyncState> = _syncState

    /**
     * Database and stream work runs on the IO dispatcher. The SupervisorJob keeps one failed send
     * or merge from cancelling the other coroutines in the scope.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * This is set only when a connection reports STATUS_OK. It is cleared by stopAll or by a
     * disconnect from this same endpoint.
     */
    private var connectedEndpointId: String? = null
    /**
     * sendData reads this list when a peer connects. An empty list means every business goes into
     * the business part of the payload.
     */
    private var selectedBusinessIds: List<String> = emptyList()

    private fun updateState(statusMsg: String, state: SyncState) {
        _status.value = statusMsg
        _syncState.value = state
    }

    /**
     * && binds tighter than ||, so the ApiException test is one term and each message check stands
     * alone. The "LOCATION" check already covers "ACCESS_COARSE_LOCATION". For example, a message
     * "Missing ACCESS_FINE_LOCATION" gets the location-settings text.
     */
    private fun formatErrorMessage(action: String, e: Exception): String {
        return if (e is ApiException && e.statusCode == 8034 ||
            e.message?.contains("8034") == true ||
            e.message?.contains("ACCESS_COARSE_LOCATION") == true ||
            e.message?.contains("LOCATION") == true) {
            "Failed to start $action: Location permission or Location Services (GPS) is turned off. Please enable Location in device settings."
        } else {
            "Failed to start $action: ${e.message}"
        }
    }

    fun startHosting(businessIds: List<String>) {
        // The selection is stored before advertising because sendData may run as soon as any peer
        // connects.
        selectedBusinessIds = businessIds
        val advertisingOptions = AdvertisingOptions.Builder()
            .setStrategy(Strategy.P2P_STAR)
            .build()

        // This device model is the name the joiner sees, and it appears in the joiner's accept
        // dialog.
        val endpointName = Build.MODEL

        connectionsClient.startAdvertising(
            endpointName,
            serviceId,
            connectionLifecycleCallback,
            advertisingOptions
        ).addOnSuccessListener {
            val msg = "Hosting sync... Waiting for connections."
            updateState(msg, SyncState.Hosting(msg))
        }.addOnFailureListener { e ->
            val msg = formatErrorMessage("hosting", e)
            updateState(msg, SyncState.Error(msg))
        }
    }

    fun startJoining(businessIds: List<String>) {
        // The selection is kept as on the hosting side, since the joiner also sends its own data
        // once connected.
        selectedBusinessIds = businessIds
        // The strategy has to match the host's P2P_STAR for discovery to find the advertiser.
        val discoveryOptions = DiscoveryOptions.Builder()
            .setStrategy(Strategy.P2P_STAR)
            .build()

        connectionsClient.startDiscovery(
            serviceId,
            endpointDiscoveryCallback,
            discoveryOptions
        ).addOnSuccessListener {
            val msg = "Discovering host..."
            updateState(msg, SyncState.Discovering(msg))
        }.addOnFailureListener { e ->
            val msg = formatErrorMessage("discovery", e)
            updateState(msg, SyncState.Error(msg))
        }
    }

    /**
     * Advertising, discovery and every connection are torn down. selectedBusinessIds is left as it
     * is until the next start call sets it again.
     */
    fun stopAll() {
        connectionsClient.stopAdvertising()
        connectionsClient.stopDiscovery()
        connectionsClient.stopAllEndpoints()
        connectedEndpointId = null
        updateState("Idle", SyncState.Idle)
    }

    /**
     * Both sides use this callback: the host passes it to startAdvertising and the joiner to
     * requestConnection.
     */
    private val connectionLifecycleCallback = object : ConnectionLifecycleCallback() {
        override fun onConnectionInitiated(endpointId: String, info: ConnectionInfo) {
            // Accept only once the user has checked that both phones show the same code
            val msg = "Connection initiated from ${info.endpointName}. Confirm code ${info.authenticationDigits}..."
            // The state moves to Connected, holding the peer's name, before the user accepts. Only
            // STATUS_OK later records the endpoint id.
            updateState(msg, SyncState.Connected(info.endpointName))
            AlertDialog.Builder(context)
                .setTitle("Accept connection to ${info.endpointName}?")
                .setMessage("Confirm that the code ${info.authenticationDigits} is also shown on the other device.")
                .setCancelable(false)
                .setPositiveButton("Accept") { _, _ -> connectionsClient.acceptConnection(endpointId, payloadCallback) }
                .setNegativeButton("Cancel") { _, _ -> connectionsClient.rejectConnection(endpointId) }
                .show()
        }

        override fun onConnectionResult(endpointId: String, result: ConnectionResolution) {
            // Both devices receive STATUS_OK, and each calls sendData. That makes the exchange
            // two-way, with each side merging the other's records.
            when (result.status.statusCode) {
                ConnectionsStatusCodes.STATUS_OK -> {
                    connectedEndpointId = endpointId
                    val msg = "Connected. Starting sync..."
                    updateState(msg, SyncState.Connected(endpointId))
                    // Send Data to the connected peer
                    sendData(endpointId)
                }
                ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED -> {
                    val msg = "Connection rejected."
                    updateState(msg, SyncState.Error(msg))
                }
                ConnectionsStatusCodes.STATUS_ERROR -> {
                    val msg = "Connection error."
                    updateState(msg, SyncState.Error(msg))
                }
                else -> {
                    val msg = "Unknown connection status."
                    updateState(msg, SyncState.Error(msg))
                }
            }
        }

        override fun onDisconnected(endpointId: String) {
            // Disconnects from an endpoint that is not tracked, such as a rejected one, leave the
            // state unchanged.
            if (connectedEndpointId == endpointId) {
                connectedEndpointId = null
                val msg = "Disconnected."
                updateState(msg, SyncState.Error("Disconnected from peer."))
            }
        }
    }

    /**
     * acceptConnection registers this callback, so it gets payloads only from endpoints the user
     * accepted.
     */
    private val payloadCallback = object : PayloadCallback() {
        override fun onPayloadReceived(endpointId: String, payload: Payload) {
            if (payload.type == Payload.Type.BYTES) {
                val receivedBytes = payload.asBytes()
                if (receivedBytes != null) {
                    val jsonString = String(receivedBytes, StandardCharsets.UTF_8)
                    // Small byte payloads are decoded here. processReceivedData then moves the
                    // merge onto the IO scope.
                    processReceivedData(jsonString)
                }
            } else if (payload.type == Payload.Type.STREAM) {
                // The stream fills as the data arrives, so it is read off the main thread
                val stream = payload.asStream()?.asInputStream() ?: return
                scope.launch {
                    runCatching { stream.use { String(it.readBytes(), StandardCharsets.UTF_8) } }
                        .onSuccess { processReceivedData(it) }
                        .onFailure { e ->
                            val err = "Error receiving data: ${e.message}"
                            updateState(err, SyncState.Error(err))
                        }
                }
            }
        }

        // Updates come for outgoing and incoming transfers alike. Either one finishing can set
        // this message unless a merge has already reached Success.
        override fun onPayloadTransferUpdate(endpointId: String, update: PayloadTransferUpdate) {
            // A send can end after the peer's data is merged; the merge result stays shown
            if (update.status == PayloadTransferUpdate.Status.SUCCESS && _syncState.value !is SyncState.Success) {
                val msg = "Data transferred successfully."
                updateState(msg, SyncState.Transferring(msg))
            }
        }
    }

    private val endpointDiscoveryCallback = object : EndpointDiscoveryCallback() {
        override fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo) {
            val msg = "Found endpoint: ${info.endpointName}. Requesting connection..."
            updateState(msg, SyncState.Discovering(msg))
            // The request uses the same lifecycle callback, so the joiner also sees the
            // confirm-code dialog.
            connectionsClient.requestConnection(
                Build.MODEL,
                endpointId,
                connectionLifecycleCallback
            ).addOnFailureListener { e ->
                val msgErr = "Failed to request connection: ${e.message}"
                updateState(msgErr, SyncState.Error(msgErr))
            }
        }

        override fun onEndpointLost(endpointId: String) {
            val msg = "Lost endpoint: $endpointId"
            // The state stays Discovering because discovery keeps running after an endpoint is
            // lost.
            updateState(msg, SyncState.Discovering("Lost endpoint $endpointId. Still discovering..."))
        }
    }

    /**
     * The data is gathered and sent on the IO scope. The call returns right away to the connection
     * callback.
     */
    private fun sendData(endpointId: String) {
        scope.launch {
            try {
                // Fetch the data to send, limited to the selected businesses if any
                val allBusinesses = database.businessDao().getAllBusinessesSync()
                val businessesToSync = if (selectedBusinessIds.isEmpty()) {
                    allBusinesses
                } else {
                    // For example, with selectedBusinessIds = [b1] and local businesses b1 and b2,
                    // only b1 is sent.
                    allBusinesses.filter { selectedBusinessIds.contains(it.id) }
                }
                
                // The customer and transaction queries take the selection themselves. Message
                // templates are not filtered and are all sent.
                val customers = database.customerDao().getAllCustomersSync(selectedBusinessIds)
                val transactions = database.transactionDao().getAllTransactionsSync(selectedBusinessIds)
                val templates = database.messageTemplateDao().getAllTemplatesSync()

                val payload = SyncPayload(
                    businesses = businessesToSync,
                    customers = customers,
                    transactions = transactions,
                    messageTemplates = templates
                )

                val jsonString = gson.toJson(payload)
                val bytes = jsonString.toByteArray(StandardCharsets.UTF_8)
                // A bytes payload holds at most 32 KB, so the data goes as a stream
                connectionsClient.sendPayload(endpointId, Payload.fromStream(ByteArrayInputStream(bytes)))
                    .addOnFailureListener { e ->
                        val err = "Error sending data: ${e.message}"
                        updateState(err, SyncState.Error(err))
                    }
                val msg = "Sending data..."
                // If the peer's data was merged first, Success is kept instead of being replaced
                // by a send message.
                if (_syncState.value !is SyncState.Success) updateState(msg, SyncState.Transferring(msg))
            } catch (e: Exception) {
                val msg = "Error preparing data: ${e.message}"
                updateState(msg, SyncState.Error(msg))
            }
        }
    }

    /**
     * This can be called from the callback thread for byte payloads or from a scope coroutine for
     * streams. Either way it starts its own coroutine.
     */
    private fun processReceivedData(json: String) {
        scope.launch {
            try {
                val msg = "Merging received data..."
                updateState(msg, SyncState.Transferring(msg))
                // Invalid JSON or an empty string makes this throw or yield null. In both cases
                // the catch below reports Error.
                val payload = gson.fromJson(json, SyncPayload::class.java)

                // Index local entries by id for timestamp conflict resolution
                val localBusinesses = database.businessDao().getAllBusinessesSync().associateBy { it.id }
                // The full local tables are loaded here, not the selection-filtered ones, so
                // remote rows are compared against every local row with the same id.
                val localCustomers = database.customerDao().getAllCustomersSyncAll().associateBy { it.id }
                val localTransactions = database.transactionDao().getAllTransactionsSyncAll().associateBy { it.id }
                val localTemplates = database.messageTemplateDao().getAllTemplatesSync().associateBy { it.id }

                // Keep remote entries that are new or have a later lastUpdated timestamp
                val businessesToInsert = payload.businesses.filter { remote ->
                    val local = localBusinesses[remote.id]
                    // The remote row wins only if its timestamp is strictly later. With a local
                    // lastUpdated of 100, a remote 150 is inserted, while a remote 100 or 90 is
                    // skipped, so a tie keeps the local row.
                    local == null || remote.lastUpdated > local.lastUpdated
                }
                val customersToInsert = payload.customers.filter { remote ->
                    val local = localCustomers[remote.id]
                    local == null || remote.lastUpdated > local.lastUpdated
                }
                val transactionsToInsert = payload.transactions.filter { remote ->
                    val local = localTransactions[remote.id]
                    local == null || remote.lastUpdated > local.lastUpdated
                }
                val templatesToInsert = payload.messageTemplates.filter { remote ->
                    val local = localTemplates[remote.id]
                    local == null || remote.lastUpdated > local.lastUpdated
                }

                // Insert the merged entries one by one
                businessesToInsert.forEach {
                    database.businessDao().insertBusiness(it)
                }
                customersToInsert.forEach {
                    database.customerDao().insertCustomer(it)
                }
                transactionsToInsert.forEach {
                    database.transactionDao().insertTransaction(it)
                }
                templatesToInsert.forEach {
                    database.messageTemplateDao().insertTemplate(it)
                }

                val successMsg = "Sync and merge complete!"
                // Success marks the end of the merge. The send path and transfer updates check for
                // it so they do not overwrite it.
                updateState(successMsg, SyncState.Success(successMsg))
            } catch (e: Exception) {
                val err = "Error merging data: ${e.message}"
                updateState(err, SyncState.Error(err))
            }
        }
    }
}
