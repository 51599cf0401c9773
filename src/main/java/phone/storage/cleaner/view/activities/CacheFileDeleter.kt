/*
 * Deletes one media item's cached copy from the activity's cache directory, found by the last path
 * segment of the item's URI. Errors are logged, not thrown, so callers carry on.
 */
package phone.storage.cleaner.view.activities

import android.net.Uri
import android.util.Log
import java.io.File
import kotlinx.coroutines.CoroutineScope
import phone.storage.cleaner.model.MediaItem

internal class CacheFileDeleter(
    private val item: MediaItem,
    private val activity: DuplicateActivity,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val uri = Uri.parse(item.uriString)
            // A URI with no path segment gives null, and nothing is deleted.
            uri.lastPathSegment?.let { fileName ->
                val cacheFile = File(activity.cacheDir, fileName)
                if (cacheFile.exists()) cacheFile.delete()
            }
        } catch (e: Exception) {
            Log.e(activity.TAG, "Error deleting cache file", e)
        }
    }
}
