/*
 * Lists message templates with their title and transaction and summary previews, marking the
 * active one with a badge, a checked radio button and a highlighted card. DiffCallback matches
 * rows by id and rebinds them when equals differs, so a flip of isActive redraws the affected
 * rows. The adapter keeps no selection state of its own; the active flag comes solely from the
 * submitted items. Taps on the card or radio call onSelectTemplate only for inactive templates,
 * while the edit and delete buttons always forward their item.
 */
package com.belvira.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.belvira.R
import com.belvira.data.model.MessageTemplate
import com.belvira.databinding.ItemTemplateBinding

class TemplateAdapter(
    private val onSelectTemplate: (MessageTemplate) -> Unit,
    private val onEditTemplate: (MessageTemplate) -> Unit,
    private val onDeleteTemplate: (MessageTemplate) -> Unit
) : ListAdapter<MessageTemplate, TemplateAdapter.TemplateViewHolder>(DiffCallback) {

    companion object {
        /**
         * A single private callback instance is created in the companion object and passed to the
         * ListAdapter constructor.
         */
        private val DiffCallback = object : DiffUtil.ItemCallback<MessageTemplate>() {
            override fun areItemsTheSame(oldItem: MessageTemplate, newItem: MessageTemplate): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: MessageTemplate, newItem: MessageTemplate): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        val binding = ItemTemplateBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TemplateViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    inner class TemplateViewHolder(private val binding: ItemTemplateBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MessageTemplate) {
            val context = binding.root.context

            binding.tvTemplateTitle.text = item.title
            binding.tvTxPreview.text = item.transactionTemplate
            binding.tvSummaryPreview.text = item.summaryTemplate

            // Selected status radio
            binding.rbSelected.isChecked = item.isActive

            // Active status styling
            if (item.isActive) {
                binding.tvActiveBadge.visibility = View.VISIBLE
                binding.cardTemplate.strokeColor = ContextCompat.getColor(context, R.color.lekka_green_primary)
                binding.cardTemplate.strokeWidth = 4
                binding.cardTemplate.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.lekka_whatsapp_container)
                )
            } else {
                binding.tvActiveBadge.visibility = View.GONE
                binding.cardTemplate.strokeColor = ContextCompat.getColor(context, R.color.lekka_card_stroke)
                binding.cardTemplate.strokeWidth = 2
                binding.cardTemplate.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.lekka_card_bg)
                )
            }

            // Action listeners
            binding.cardTemplate.setOnClickListener {
                if (!item.isActive) {
                    onSelectTemplate(item)
                }
            }
            binding.rbSelected.setOnClickListener {
                if (!item.isActive) {
                    onSelectTemplate(item)
                }
            }
            // Edit and delete are offered for every template, including the active one; what
            // happens next is left to the callbacks.
            binding.btnEdit.setOnClickListener {
                onEditTemplate(item)
            }
            binding.btnDelete.setOnClickListener {
                onDeleteTemplate(item)
            }
        }
    }
}
