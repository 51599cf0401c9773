package phone.storage.cleaner.view.activities

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import phone.storage.cleaner.databinding.ActivityContactsListBinding

// Contacts reload karke swipe refresh band karta hai
internal suspend fun ContactsListActivity.refreshContacts(binding: ActivityContactsListBinding) {
    val oldCount = contactsList.size
    // Awaited, so the count below is the reloaded list's.
    withContext(Dispatchers.IO) { fetchAndApplyContacts(forceFresh = true) }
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
