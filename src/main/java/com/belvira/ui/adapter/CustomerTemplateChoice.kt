/*
 * Data for one template option row, including whether it starts selected.
 */
package com.belvira.ui.adapter

data class CustomerTemplateChoice(
    val templateId: String?,
    val title: String,
    val preview: String,
    val isAppDefaultOption: Boolean,
    val isSelected: Boolean
)
