/*
 * Reports whether MediaStore holds any image or video modified after the stored last-scan time, by
 * counting the rows that two content queries match. Any exception is logged and yields false.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.provider.MediaStore
import android.util.Log

internal fun checkForNewItems(prefs: SharedPreferences, context: Context): Boolean {
    return try {
        // If the key is missing this is 0, so every item with a positive modification time counts
        // as new.
        val lastScanTimestamp = prefs.getLong("last_scan_timestamp", 0L)
        // MediaStore stores modification dates in seconds
        val lastScanSeconds = lastScanTimestamp / 1000
        val selection = "${MediaStore.MediaColumns.DATE_MODIFIED} > ?"
        // Integer division truncates, so a stored 1,700,000,123,456 ms becomes the argument
        // "1700000123".
        val selectionArgs = arrayOf(lastScanSeconds.toString())
        val imageUri =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val imageCount = context.contentResolver.query(
            imageUri,
            arrayOf(MediaStore.Images.Media._ID),
            selection,
            selectionArgs,
            null
        )?.use { it.count } ?: 0
        // Unlike the image query, this URI is the same on every SDK level.
        val videoCount = context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID),
            selection,
            selectionArgs,
            null
        )?.use { it.count } ?: 0
        imageCount > 0 || videoCount > 0
    } catch (e: Exception) {
        Log.e("ScanViewModel", "Error checking for new items", e)
        false
    }
}
