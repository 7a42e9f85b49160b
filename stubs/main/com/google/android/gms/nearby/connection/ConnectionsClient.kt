/*
 * Stand-in for the nearby-connections client (see ../Nearby.kt). It works inside one process: an
 * advertiser and a discoverer with the same service id find each other, a requested connection is
 * initiated on both sides with the same 4-digit code, opens once both accept and ends when either
 * rejects, byte payloads of up to 32 KB and stream payloads reach the other side's payload callback
 * with a SUCCESS transfer update on both sides, and stopping ends it. Callbacks arrive on the main
 * thread, as on a phone.
 */
package com.google.android.gms.nearby.connection

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.InputStream
import java.util.UUID

class ConnectionsClient internal constructor(@Suppress("unused") private val context: Context) {
    internal val endpointId: String = UUID.randomUUID().toString().substring(0, 4).uppercase()
    private var advertising: Advertiser? = null
    private var discovering: Discoverer? = null
    private val connections = mutableMapOf<String, Connection>()

    private class Advertiser(val client: ConnectionsClient, val name: String, val serviceId: String, val callback: ConnectionLifecycleCallback)
    private class Discoverer(val client: ConnectionsClient, val serviceId: String, val callback: EndpointDiscoveryCallback)

    /** One side's view of a connection: the peer, this side's callbacks, and whether it accepted. */
    private class Connection(val peer: ConnectionsClient, val lifecycle: ConnectionLifecycleCallback) {
        var payloads: PayloadCallback? = null
        var open = false
    }

    /**
     * The options, and with them the strategy, are ignored here; the real client uses the strategy
     * to decide which endpoints may connect.
     */
    fun startAdvertising(name: String, serviceId: String, callback: ConnectionLifecycleCallback, options: AdvertisingOptions): Task<Void> =
        synchronized(Registry) {
            if (advertising != null) return failure(ConnectionsStatusCodes.STATUS_ALREADY_ADVERTISING)
            val advertiser = Advertiser(this, name, serviceId, callback)
            advertising = advertiser
            Registry.advertisers += advertiser
            Registry.discoverers.filter { it.serviceId == serviceId }.forEach { found(it, advertiser) }
            Tasks.forResult(null)
        }

    fun startDiscovery(serviceId: String, callback: EndpointDiscoveryCallback, options: DiscoveryOptions): Task<Void> =
        synchronized(Registry) {
            if (discovering != null) return failure(ConnectionsStatusCodes.STATUS_ALREADY_DISCOVERING)
            val discoverer = Discoverer(this, serviceId, callback)
            discovering = discoverer
            Registry.discoverers += discoverer
            Registry.advertisers.filter { it.serviceId == serviceId && it.client !== this }.forEach { found(discoverer, it) }
            Tasks.forResult(null)
        }

    fun stopAdvertising() = synchronized(Registry) {
        advertising?.let { advertiser ->
            Registry.advertisers -= advertiser
            Registry.discoverers.filter { it.serviceId == advertiser.serviceId }
                .forEach { d -> post { d.callback.onEndpointLost(endpointId) } }
        }
        advertising = null
    }

    fun stopDiscovery() = synchronized(Registry) {
        discovering?.let { Registry.discoverers -= it }
        discovering = null
    }

    fun requestConnection(name: String, endpointId: String, callback: ConnectionLifecycleCallback): Task<Void> =
        synchronized(Registry) {
            val advertiser = Registry.advertisers.firstOrNull { it.client.endpointId == endpointId }
                ?: return failure(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)
            val host = advertiser.client
            connections[endpointId] = Connection(host, callback)
            host.connections[this.endpointId] = Connection(this, advertiser.callback)
            // The four digits come from a hash of the two sorted endpoint ids, so both sides see
            // the same code; the real client derives its token from the connection's key exchange.
            val digits = "%04d".format(Math.floorMod(listOf(this.endpointId, endpointId).sorted().hashCode(), 10000))
            post { advertiser.callback.onConnectionInitiated(this.endpointId, ConnectionInfo(name, digits)) }
            post { callback.onConnectionInitiated(endpointId, ConnectionInfo(advertiser.name, digits)) }
            Tasks.forResult(null)
        }

    fun acceptConnection(endpointId: String, payloadCallback: PayloadCallback): Task<Void> =
        synchronized(Registry) {
            val mine = connections[endpointId] ?: return failure(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)
            mine.payloads = payloadCallback
            val theirs = mine.peer.connections[this.endpointId]
            if (theirs?.payloads != null) {
                mine.open = true
                theirs.open = true
                val ok = ConnectionResolution(Status(ConnectionsStatusCodes.STATUS_OK))
                post { mine.lifecycle.onConnectionResult(endpointId, ok) }
                post { theirs.lifecycle.onConnectionResult(this.endpointId, ok) }
            }
            Tasks.forResult(null)
        }

    fun rejectConnection(endpointId: String): Task<Void> =
        synchronized(Registry) {
            val mine = connections.remove(endpointId) ?: return failure(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)
            val theirs = mine.peer.connections.remove(this.endpointId)
            val rejected = ConnectionResolution(Status(ConnectionsStatusCodes.STATUS_CONNECTION_REJECTED))
            post { mine.lifecycle.onConnectionResult(endpointId, rejected) }
            theirs?.let { post { it.lifecycle.onConnectionResult(this.endpointId, rejected) } }
            Tasks.forResult(null)
        }

