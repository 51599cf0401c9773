/*
 * Shows a grid of MediaItem thumbnails with an icon on videos and a check overlay on selected
 * cells. Each cell is a square one third of the screen width. Selection is a set of positions held
 * apart from the items, and every way of changing it reports the new count through
 * onSelectionChanged. Positions only hold meaning for the current list order, so updateData and
 * deleteSelectedItems clear the set after changing items. The selection can be read back as uris
 * or as MediaItems.
 */
package phone.storage.cleaner.view.adapter

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.DuplicateImgListBinding
import phone.storage.cleaner.model.MediaItem

class DuplicateImgAdapter(
    val items: MutableList<MediaItem>,
    private val onSelectionChanged: (Int) -> Unit
) : RecyclerView.Adapter<DuplicateImgAdapter.DuplicateImgViewHolder>() {

    /**
     * Indexes into items; being a set, each index appears at most once, so toggling the same cell
     * twice restores the old state.
     */
    private val selectedItems = mutableSetOf<Int>()

    inner class DuplicateImgViewHolder(val binding: DuplicateImgListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: MediaItem, position: Int) {
            // thumbnail(0.1f) shows a tenth-size version first, and the CenterCrop plus
            // RoundedCorners(24) transform rounds the cropped image's corners by 24 pixels.
            Glide.with(binding.imageView.context)
                .load(Uri.parse(item.uriString))
                .thumbnail(0.1f)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .transform(CenterCrop(), RoundedCorners(24))
                .placeholder(R.drawable.placeholder)
                .into(binding.imageView)

            binding.videoIcon.visibility = if (item.isVideo) View.VISIBLE else View.GONE

            val isSelected = selectedItems.contains(position)
            binding.checkOverlay.visibility = if (isSelected) View.VISIBLE else View.GONE
            binding.checkOverlay.setImageResource(
                if (isSelected) R.drawable.done else R.drawable.place
            )

            binding.root.setOnClickListener {
                toggleSelection(position)
            }
        }
    }

    /**
     * Adds or removes one index, redraws only that cell, and then reports the size; for example,
     * with {0, 2} selected, tapping cell 2 leaves {0} and reports 1.
     */
    private fun toggleSelection(position: Int) {
        if (selectedItems.contains(position)) selectedItems.remove(position)
        else selectedItems.add(position)
        notifyItemChanged(position)
        onSelectionChanged(selectedItems.size)
    }

    fun clearSelection() {
        selectedItems.clear()
        notifyDataSetChanged()
        onSelectionChanged(0)
    }

    fun selectAll() {
        selectedItems.clear()
        // items.indices covers 0 up to size minus 1, so five items give {0..4} and a count of 5.
        selectedItems.addAll(items.indices)
        notifyDataSetChanged()
        onSelectionChanged(selectedItems.size)
    }

    fun selectFirst(n: Int) {
        selectedItems.clear()
        // minOf caps n at the list size: selectFirst(10) on four items selects 0 to 3 and reports
        // 4, and an n of zero or less selects nothing.
        for (i in 0 until minOf(n, items.size)) selectedItems.add(i)
        notifyDataSetChanged()
        onSelectionChanged(selectedItems.size)
    }

    fun unselectAll() = clearSelection()

    fun getSelectedUris(): List<Uri> = selectedItems.map { items[it].uri }
    fun getSelectedCount(): Int = selectedItems.size
    /**
     * getOrNull skips any index beyond the current list instead of throwing.
     */
    fun getSelectedItems(): List<MediaItem> = selectedItems.mapNotNull { items.getOrNull(it) }

    fun updateData(newItems: List<MediaItem>) {
        // items is the same MutableList passed to the constructor, so the caller's list is changed
        // in place as well.
        items.clear()
        items.addAll(newItems)
        // Positions taken from the old list don't name the same items in the new one.
        selectedItems.clear()
        notifyDataSetChanged()
    }

    fun deleteSelectedItems() {
        val urisToRemove = getSelectedUris().toSet()
        // Matching is by uri, so an unselected item that shares a uri with a selected one is
        // removed too.
        items.removeAll { it.uri in urisToRemove }
        selectedItems.clear()
        notifyDataSetChanged()
        onSelectionChanged(0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DuplicateImgViewHolder {
        val binding = DuplicateImgListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        // Integer division: a width of 1080 pixels gives cells of 360 by 360 pixels.
        val size = parent.context.resources.displayMetrics.widthPixels / 3
        binding.root.layoutParams = ViewGroup.LayoutParams(size, size)
        return DuplicateImgViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DuplicateImgViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item, position)
    }

    override fun getItemCount() = items.size
}
