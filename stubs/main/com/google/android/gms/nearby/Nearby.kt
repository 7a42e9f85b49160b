/*
 * Stand-in for Google's nearby-connections API (com.google.android.gms:play-services-nearby),
 * which no registry here serves and which needs Google Play services on a phone. Only the members
 * that NearbySyncManager calls are here. Clients find each other inside this one process by
 * service id; see connection/ConnectionsClient.kt.
 */
package com.google.android.gms.nearby

import android.content.Context
import com.google.android.gms.nearby.connection.ConnectionsClient

object Nearby {
    /** Each call gives a new client, as each phone has its own: it is one endpoint. */
    @JvmStatic
    fun getConnectionsClient(context: Context): ConnectionsClient = ConnectionsClient(context.applicationContext)
}
