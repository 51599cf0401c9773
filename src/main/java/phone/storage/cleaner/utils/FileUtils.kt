/*
 * Turns a file or content URI into a filesystem path where one can be had, and returns null
 * otherwise.
 */
package phone.storage.cleaner.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object FileUtils {

    fun getPathFromUri(context: Context, uri: Uri): String? = getFastPath(context, uri)

    /**
     * The path of a file URI, or the MediaStore DATA column of a content URI; null when neither
     * gives one.
     */
    fun getFastPath(context: Context, uri: Uri): String? {
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // Any scheme besides file and content, such as http, yields null.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) return null
        return try {
            // Only DATA is projected, so it is column 0; use closes the cursor, and a null cursor
            // or an empty result gives null.
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
        } catch (e: Exception) {
            // A provider that lacks the column or refuses the query yields null rather than an
            // exception.
            null
        }
    }
}