    fun sendPayload(endpointId: String, payload: Payload): Task<Void> =
        synchronized(Registry) {
            val mine = connections[endpointId]
            val theirs = mine?.peer?.connections?.get(this.endpointId)
            if (mine == null || theirs == null || !mine.open) return failure(ConnectionsStatusCodes.STATUS_ENDPOINT_UNKNOWN)
            if ((payload.asBytes()?.size ?: 0) > MAX_BYTES_DATA_SIZE) return failure(ConnectionsStatusCodes.STATUS_PAYLOAD_IO_ERROR)
            // One SUCCESS update is sent at once for each payload, streams included. The real
            // client also sends IN_PROGRESS updates while a transfer runs.
            val update = PayloadTransferUpdate(payload.id, PayloadTransferUpdate.Status.SUCCESS)
            post {
                theirs.payloads?.onPayloadReceived(this.endpointId, payload)
                theirs.payloads?.onPayloadTransferUpdate(this.endpointId, update)
                mine.payloads?.onPayloadTransferUpdate(endpointId, update)
            }
            Tasks.forResult(null)
        }

    fun stopAllEndpoints() = synchronized(Registry) {
        connections.forEach { (peerId, mine) ->
            mine.peer.connections.remove(endpointId)?.let { theirs -> post { theirs.lifecycle.onDisconnected(endpointId) } }
            if (mine.open) post { mine.lifecycle.onDisconnected(peerId) }
        }
        connections.clear()
    }

    private fun found(discoverer: Discoverer, advertiser: Advertiser) {
        val info = DiscoveredEndpointInfo(advertiser.serviceId, advertiser.name)
        post { discoverer.callback.onEndpointFound(advertiser.client.endpointId, info) }
    }

    private fun failure(code: Int): Task<Void> = Tasks.forException(ApiException(Status(code)))

    private fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }

    companion object {
        const val MAX_BYTES_DATA_SIZE = 32768
    }

    /** What the radio would carry: every advertiser and discoverer in this process. */
    private object Registry {
        val advertisers = mutableListOf<Advertiser>()
        val discoverers = mutableListOf<Discoverer>()
    }
}

abstract class ConnectionLifecycleCallback {
    abstract fun onConnectionInitiated(endpointId: String, info: ConnectionInfo)
    abstract fun onConnectionResult(endpointId: String, result: ConnectionResolution)
    abstract fun onDisconnected(endpointId: String)
}

abstract class EndpointDiscoveryCallback {
    abstract fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo)
    abstract fun onEndpointLost(endpointId: String)
}

abstract class PayloadCallback {
    abstract fun onPayloadReceived(endpointId: String, payload: Payload)
    abstract fun onPayloadTransferUpdate(endpointId: String, update: PayloadTransferUpdate)
}

class ConnectionInfo(val endpointName: String, val authenticationDigits: String)

class DiscoveredEndpointInfo(val serviceId: String, val endpointName: String)

class ConnectionResolution(val status: Status)

object ConnectionsStatusCodes {
    const val STATUS_OK = 0
    const val STATUS_ERROR = 13
    const val STATUS_ALREADY_ADVERTISING = 8001
    const val STATUS_ALREADY_DISCOVERING = 8002
    const val STATUS_CONNECTION_REJECTED = 8004
    const val STATUS_ENDPOINT_UNKNOWN = 8011
    const val STATUS_PAYLOAD_IO_ERROR = 8013
}

class Strategy private constructor(private val name: String) {
    override fun toString() = name

    companion object {
        @JvmField
        val P2P_STAR = Strategy("P2P_STAR")
    }
}

class AdvertisingOptions private constructor(val strategy: Strategy?) {
    class Builder {
        private var strategy: Strategy? = null
        fun setStrategy(strategy: Strategy) = apply { this.strategy = strategy }
        fun build() = AdvertisingOptions(strategy)
    }
}

class DiscoveryOptions private constructor(val strategy: Strategy?) {
    class Builder {
        private var strategy: Strategy? = null
        fun setStrategy(strategy: Strategy) = apply { this.strategy = strategy }
        fun build() = DiscoveryOptions(strategy)
    }
}

class Payload private constructor(val id: Long, val type: Int, private val bytes: ByteArray?, private val stream: Stream? = null) {
    fun asBytes(): ByteArray? = bytes

    fun asStream(): Stream? = stream

    /** In one process the receiver reads the sender's own stream. */
    class Stream(private val input: InputStream) {
        fun asInputStream(): InputStream = input
    }

    object Type {
        const val BYTES = 1
        const val STREAM = 3
    }

    companion object {
        private var nextId = 1L

        @JvmStatic
        fun fromBytes(bytes: ByteArray): Payload = synchronized(this) { Payload(nextId++, Type.BYTES, bytes) }

        @JvmStatic
        fun fromStream(input: InputStream): Payload = synchronized(this) { Payload(nextId++, Type.STREAM, null, Stream(input)) }
    }
}

class PayloadTransferUpdate(val payloadId: Long, val status: Int) {
    object Status {
        const val SUCCESS = 1
    }
}
