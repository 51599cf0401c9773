/*
 * Drops the given items, matched by uriString, from the result flow of one scan type and writes
 * the remaining list to that type's cache. The cache update starts before the flow's value is
 * replaced on the main thread. Any exception is logged, and the flow keeps its old value.
 */
package phone.storage.cleaner.viewmodel

import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.model.MediaItem

internal suspend fun ScanViewModel.removeItemsAndUpdateCache(
    itemsToRemove: List<MediaItem>,
    scanType: String,
    prefs: SharedPreferences
) {
    try {
        val urisToRemove = itemsToRemove.map { it.uriString }.toSet()

        // Any scanType outside these four returns at once, so neither flow nor cache changes.
        val targetFlow = when (scanType) {
            "SIMILAR_PHOTOS" -> _similarImages
            "SIMILAR_VIDEOS" -> _similarVideos
            "DUPLICATE_PHOTOS" -> _duplicateImages
            "SCREENSHOTS" -> _similarScreenshots
            else -> return
        }

        // Filter from the current state of the flow
        val remainingItems = targetFlow.value.filter { it.uriString !in urisToRemove }

        val cacheKey = getCacheKeyForScanType(scanType)
        updateCacheAsync(prefs, cacheKey, remainingItems)

        withContext(Dispatchers.Main) {
            targetFlow.value = remainingItems
        }
    } catch (e: Exception) {
        Log.e("ScanViewModel", "Error in removeItemsAndUpdateCache", e)
    }
}
