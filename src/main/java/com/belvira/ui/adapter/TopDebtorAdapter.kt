/*
 * Renders a ranked list of customers and their net balances in a RecyclerView, and passes a tapped
 * row's item back to the caller. ListAdapter diffs each submitted list with the companion
 * callback: rows match by customer id and rebind only when the whole item differs. Each row's rank
 * comes from its adapter position, so ranks follow the order of the submitted list.
 */
package com.belvira.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvira.data.model.CustomerWithBalance
import com.belvira.databinding.ItemTopDebtorBinding
import java.util.Locale

class TopDebtorAdapter(
    private val onCustomerClick: (CustomerWithBalance) -> Unit
) : ListAdapter<CustomerWithBalance, TopDebtorAdapter.TopDebtorViewHolder>(DiffCallback) {

    companion object DiffCallback : DiffUtil.ItemCallback<CustomerWithBalance>() {
        override fun areItemsTheSame(oldItem: CustomerWithBalance, newItem: CustomerWithBalance): Boolean =
            oldItem.customer.id == newItem.customer.id

        override fun areContentsTheSame(oldItem: CustomerWithBalance, newItem: CustomerWithBalance): Boolean =
            oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopDebtorViewHolder {
        val binding = ItemTopDebtorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TopDebtorViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TopDebtorViewHolder, position: Int) {
        // Rank is 1-based, so position 0 shows as #1 and position 4 as #5.
        holder.bind(getItem(position), position + 1)
    }

    inner class TopDebtorViewHolder(private val binding: ItemTopDebtorBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // The position is read when the click happens, not stored in bind, so a recycled
                // holder reports the row it shows now. NO_POSITION, seen during removal or list
                // recalculation, is ignored.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onCustomerClick(getItem(pos))
                }
            }
        }

        fun bind(item: CustomerWithBalance, rank: Int) {
            binding.tvRank.text = "#$rank"
            binding.tvDebtorName.text = item.customer.name
            binding.tvDebtorPhone.text = if (item.customer.phone.isBlank()) "No phone" else item.customer.phone
            binding.tvDebtorAmount.text = "₹ ${String.format(Locale.getDefault(), "%.2f", item.netBalance)}"
        }
    }
}
