/*
 * Chooses the message template for a customer and reports in the Boolean whether that template is
 * the customer's own.
 */
package com.belvira.ui

import com.belvira.data.model.Customer
import com.belvira.data.model.MessageTemplate

// Effective template for a customer (respects the global override and the customer's own template)
internal class BelviRaViewModelGetEffectiveTemplateForCustomerClosure :
    suspend (Customer?, List<MessageTemplate>, MessageTemplate, Boolean) -> Pair<MessageTemplate, Boolean> {

    override suspend fun invoke(
        customer: Customer?,
        templates: List<MessageTemplate>,
        globalActive: MessageTemplate,
        isOverrideEnabled: Boolean
    ): Pair<MessageTemplate, Boolean> {
        // The override, a missing customer or no templateId each return the global template with
        // false.
        if (isOverrideEnabled || customer == null || customer.templateId == null) {
            return globalActive to false
        }
        val custom = templates.find { it.id == customer.templateId }
        // An unmatched id also falls back: templateId t9 with templates t1 and t2 yields
        // globalActive to false.
        return if (custom != null) custom to true else globalActive to false
    }
}
