/*
 * Applies contacts from the cache unless forceFresh is set or the cache is empty; otherwise it
 * fetches from the device, saves the result to the cache, and applies it on the main thread.
 */
package phone.storage.cleaner.view.activities

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.utils.ContactCache

// Cache aur fresh fetch karke apply karta hai
internal suspend fun ContactsListActivity.fetchAndApplyContacts(forceFresh: Boolean) {
    val cached = if (!forceFresh) ContactCache.load(this@fetchAndApplyContacts) else null
    // An empty cached list counts as a miss, so it triggers a device fetch.
    if (!cached.isNullOrEmpty()) {
        Log.d("ContactsListActivity", "Using cached contacts")
        withContext(Dispatchers.Main) {
            applyContacts(cached)
        }
    } else {
        val loaded = fetchContactsFromDevice()
        ContactCache.save(this@fetchAndApplyContacts, loaded)
        withContext(Dispatchers.Main) {
            applyContacts(loaded)
        }
    }
}
