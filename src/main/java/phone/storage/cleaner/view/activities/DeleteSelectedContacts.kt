/*
 * Removes the adapter's selected contacts from the device, clears the contact cache, reloads the
 * list, leaves multi-select mode and reports how many were moved.
 */
package phone.storage.cleaner.view.activities

import android.widget.Toast
import phone.storage.cleaner.model.AllContacts
import phone.storage.cleaner.utils.ContactCache

// Selected contacts delete karta hai device se (move to backup)
private suspend fun ContactsListActivity.deleteSelectedContacts(selectedContacts: List<AllContacts>) {
    // The adapter deletes its own selection, while selectedContacts only supplies the count shown
    // in the toast.
    allContactsAdapter.deleteSelectedFromDevice(this@deleteSelectedContacts.contentResolver)
    ContactCache.clear(this@deleteSelectedContacts)
    loadContactsFromDevice(true)
    allContactsAdapter.multiSelectMode = false
    allContactsAdapter.clearSelection()
    updateHeader()
    Toast.makeText(this@deleteSelectedContacts, "${selectedContacts.size} contact(s) moved to backup", Toast.LENGTH_SHORT).show()
}
