/*
 * Caches the contact list as Gson JSON in its own contacts_cache preferences file, separate from
 * the backup in APP_PREFS. load returns null both when nothing is cached and when the stored JSON
 * fails to parse, so the two cases look the same to callers. ContactObserver calls clear whenever
 * the contacts provider changes.
 */
package phone.storage.cleaner.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import phone.storage.cleaner.model.AllContacts

object ContactCache {     // Cache storage
    private const val KEY = "CONTACT_CACHE"

    fun save(context: Context, contacts: List<AllContacts>) {
        val json = Gson().toJson(contacts)
        context.getSharedPreferences("contacts_cache", Context.MODE_PRIVATE)
            .edit()
            .putString(KEY, json)
            .apply()
    }

    fun load(context: Context): List<AllContacts>? {
        val json = context.getSharedPreferences("contacts_cache", Context.MODE_PRIVATE)
            .getString(KEY, null)

        return json?.let {
            try {
                val type = object : TypeToken<List<AllContacts>>() {}.type
                Gson().fromJson(it, type)
            } catch (e: Exception) {
                null
            }
        }
    }

    fun clear(context: Context) {
        context.getSharedPreferences("contacts_cache", Context.MODE_PRIVATE)
            .edit()
            .remove(KEY)
            .apply()
    }
}
