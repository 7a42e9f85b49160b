/*
 * Applies each customer emission to the fragment. It first records the emission as
 * currentCustomer, then fills the header, avatar and created date. The edit fields are filled only
 * on the first non-null emission. A null customer clears currentCustomer and leaves the views as
 * they were. Because it reads fragment.binding, it must only run while the fragment's view exists.
 */
package com.belvira.ui

import com.belvira.data.model.Customer
import com.belvira.util.AvatarColorUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class CustomerProfileFragmentObserveDataClosure1x1x1x1(
    private val fragment: CustomerProfileFragment
) : suspend (Customer?) -> Unit {

    override suspend fun invoke(customer: Customer?) {
        fragment.currentCustomer = customer
        customer?.let { cust ->
            fragment.binding.tvHeaderName.text = cust.name
            fragment.binding.tvHeaderPhone.text = cust.phone.ifBlank { "No phone number" }

            // Avatar initial & color
            fragment.binding.tvProfileAvatar.text = cust.name.firstOrNull()?.toString()?.uppercase() ?: "C"
            fragment.binding.cardProfileAvatar.setCardBackgroundColor(
                AvatarColorUtil.getColorForName(cust.name)
            )

            // Fill edit text fields on initial load
            if (!fragment.isFieldsInitialized) {
                fragment.binding.etName.setText(cust.name)
                fragment.binding.etPhone.setText(cust.phone)
                fragment.binding.etAddress.setText(cust.address)
                fragment.binding.etCardNo.setText(cust.cardNo)
                fragment.binding.etIdNo.setText(cust.idNo)
                fragment.isFieldsInitialized = true
            }

            // Date added
            val sdf = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
            // createdAt is passed to Date, which reads it as milliseconds since the epoch.
            val dateStr = sdf.format(Date(cust.createdAt))
            fragment.binding.tvCreatedDate.text = "Account created on $dateStr"
        }
    }
}
