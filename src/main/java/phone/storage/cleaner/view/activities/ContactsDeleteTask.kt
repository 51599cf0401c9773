/*
 * Tries to delete each selected contact from the device contacts provider by id and counts the
 * successes, then on the main thread updates backup, cache, list, selection and header and shows
 * the count.
 */
package phone.storage.cleaner.view.activities

import android.content.ContentUris
import android.provider.ContactsContract
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.model.AllContacts
import phone.storage.cleaner.utils.BackupUtils
import phone.storage.cleaner.utils.ContactCache

private suspend fun ContactsListActivity.deleteSelectedContacts(
    selectedContacts: List<AllContacts>
) {

    var deletedCount = 0

    selectedContacts.forEach { contact ->
        try {

            // A null id skips the contact without counting it.
            val contactId = getContactIdByPhone(contact.phone)

            if (contactId != null) {
                val uri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)

                val rows = contentResolver.delete(uri, null, null)

                // Only deletes that removed at least one row are counted, so the toast can report
                // fewer than were selected.
                if (rows > 0) {
                    deletedCount++
                }
            }
        } catch (e: Exception) {
            // A failure on one contact is only logged, and the loop continues with the rest.
            e.printStackTrace()
        }
    }

    // UI refresh must happen on the main thread
    withContext(Dispatchers.Main) {

        // Gets the whole selection, including contacts that were not deleted.
        BackupUtils.removeFromBackup(
            this@deleteSelectedContacts,
            selectedContacts
        )

        ContactCache.clear(this@deleteSelectedContacts)
        loadContactsFromDevice(true)

        allContactsAdapter.multiSelectMode = false
        allContactsAdapter.clearSelection()

        updateHeader()

        Toast.makeText(
            this@deleteSelectedContacts,
            "Permanently deleted $deletedCount contact(s)",
            Toast.LENGTH_SHORT
        ).show()
    }
}
