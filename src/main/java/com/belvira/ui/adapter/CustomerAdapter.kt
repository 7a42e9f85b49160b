/*
 * Renders customers with their balances as list rows, each showing name, phone, an initial avatar
 * and a coloured balance pill. Each submitted list is diffed through DiffCallback, so rows are
 * matched by customer id and rebound only when the item changed. A tap on a row reads the holder's
 * current adapter position, looks up that item and passes it to onCustomerClick. bind() styles the
 * pill from the sign of netBalance, choosing a Due, Advance or Settled label and its colours.
 */
package com.belvira.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvira.R
import com.belvira.data.model.CustomerWithBalance
import com.belvira.databinding.ItemCustomerBinding
import com.belvira.util.AvatarColorUtil
import java.util.Locale

class CustomerAdapter(
    private val onCustomerClick: (CustomerWithBalance) -> Unit
) : ListAdapter<CustomerWithBalance, CustomerAdapter.CustomerViewHolder>(DiffCallback) {

    /**
     * The companion object itself is the item callback handed to the ListAdapter constructor;
     * matching on id alone means a customer whose balance changes is updated in place rather than
     * removed and reinserted.
     */
    companion object DiffCallback : DiffUtil.ItemCallback<CustomerWithBalance>() {
        override fun areItemsTheSame(oldItem: CustomerWithBalance, newItem: CustomerWithBalance): Boolean {
            return oldItem.customer.id == newItem.customer.id
        }

        override fun areContentsTheSame(oldItem: CustomerWithBalance, newItem: CustomerWithBalance): Boolean {
            // Relies on CustomerWithBalance's equals; any difference it reports causes the row to
            // be rebound.
            return oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomerViewHolder {
        val binding = ItemCustomerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CustomerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CustomerViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class CustomerViewHolder(private val binding: ItemCustomerBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The listener is attached once per holder rather than per bind, so it must look up the
         * item at click time; holders are recycled across positions.
         */
        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                // A holder can report NO_POSITION while it is being removed or before layout
                // completes; such clicks are dropped instead of calling getItem with -1.
                if (position != RecyclerView.NO_POSITION) {
                    onCustomerClick(getItem(position))
                }
            }
        }

        fun bind(item: CustomerWithBalance) {
            val context = binding.root.context
            val customer = item.customer

            // Set Name
            binding.tvCustomerName.text = customer.name

            // Set Phone
            binding.tvCustomerPhone.text = if (customer.phone.isNotBlank()) customer.phone else "No phone number"

            // Setup Avatar
            val firstLetter = customer.name.firstOrNull()?.uppercase() ?: "C"
            // An empty name falls back to "C"; a name like "asha" yields "A" because uppercase()
            // is applied to the first character.
            binding.tvAvatar.text = firstLetter
            val avatarBgColor = AvatarColorUtil.getColorForName(customer.name)
            binding.cardAvatar.setCardBackgroundColor(avatarBgColor)

            // Setup Balance Pill & Style
            val netBalance = item.netBalance
            // The amount is shown unsigned, e.g. -150.5 becomes "₹ 150.50", and the sign is
            // conveyed by the status label instead; the decimal separator follows the device
            // locale.
            binding.tvBalanceAmount.text = "₹ ${String.format(Locale.getDefault(), "%.2f", Math.abs(netBalance))}"

            // A positive balance means Due, a negative one means Advance, and only exactly zero is
            // Settled. Every branch sets the label and all three colours so that a recycled holder
            // never keeps the previous row's styling.
            if (netBalance > 0) {
                // Due -> Red style
                binding.tvBalanceStatus.text = "Due"
                val textColor = ContextCompat.getColor(context, R.color.lekka_red_text)
                val bgColor = ContextCompat.getColor(context, R.color.lekka_red_container)
                
                binding.tvBalanceStatus.setTextColor(textColor)
                binding.tvBalanceAmount.setTextColor(textColor)
                binding.cardBalancePill.setCardBackgroundColor(bgColor)
            } else if (netBalance < 0) {
                // Advance -> Green style
                binding.tvBalanceStatus.text = "Advance"
                val textColor = ContextCompat.getColor(context, R.color.lekka_green_text)
                val bgColor = ContextCompat.getColor(context, R.color.lekka_green_container)

                binding.tvBalanceStatus.setTextColor(textColor)
                binding.tvBalanceAmount.setTextColor(textColor)
                binding.cardBalancePill.setCardBackgroundColor(bgColor)
            } else {
                // Settled -> Gray style
                binding.tvBalanceStatus.text = "Settled"
                val textColor = ContextCompat.getColor(context, R.color.lekka_text_secondary)
                val bgColor = ContextCompat.getColor(context, R.color.lekka_card_stroke)

                binding.tvBalanceStatus.setTextColor(textColor)
                binding.tvBalanceAmount.setTextColor(textColor)
                binding.cardBalancePill.setCardBackgroundColor(bgColor)
            }
        }
    }
}
