/*
 * Hands each collected SyncState to the fragment's renderSyncState, so all rendering stays in the
 * fragment.
 */
package com.belvira.ui

import com.belvira.data.sync.SyncState

internal class SyncFragmentOnViewCreatedClosure7x1(
    private val fragment: SyncFragment
) : suspend (SyncState) -> Unit {

    override suspend fun invoke(state: SyncState) {
        fragment.renderSyncState(state)
    }
}
