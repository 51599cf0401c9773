/*
 * Displays contacts by name and phone, and supports a multi-select mode that starts with a long
 * press; in that mode, taps toggle a contact's selection. Each selection is stored in the
 * isSelected flag of the AllContacts object itself, not in the adapter. Every change reports the
 * current selected count through onSelectionChanged. Callers can read the selection, clear it,
 * which also leaves multi-select mode, or delete the selected contacts from the device through a
 * ContentResolver.
 */
package phone.storage.cleaner.view.adapter

import android.content.ContentResolver
import android.content.ContentUris
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.AllContactsBinding
import phone.storage.cleaner.model.AllContacts

class AllContactsAdapter(
    private val contacts: MutableList<AllContacts>,
    private val onSelectionChanged: (Int) -> Unit
) :
    RecyclerView.Adapter<AllContactsAdapter.AllContactViewHolder>() {

    /**
     * Shared by all holders: while false, taps do nothing and overlays are hidden; a long press
     * sets it true and only clearSelection sets it back to false.
     */
    var multiSelectMode = false

    inner class AllContactViewHolder(private val binding: AllContactsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Overlay visibility and image are both set from the contact's own flag on every bind, so
         * a recycled view never keeps the previous row's check state.
         */
        fun bind(contact: AllContacts) {
            binding.tvName.text = contact.name
            binding.tvPhone.text = contact.phone

            // Show/hide checkbox overlay
            binding.checkOverlay.visibility = if (multiSelectMode) View.VISIBLE else View.GONE
            binding.checkOverlay.setImageResource(
                if (contact.isSelected) R.drawable.done else R.drawable.place
            )

            // Click Listener
            binding.root.setOnClickListener {
                if (multiSelectMode) {
                    contact.isSelected = !contact.isSelected
                    binding.checkOverlay.setImageResource(
                        if (contact.isSelected) R.drawable.done else R.drawable.place
                    )
                    // The count is taken over the whole list, so with three contacts selected,
                    // tapping a selected one reports 2.
                    notifySelectionChanged()
                }
            }

            // LongClick Listener
            binding.root.setOnLongClickListener {
                // A long press only starts the mode; once in the mode it changes nothing, but it
                // still returns true so the event counts as handled.
                if (!multiSelectMode) {
                    multiSelectMode = true
                    // Clearing every flag first leaves the pressed contact as the only selection,
                    // so the callback receives 1.
                    contacts.forEach { it.isSelected = false }
                    contact.isSelected = true
                    // Every row is refreshed because each visible row must now show its overlay.
                    notifyDataSetChanged()
                    notifySelectionChanged()
                }
                true
            }
        }
    }

    private fun notifySelectionChanged() {
        onSelectionChanged(getSelectedCount())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AllContactViewHolder {
        val binding = AllContactsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AllContactViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AllContactViewHolder, position: Int) {
        holder.bind(contacts[position])
    }

    override fun getItemCount() = contacts.size

    /**
     * Counts by walking the full list on each call, so the cost grows with the number of contacts.
     */
    fun getSelectedCount(): Int = contacts.count { it.isSelected }

    fun getSelectedContacts() = contacts.filter { it.isSelected }

    fun clearSelection() {
        contacts.forEach { it.isSelected = false }
        multiSelectMode = false
        notifyDataSetChanged()
        notifySelectionChanged()
    }

    /**
     * Each selected contact is deleted by its id under the Contacts content URI, and it leaves the
     * list only when the provider reports deleted rows; a contact whose delete returns 0 stays in
     * the list and stays selected. The return value is the number removed.
     */
    fun deleteSelectedFromDevice(contentResolver: ContentResolver): Int {
        var deletedCount = 0
        val iterator = contacts.iterator()
        while (iterator.hasNext()) {
            val contact = iterator.next()
            if (contact.isSelected) {
                val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id)
                val rows = contentResolver.delete(uri, null, null)
                if (rows > 0) {
                    // Removing through the iterator itself lets the loop drop items without a
                    // ConcurrentModificationException.
                    iterator.remove()
                    deletedCount++
                }
            }
        }
        notifyDataSetChanged()
        return deletedCount
    }

}
