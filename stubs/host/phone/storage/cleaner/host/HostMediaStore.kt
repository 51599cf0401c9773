/*
 * Stand-in for the device's media store (authority "media"), which Robolectric does not have.
 * Host-side only: the start command and the tests register it; the app never does.
 * It serves the files under one folder: images, videos, audio and other files by extension, with
 * the MediaStore columns the app reads, its selections and sort orders (run by SQLite over a table
 * made from the folder on each query), openFile for the bytes, no thumbnails (a thumbnail query
 * finds no row, so Glide reads the item itself), and the trash request that
 * MediaStore.createTrashRequest sends. A file whose name or folder says "screenshot" lies, as on a
 * phone, under Pictures/Screenshots.
 */
package phone.storage.cleaner.host

import android.app.PendingIntent
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException

class HostMediaStore : ContentProvider() {

    companion object {
        /** The folder whose files the store serves. */
        var root: File? = null

        /** The instance that the host registered, for the start command's and tests' steps. */
        var current: HostMediaStore? = null

        const val ACTION_CONFIRM_TRASH = "phone.storage.cleaner.host.CONFIRM_TRASH"

        private val IMAGE = setOf("jpg", "jpeg", "png", "webp", "gif", "bmp", "heic")
        private val VIDEO = setOf("mp4", "3gp", "mkv", "webm", "mov")
        private val AUDIO = setOf("mp3", "m4a", "wav", "ogg", "aac")
        private val MIME = mapOf(
            "jpg" to "image/jpeg", "jpeg" to "image/jpeg", "png" to "image/png", "webp" to "image/webp",
            "gif" to "image/gif", "bmp" to "image/bmp", "heic" to "image/heic", "mp4" to "video/mp4",
            "3gp" to "video/3gpp", "mkv" to "video/x-matroska", "webm" to "video/webm",
            "mov" to "video/quicktime", "mp3" to "audio/mpeg", "m4a" to "audio/mp4", "wav" to "audio/x-wav",
            "ogg" to "audio/ogg", "aac" to "audio/aac", "pdf" to "application/pdf", "doc" to "application/msword",
            "xls" to "application/vnd.ms-excel", "txt" to "text/plain"
        )
    }

    private val ids = LinkedHashMap<String, Long>()
    private val trashed = HashSet<Long>()
    private var pendingTrash: List<Long> = emptyList()
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, _display_name TEXT, " +
                "relative_path TEXT, date_added INTEGER, date_modified INTEGER, mime_type TEXT, " +
                "media_type TEXT, is_trashed INTEGER)"
        )
        current = this
        return true
    }

    private fun files(): List<File> =
        root?.walkTopDown()?.filter { it.isFile }?.sortedBy { it.absolutePath }?.toList() ?: emptyList()

    /** Lays the folder's files into the table, each keeping the id it got when first seen. */
    @Synchronized
    private fun refresh() {
        db.delete("files", null, null)
        val base = root ?: return
        for (file in files()) {
            val id = ids.getOrPut(file.absolutePath) { ids.size + 1L }
            val ext = file.extension.lowercase()
            val folder = file.parentFile!!.relativeTo(base).path
            val shot = "screenshot" in file.absolutePath.lowercase()
            val seconds = file.lastModified() / 1000
            db.insert("files", null, ContentValues().apply {
                put("_id", id)
                put("_data", file.absolutePath)
                put("_size", file.length())
                put("_display_name", file.name)
                put("relative_path", if (shot) "Pictures/Screenshots/" else if (folder.isEmpty()) "" else "$folder/")
                put("date_added", seconds)
                put("date_modified", seconds)
                put("mime_type", MIME[ext] ?: "application/octet-stream")
                put("media_type", when (ext) { in IMAGE -> "images"; in VIDEO -> "video"; in AUDIO -> "audio"; else -> "file" })
                put("is_trashed", if (id in trashed) 1 else 0)
            })
        }
    }

    /** content://media/<volume>/<type>/media[/<id>] or content://media/<volume>/file[/<id>]. */
    private fun typeOf(uri: Uri): String? = uri.pathSegments.getOrNull(1)?.takeIf { it in setOf("images", "video", "audio") }

    private fun idOf(uri: Uri): Long? = uri.lastPathSegment?.toLongOrNull()

    @Synchronized
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        // content://media/<volume>/images/thumbnails or .../video/thumbnails: the store keeps none.
        if (uri.pathSegments.getOrNull(2) == "thumbnails") return MatrixCursor(projection ?: arrayOf(MediaStore.MediaColumns._ID))
        refresh()
        val where = mutableListOf<String>()
        val args = mutableListOf<String>()
        typeOf(uri)?.let { where += "media_type = ?"; args += it }
        idOf(uri)?.let { where += "_id = ?"; args += it.toString() }
        // Trashed items stay out of a query unless it asks about them, as on a device.
        if (selection == null || "is_trashed" !in selection) where += "is_trashed = 0"
        if (selection != null) { where += "($selection)"; args += selectionArgs.orEmpty() }
        // Counting fills the cursor now, before another query lays the table out again.
        return db.query("files", projection, where.joinToString(" AND "), args.toTypedArray(), null, null, sortOrder)
            .also { it.count }
    }

    @Synchronized
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        refresh()
        val path = idOf(uri)?.let { id -> ids.entries.firstOrNull { it.value == id }?.key }
            ?: throw FileNotFoundException(uri.toString())
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.MODE_READ_ONLY)
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // Deletes the file outright for any caller, unlike MediaStore, which can refuse another
        // app's item and ask the user first.
        val id = idOf(uri) ?: return 0
        val path = ids.entries.firstOrNull { it.value == id }?.key ?: return 0
        if (!File(path).delete()) return 0
        context?.contentResolver?.notifyChange(uri, null)
        return 1
    }

    /** MediaStore.createTrashRequest: the request waits for the user, as on a device. */
    @Synchronized
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if (method != MediaStore.CREATE_TRASH_REQUEST_CALL) return null
        @Suppress("DEPRECATION")
        val clip = extras?.getParcelable<ClipData>("clip_data")
        pendingTrash = (0 until (clip?.itemCount ?: 0)).mapNotNull { idOf(clip!!.getItemAt(it).uri) }
        // The PendingIntent opens an activity of the app's own package with this action. On a
        // device, it opens the system's confirmation dialog.
        val intent = Intent(ACTION_CONFIRM_TRASH).setPackage(context!!.packageName)
        return Bundle().apply {
            putParcelable(MediaStore.EXTRA_RESULT, PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE))
        }
    }

    /** The user's answer to the pending trash request: on yes, its items move to the trash. */
    @Synchronized
    fun answerTrashRequest(confirmed: Boolean) {
        if (confirmed) trashed += pendingTrash
        pendingTrash = emptyList()
        context?.contentResolver?.notifyChange(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL), null)
    }

    /**
     * Gives no MIME type, unlike MediaStore, which gives the item's type.
     */
    override fun getType(uri: Uri): String? = null
    /**
     * Adds nothing and returns null, unlike MediaStore, which adds a row and returns its content
     * URI.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    /**
     * Changes nothing and returns 0, unlike MediaStore, which updates the matching rows.
     */
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
}
