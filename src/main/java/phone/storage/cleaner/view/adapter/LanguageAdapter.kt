/*
 * Lists language entries, each showing the country text, a card stroke and a radio image that mark
 * the selected row. selectedPosition, where -1 means nothing is selected, is the one record of the
 * selection, and each bind is told whether its row matches it. A tap moves the selection through
 * setSelectedPosition, which redraws only the old and new rows, and then passes the item to
 * onLanguageSelected.
 */
package phone.storage.cleaner.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.LanguageItemsListBinding
import phone.storage.cleaner.model.LanguageItems

class LanguageAdapter(
    private val items: List<LanguageItems>,
    private val onLanguageSelected: (LanguageItems) -> Unit,
    private var selectedPosition: Int = -1
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    inner class LanguageViewHolder(private val binding: LanguageItemsListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: LanguageItems, isSelected: Boolean) {
            binding.country.text = item.country

            if (isSelected) {
                // A stroke of 1 outlines the selected row; 0 removes the outline from every other
                // row.
                binding.root.strokeWidth = 1
            } else {
                binding.root.strokeWidth = 0
            }

            val source = if (isSelected) {
                R.drawable.lang_selected
            } else {
                R.drawable.lang_unselected
            }

            // The radio image is a drawable resource loaded through Glide, which picks the
            // selected or unselected picture on each bind.
            Glide.with(binding.root.context)
                .load(source)
                .into(binding.radio)

            binding.root.setOnClickListener {
                // The holder's position is NO_POSITION while it is detached or awaiting layout,
                // and such a tap is ignored.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                setSelectedPosition(position)
                onLanguageSelected(item)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val binding =
            LanguageItemsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return LanguageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(items[position], position == selectedPosition)
    }

    override fun getItemCount(): Int = items.size

    fun setSelectedPosition(position: Int) {
        // Tapping the row that is already selected skips the redraw, but the click listener still
        // calls onLanguageSelected.
        if (position == selectedPosition) return

        val oldPosition = selectedPosition
        selectedPosition = position

        // -1 has no row to redraw: going from -1 to 2 redraws only row 2, while going from 2 to 5
        // redraws both rows.
        if (oldPosition != -1) notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }
}
