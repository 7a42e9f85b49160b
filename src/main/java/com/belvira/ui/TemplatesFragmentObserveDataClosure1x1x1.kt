/*
 * Collects the view model's template list and hands each emission to the adapter; collectLatest
 * abandons unfinished handling when a newer list arrives.
 */
package com.belvira.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class TemplatesFragmentObserveDataClosure1x1x1(
    private val fragment: TemplatesFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.allTemplates.collectLatest { templates ->
            fragment.templateAdapter.submitList(templates)
        }
    }
}
