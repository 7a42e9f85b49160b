/*
 * Shows a fixed list of template choices as a single-select radio list. selectedIndex is the only
 * selection state: it starts at the first choice flagged isSelected, and bind() draws each row
 * checked or unchecked from it. A tap moves the index, refreshes the old and new rows, and reports
 * the choice through onChoiceSelected, while getSelectedChoice reads the same index.
 */
package com.belvira.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belvira.R
import com.belvira.databinding.ItemCustomerTemplateChoiceBinding

class CustomerTemplateAdapter(
    private val choices: List<CustomerTemplateChoice>,
    private val onChoiceSelected: (CustomerTemplateChoice) -> Unit
) : RecyclerView.Adapter<CustomerTemplateAdapter.ChoiceViewHolder>() {

    /**
     * indexOfFirst returns -1 when no choice is flagged, so the index is coerced to 0 and the
     * first choice becomes preselected; for an empty list it stays 0.
     */
    private var selectedIndex = choices.indexOfFirst { it.isSelected }.coerceAtLeast(0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChoiceViewHolder {
        val binding = ItemCustomerTemplateChoiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChoiceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) {
        val choice = choices[position]
        holder.bind(choice, position == selectedIndex)
    }

    override fun getItemCount(): Int = choices.size

    fun getSelectedChoice(): CustomerTemplateChoice? {
        // Returns null only when choices is empty, since the index is otherwise kept within range.
        return if (selectedIndex in choices.indices) choices[selectedIndex] else null
    }

    inner class ChoiceViewHolder(private val binding: ItemCustomerTemplateChoiceBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(choice: CustomerTemplateChoice, isChecked: Boolean) {
            val context = binding.root.context
            binding.tvChoiceTitle.text = choice.title
            binding.tvChoicePreview.text = choice.preview
            binding.rbChoice.isChecked = isChecked

            // Show the default badge for the app default option
            if (choice.isAppDefaultOption) {
                binding.tvDefaultBadge.visibility = View.VISIBLE
            } else {
                binding.tvDefaultBadge.visibility = View.GONE
            }

            // Stroke highlights for chosen card
            if (isChecked) {
                binding.cardChoice.strokeColor = ContextCompat.getColor(context, R.color.lekka_call_text)
                binding.cardChoice.strokeWidth = 3
                binding.cardChoice.setCardBackgroundColor(ContextCompat.getColor(context, R.color.lekka_call_container))
            } else {
                binding.cardChoice.strokeColor = ContextCompat.getColor(context, R.color.lekka_card_stroke)
                binding.cardChoice.strokeWidth = 1
                binding.cardChoice.setCardBackgroundColor(ContextCompat.getColor(context, R.color.lekka_card_bg))
            }

            // One listener is shared by the card and the radio button so that either one selects
            // the row. The previous row is notified so it redraws unchecked and the new row
            // redraws checked. Tapping the row that is already selected notifies that row twice
            // and still fires the callback.
            val onClick = View.OnClickListener {
                val previousIndex = selectedIndex
                val currentIndex = adapterPosition
                if (currentIndex != RecyclerView.NO_POSITION) {
                    selectedIndex = currentIndex
                    notifyItemChanged(previousIndex)
                    notifyItemChanged(selectedIndex)
                    onChoiceSelected(choices[selectedIndex])
                }
            }

            binding.cardChoice.setOnClickListener(onClick)
            binding.rbChoice.setOnClickListener(onClick)
        }
    }
}
