package phone.storage.cleaner.view.activities

import android.widget.Toast
import kotlinx.coroutines.delay
import phone.storage.cleaner.databinding.ActivityContactsListBinding

// Contacts reload karke swipe refresh band karta hai
internal suspend fun ContactsListActivity.refreshContacts(binding: ActivityContactsListBinding) {
    val oldCount = contactsList.size
    loadContactsFromDevice(forceReload = true)
    // Short pause before the count is read and the spinner is stopped.
    delay(500)

    val newCount = contactsList.size
    binding.swipeRefreshLayout.isRefreshing = false

    // The message depends only on the final count, not on the change.
    if (newCount > 0) {
        Toast.makeText(this, "Data updated", Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(this, "No Data Found", Toast.LENGTH_SHORT).show()
    }
}
