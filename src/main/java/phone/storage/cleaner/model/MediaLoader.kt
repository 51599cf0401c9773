/*
 * Reads a content Uri's size in bytes through the ContentResolver.
 */
package phone.storage.cleaner.model

import android.content.Context
import android.net.Uri

class MediaLoader {
    
    fun getFileSize(context: Context, uri: Uri): Long {
        return try {
            // Opens read-only and closes via use; a null descriptor or any exception yields 0L.
            context.contentResolver.openFileDescriptor(uri, "r")?.use { fd ->
                fd.statSize
            } ?: 0L
        } catch (e: Exception) {
            0L
        }
    }
}
