package phone.storage.cleaner.utils

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper

class ContactObserver(
    private val context: Context,
    private val onContactsChanged: () -> Unit
) : ContentObserver(Handler(Looper.getMainLooper())) {

    /**
     * The main-looper handler makes this run on the main thread, so the callback can touch the UI.
     */
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)

        // Clear cache so next read won't use stale data
        ContactCache.clear(context)

        // Trigger UI update
        onContactsChanged()
    }
}
