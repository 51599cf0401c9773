package phone.storage.cleaner.view.activities

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.model.AllContacts
import phone.storage.cleaner.utils.BackupUtils

// Selected contacts restore karta hai backup se (device mein add + backup se remove)
private suspend fun ContactsListActivity.restoreSelectedContacts(selectedContacts: List<AllContacts>) {
    val restored = mutableListOf<AllContacts>()
    // Each contact is tried on its own; one failure does not stop the rest.
    selectedContacts.forEach { contact ->
        if (BackupUtils.restoreContact(this@restoreSelectedContacts, contact)) {
            restored.add(contact)
        }
    }

    if (restored.isNotEmpty()) {
        // Only the restored contacts leave the backup; a failed one stays there.
        BackupUtils.removeFromBackup(this@restoreSelectedContacts, restored)
        // The toast and adapter changes must run on the main thread.
        withContext(Dispatchers.Main) {
            Toast.makeText(this@restoreSelectedContacts, "${restored.size} contact(s) restored", Toast.LENGTH_SHORT).show()
            allContactsAdapter.multiSelectMode = false
            allContactsAdapter.clearSelection()
            loadContactsFromDevice(forceReload = true)
        }
    } else {
        // Reached when nothing was restored, including an empty selection.
        withContext(Dispatchers.Main) {
            Toast.makeText(this@restoreSelectedContacts, "Restore failed", Toast.LENGTH_SHORT).show()
        }
    }
}
