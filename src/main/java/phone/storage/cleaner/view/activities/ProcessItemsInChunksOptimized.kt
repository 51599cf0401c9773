package phone.storage.cleaner.view.activities

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import phone.storage.cleaner.model.MediaItem

/**
 * Returns false on the first exception; chunks handled before it stay removed and deleted, and
 * later chunks are left untouched.
 */
internal suspend fun CoroutineScope.processItemsInChunksOptimized(
    items: List<MediaItem>,
    totalItems: Int,
    activity: DuplicateActivity
): Boolean {
    var processed = 0
    try {
        // Each chunk leaves the view model and its cache before its files are deleted.
        items.chunked(activity.DELETION_CHUNK_SIZE).forEach { chunk ->
            // Remove the chunk from the view model and its cache
            activity.scanViewModel.removeItemsAndUpdateCache(
                activity.scanType,
                chunk,
                activity.prefs
            )

            // Perform file deletions in parallel
            chunk.map { item ->
                async {
                    CacheFileDeleter(item, activity).invoke(this)
                }
            }.awaitAll() // Wait for all deletions in the chunk to complete

            // A report fires only when this count lands on a multiple of 50 or equals totalItems.
            // With chunks of DELETION_CHUNK_SIZE (50), that is after every chunk.
            processed += chunk.size

            // Update progress every 50 items and at the end
            if (processed % 50 == 0 || processed == totalItems) {
                withContext(Dispatchers.Main) {
                    ProgressUpdater(totalItems, activity, processed).invoke(this)
                }
                // Brief pause after each report before the next chunk starts.
                delay(10)
            }
        }
        return true
    } catch (e: Exception) {
        Log.e(activity.TAG, "Error in processItemsInChunksOptimized", e)
        return false
    }
}
