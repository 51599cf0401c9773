/*
 * Shows ContactCard entries as rows with a title and a subtitle, and passes the tapped card to
 * onItemClick. updateData swaps the whole list at once and redraws every row.
 */
package phone.storage.cleaner.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import phone.storage.cleaner.R
import phone.storage.cleaner.model.ContactCard

class ContactsAdapter(
    private var items: List<ContactCard>,
    private val onItemClick: (ContactCard) -> Unit
) : RecyclerView.Adapter<ContactsAdapter.ContactViewHolder>() {

    inner class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The non-null assertion makes holder creation fail at once if similar_contact_list has no
         * view with this id.
         */
        val tvTitle: TextView = itemView.findViewById<TextView>(R.id.tvTitle)!!
        val tvSubtitle: TextView = itemView.findViewById<TextView>(R.id.tvSubtitle)!!
        val ivArrow: ImageView = itemView.findViewById<ImageView>(R.id.ivArrow)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.similar_contact_list, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: ContactViewHolder, position: Int) {
        val item = items[position]
        holder.tvTitle.text = item.title
        holder.tvSubtitle.text = item.subtitle
        // The listener captures the card object, not its position, so a tap reports the card that
        // was bound to this row.
        holder.itemView.setOnClickListener { onItemClick(item) }
    }

    override fun getItemCount(): Int = items.size

    fun updateData(newItems: List<ContactCard>) {
        // The given list is kept by reference, not copied, and the full refresh is needed because
        // no per-item change is computed.
        items = newItems
        notifyDataSetChanged()
    }
}
