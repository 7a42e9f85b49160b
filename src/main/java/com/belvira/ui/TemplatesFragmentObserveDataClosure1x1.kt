package com.belvira.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class TemplatesFragmentObserveDataClosure1x1(
    private val fragment: TemplatesFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch(block = TemplatesFragmentObserveDataClosure1x1x1(fragment))

        scope.launch {
            fragment.viewModel.activeTemplate.collectLatest { activeTemplate ->
                if (activeTemplate != null) {
                    fragment.binding.tvActiveTemplateName.text = activeTemplate.title
                    fragment.binding.tvActiveTemplatePreview.text = activeTemplate.transactionTemplate
                } else {
                    fragment.binding.tvActiveTemplateName.text = "No Active Template"
                    fragment.binding.tvActiveTemplatePreview.text = "Tap a template below to activate it."
                }
            }
        }

        scope.launch {
            fragment.viewModel.overrideCustomerTemplates.collectLatest { overrideEnabled ->
                // Only touch the switch when it differs, so its listener is not re-triggered.
                if (fragment.binding.switchGlobalOverride.isChecked != overrideEnabled) {
                    fragment.binding.switchGlobalOverride.isChecked = overrideEnabled
                }
            }
        }
    }
}
