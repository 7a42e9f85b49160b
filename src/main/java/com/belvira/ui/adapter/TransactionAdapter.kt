/*
 * Renders transactions as cards in a RecyclerView, aligning each card to one side and tinting it
 * by transaction type. ListAdapter diffs submitted lists by id and by full equality. Each view
 * holder sets its click and long-click listeners once, and they pass the current row's transaction
 * to the optional callbacks. All rows share one date formatter held by the adapter.
 */
package com.belvira.ui.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvira.R
import com.belvira.data.model.Transaction
import com.belvira.data.model.TransactionType
import com.belvira.databinding.ItemTransactionBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TransactionAdapter(
    private val onClickTransaction: ((Transaction) -> Unit)? = null,
    private val onLongClickTransaction: ((Transaction) -> Unit)? = null
) : ListAdapter<Transaction, TransactionAdapter.TransactionViewHolder>(DiffCallback) {

    companion object DiffCallback : DiffUtil.ItemCallback<Transaction>() {
        override fun areItemsTheSame(oldItem: Transaction, newItem: Transaction): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Transaction, newItem: Transaction): Boolean =
            oldItem == newItem
    }

    /**
     * Every bind reuses this formatter. The pattern gives a day, an abbreviated month name, the
     * year and a 12-hour time with an AM/PM marker, all in the device locale.
     */
    private val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransactionViewHolder {
        val binding = ItemTransactionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TransactionViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TransactionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class TransactionViewHolder(private val binding: ItemTransactionBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.setOnClickListener {
                // Read when the click happens so recycled holders report their current row.
                // NO_POSITION is skipped.
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onClickTransaction?.invoke(getItem(pos))
                }
            }
            binding.root.setOnLongClickListener {
                val pos = adapterPosition
                if (pos != RecyclerView.NO_POSITION) {
                    onLongClickTransaction?.invoke(getItem(pos))
                }
                // Returning true consumes the long press even when there is no callback or
                // position, so no ordinary click follows it.
                true
            }
        }

        fun bind(item: Transaction) {
            val ctx = binding.root.context
            binding.tvTransactionDate.text = dateFormat.format(Date(item.timestamp))
            // GONE lets the note take no space. The view must be reset here because a recycled row
            // may still show an earlier note.
            if (item.note.isNotBlank()) {
                binding.tvTransactionNote.visibility = View.VISIBLE
                binding.tvTransactionNote.text = "(${item.note.trim()})"
            } else {
                binding.tvTransactionNote.visibility = View.GONE
            }
            binding.tvTransactionAmount.text = "₹ ${String.format(Locale.getDefault(), "%.2f", item.amount)}"

            // The as? cast yields null if the card's parent is not a FrameLayout. Gravity is then
            // left unchanged, but the colors still apply.
            val params = binding.cardTransaction.layoutParams as? FrameLayout.LayoutParams
            // GAVE places the card at the end edge in red with a DUE badge, and any other type
            // goes to the start edge in green with PAID. Both branches set the same properties, so
            // a recycled row never keeps the other branch's styling.
            if (item.type == TransactionType.GAVE) {
                params?.gravity = Gravity.END

                val containerColor = ContextCompat.getColor(ctx, R.color.lekka_red_container)
                val strokeColor = ContextCompat.getColor(ctx, R.color.lekka_red_stroke)
                val textColor = ContextCompat.getColor(ctx, R.color.lekka_red_text)

                binding.cardTransaction.setCardBackgroundColor(containerColor)
                binding.cardTransaction.strokeColor = strokeColor

                binding.tvTypeBadge.text = "DUE"
                binding.tvTypeBadge.setTextColor(textColor)
                binding.cardTypeBadge.setCardBackgroundColor(containerColor)

                binding.tvTransactionAmount.setTextColor(textColor)
            } else {
                params?.gravity = Gravity.START

                val containerColor = ContextCompat.getColor(ctx, R.color.lekka_green_container)
                val strokeColor = ContextCompat.getColor(ctx, R.color.lekka_green_stroke)
                val textColor = ContextCompat.getColor(ctx, R.color.lekka_green_text)

                binding.cardTransaction.setCardBackgroundColor(containerColor)
                binding.cardTransaction.strokeColor = strokeColor

                binding.tvTypeBadge.text = "PAID"
                binding.tvTypeBadge.setTextColor(textColor)
                binding.cardTypeBadge.setCardBackgroundColor(containerColor)

                binding.tvTransactionAmount.setTextColor(textColor)
            }
            // Assigning layoutParams back requests a new layout, so the changed gravity takes
            // effect.
            if (params != null) {
                binding.cardTransaction.layoutParams = params
            }
        }
    }
}
