/*
 * A closed set of sync states: a singleton for idle, and data classes carrying status text, a
 * device name or an error message, so a when over them can be exhaustive.
 */
package com.belvira.data.sync

sealed class SyncState {
    object Idle : SyncState()
    data class Discovering(val message: String = "Discovering host...") : SyncState()
    data class Hosting(val message: String = "Hosting sync... Waiting for connections.") : SyncState()
    data class Connected(val deviceName: String) : SyncState()
    data class Transferring(val message: String = "Syncing data...") : SyncState()
    data class Success(val message: String = "Sync and merge complete!") : SyncState()
    /**
     * Unlike the other message states, Error has no default text, so each error must supply its
     * own message.
     */
    data class Error(val message: String) : SyncState()
}
