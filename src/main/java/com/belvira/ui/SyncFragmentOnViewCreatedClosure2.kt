/*
 * Mirrors the database's business list into SyncFragment, picks a default selection when none
 * exists yet, and refreshes the selection UI after every emission.
 */
package com.belvira.ui

import com.belvira.data.AppDatabase
import com.belvira.util.BelviRaPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SyncFragmentOnViewCreatedClosure2(
    private val database: AppDatabase,
    private val fragment: SyncFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels an unfinished handler when a newer list arrives.
        database.businessDao().getAllBusinesses().collectLatest { businesses ->
            fragment.allBusinessesList = businesses
            // With nothing selected yet, default to the active business, or else the first one
            if (fragment.selectedBusinessIds.isEmpty()) {
                val activeId = BelviRaPreferences.getInstance(fragment.requireContext()).activeBusinessId.value
                // The stored active id may match no business. For example, with ids [3, 5] and
                // active id 7, business 3 is selected, and an empty list selects nothing.
                val activeBizExists = businesses.any { it.id == activeId }
                if (activeBizExists) {
                    fragment.selectedBusinessIds.add(activeId)
                } else if (businesses.isNotEmpty()) {
                    fragment.selectedBusinessIds.add(businesses.first().id)
                }
            }
            fragment.updateSelectedBusinessesUI()
        }
    }
}
