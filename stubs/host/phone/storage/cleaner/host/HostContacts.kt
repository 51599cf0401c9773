/*
 * Stand-in for the device's contacts store (authority "com.android.contacts"), which Robolectric
 * does not have. Host-side only: the start command and the tests register it; the app never does.
 * It holds contacts in memory (an SQLite database in memory) and answers the Contacts, Phone and
 * PhoneLookup queries the app makes, deletes a contact, takes the RawContacts and Data inserts of
 * applyBatch that restore one, and notifies observers on each change.
 */
package phone.storage.cleaner.host

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import java.io.File

class HostContacts : ContentProvider() {

    companion object {
        /** The instance that the host registered, for the start command's and tests' steps. */
        var current: HostContacts? = null
    }

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, display_name TEXT)")
        db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)")
        db.execSQL(
            "CREATE VIEW contacts_view AS SELECT _id, display_name, " +
                "EXISTS (SELECT 1 FROM phones WHERE contact_id = contacts._id) AS has_phone_number FROM contacts"
        )
        current = this
        return true
    }

    /** Adds a contact with its numbers; returns its id. */
    fun add(name: String, vararg numbers: String): Long {
        val id = db.insert("contacts", null, ContentValues().apply { put("display_name", name) })
        numbers.forEach { number -> addPhone(id, number) }
        changed()
        return id
    }

    /** Loads a contacts file: one contact a line, "name;number;number...". */
    fun load(file: File) = file.readLines().filter { it.isNotBlank() }.forEach { line ->
        val parts = line.split(';').map { it.trim() }
        add(parts[0], *parts.drop(1).filter { it.isNotEmpty() }.toTypedArray())
    }

    private fun addPhone(contactId: Long, number: String) {
        db.insert("phones", null, ContentValues().apply { put("contact_id", contactId); put("data1", number) })
    }

    private fun changed() = context?.contentResolver?.notifyChange(ContactsContract.Contacts.CONTENT_URI, null)

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        val segments = uri.pathSegments
        // PhoneLookup here matches only the exact stored number string, unlike the device's
        // contacts provider, which also matches other formats of the same number.
        return when {
            // content://com.android.contacts/phone_lookup/<number>
            segments.firstOrNull() == "phone_lookup" -> db.query(
                "contacts_view", projection, "_id IN (SELECT contact_id FROM phones WHERE data1 = ?)",
                arrayOf(uri.lastPathSegment ?: ""), null, null, sortOrder
            )
            // content://com.android.contacts/data/phones
            segments.firstOrNull() == "data" -> db.query("phones", projection, selection, selectionArgs, null, null, sortOrder)
            segments.firstOrNull() == "contacts" -> db.query("contacts_view", projection, selection, selectionArgs, null, null, sortOrder)
            else -> null
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        if (uri.pathSegments.firstOrNull() != "contacts") return 0
        val id = ContentUris.parseId(uri).toString()
        db.delete("phones", "contact_id = ?", arrayOf(id))
        val rows = db.delete("contacts", "_id = ?", arrayOf(id))
        if (rows > 0) changed()
        return rows
    }

    /** RawContacts inserts make a contact; Data inserts give it its name or a number. */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        values ?: return null
        // A RawContacts insert ignores its values and makes a contact with an empty name. Its id
        // then serves as both raw contact id and contact id, unlike the device, which keeps
        // separate ids for the two.
        return when (uri.pathSegments.firstOrNull()) {
            "raw_contacts" -> ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, add(""))
            "data" -> {
                val contactId = values.getAsLong(ContactsContract.Data.RAW_CONTACT_ID) ?: return null
                when (values.getAsString(ContactsContract.Data.MIMETYPE)) {
                    StructuredName.CONTENT_ITEM_TYPE -> db.update(
                        "contacts", ContentValues().apply { put("display_name", values.getAsString(StructuredName.DISPLAY_NAME)) },
                        "_id = ?", arrayOf(contactId.toString())
                    )
                    Phone.CONTENT_ITEM_TYPE -> addPhone(contactId, values.getAsString(Phone.NUMBER) ?: "")
                }
                changed()
                ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, contactId)
            }
            else -> null
        }
    }

    /**
     * Gives no MIME type for any URI, unlike the device's contacts provider.
     */
    override fun getType(uri: Uri): String? = null
    /**
     * Changes nothing and returns 0, unlike the device's contacts provider, which updates the
     * matching rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
