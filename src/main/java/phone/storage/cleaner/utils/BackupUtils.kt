/*
 * Keeps deleted contacts as a Gson JSON list under one key in the APP_PREFS preferences, and
 * writes them back into the system contacts provider. saveBackup appends to the stored list,
 * saveBackups overwrites it, removeFromBackup loads, filters and overwrites it, and clearBackups
 * deletes the key. restoreContact inserts one raw contact with its name and phone rows in a single
 * batch.
 */
package phone.storage.cleaner.utils

import android.accounts.AccountManager
import android.content.ContentProviderOperation
import android.content.Context
import android.provider.ContactsContract
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import phone.storage.cleaner.model.AllContacts

object BackupUtils {
    private const val KEY_BACKUP_CONTACTS = "backup_contacts"

    /**
     * Appends rather than replaces, and does not filter duplicates. With 3 contacts already
     * stored, backing up 2 more leaves 5 entries.
     */
    fun saveBackup(context: Context, deletedContacts: List<AllContacts>) {
        val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        val gson = Gson()

        val existingJson = prefs.getString(KEY_BACKUP_CONTACTS, null)
        val existingList: MutableList<AllContacts> = if (existingJson != null) {
            val type = object : TypeToken<List<AllContacts>>() {}.type
            gson.fromJson(existingJson, type)
        } else {
            mutableListOf()
        }

        // Stored unselected: the list screen's selection flag is not part of the backup.
        existingList.addAll(deletedContacts.map { it.copy(isSelected = false) })

        val newJson = gson.toJson(existingList)
        // apply() updates the in-memory preferences at once and writes to disk later, so a
        // loadBackups right after this already sees the new list.
        prefs.edit().putString(KEY_BACKUP_CONTACTS, newJson).apply()
    }

    fun loadBackups(context: Context): List<AllContacts> {
        val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        // A missing key gives an empty list, and a stored JSON null also ends up empty through the
        // elvis below.
        val json = prefs.getString(KEY_BACKUP_CONTACTS, null) ?: return emptyList()

        val type = object : TypeToken<List<AllContacts>>() {}.type
        return Gson().fromJson(json, type) ?: emptyList()
    }

    fun clearBackups(context: Context) {
        context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_BACKUP_CONTACTS)
            .apply()
    }

    /**
     * Returns true only when the batch runs and the first operation (the raw contact insert)
     * yields a URI. Any exception, such as a missing contacts permission, is printed and gives
     * false.
     */
    fun restoreContact(context: Context, contact: AllContacts): Boolean {
        return try {
            val ops = ArrayList<ContentProviderOperation>()
            val am = AccountManager.get(context)
            // If the device has no accounts, account is null and the raw contact is inserted with
            // a null account type and name.
            val accounts = am.accounts

            // Prefer a Google, Samsung, Xiaomi or Huawei account, else the first one
            val account = accounts.find {
                // These are substring matches on the account type, and the first match in array
                // order wins.
                it.type.contains("com.google") ||
                        it.type.contains("com.samsung") ||
                        it.type.contains("com.xiaomi") ||
                        it.type.contains("com.huawei")
            } ?: accounts.firstOrNull()

            // First: Insert RawContact with account
            ops.add(
                ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, account?.type)
                    .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, account?.name)
                    .build()
            )

            // Second: Add name (linked to the raw contact)
            if (contact.name.isNotBlank()) {
                // The back reference to index 0 fills in the ID from the raw contact insert, so
                // that insert must stay first in ops.
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, contact.name)
                        .build()
                )
            }

            // Third: Add phone (linked to the raw contact)
            if (contact.phone.isNotBlank()) {
                // The phone is always saved as mobile. A blank name or phone is skipped, so if
                // both are blank only the bare raw contact is created.
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                        .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                        .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.phone)
                        .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
                        .build()
                )
            }

            // Execute all operations
            val results = context.contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)

            // Check if insert succeeded
            results.isNotEmpty() && results[0].uri != null
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    // Helper to save complete backup list
    fun saveBackups(context: Context, backups: List<AllContacts>) {
        val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        // Replaces the whole stored list, unlike saveBackup, which appends.
        val json = Gson().toJson(backups)
        prefs.edit().putString(KEY_BACKUP_CONTACTS, json).apply()
    }

    /**
     * Matches on name and phone only, and removes every stored copy that matches. Example: backup
     * [A/111, A/111, B/222] minus [A/111] leaves [B/222].
     */
    fun removeFromBackup(context: Context, contacts: List<AllContacts>) {
        val existing = loadBackups(context).toMutableList()
        existing.removeAll { backup ->
            contacts.any { it.name == backup.name && it.phone == backup.phone }
        }
        saveBackups(context, existing)
    }
}
