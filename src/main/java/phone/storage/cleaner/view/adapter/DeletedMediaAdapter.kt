/*
 * Shows MediaItem thumbnails that Glide loads from each item's uri, center-cropped, with a
 * placeholder shown while loading. Taps are reported as adapter positions. The item list is never
 * changed here.
 */
package phone.storage.cleaner.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import phone.storage.cleaner.R
import phone.storage.cleaner.model.MediaItem

class DeletedMediaAdapter(
    private val items: List<MediaItem>,
    private val onClick: (Int) -> Unit
) : RecyclerView.Adapter<DeletedMediaAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById<ImageView>(R.id.imageView)!!
        init {
            // The listener is set once per holder, and adapterPosition is read at tap time, so it
            // follows the row the holder currently shows; it is RecyclerView.NO_POSITION (-1)
            // while the holder is pending or removed.
            itemView.setOnClickListener { onClick(adapterPosition) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Loading into the same ImageView cancels any earlier Glide request on that view, so a
        // recycled cell does not show the image of its old row.
        Glide.with(holder.imageView.context)
            .load(items[position].uri)
            .centerCrop()
            .placeholder(R.drawable.placeholder)
            .into(holder.imageView)
    }

    override fun getItemCount() = items.size
}
