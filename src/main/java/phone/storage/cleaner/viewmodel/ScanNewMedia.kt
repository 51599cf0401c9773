package phone.storage.cleaner.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

import androidx.core.content.edit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun ScanViewModel.scanNewMedia(prefs: SharedPreferences, context: Context) {
    try {
        // A missing key yields 0, the earliest possible cutoff.
        val lastScan = prefs.getLong("last_scan_timestamp", 0L)
        // Taken before the query, so media saved while this scan runs is found by the next one.
        val scanStart = System.currentTimeMillis()

        val newItems = queryNewMedia(context, lastScan)
        // The timestamp is not advanced here, so the next scan reuses the same cutoff.
        if (newItems.isEmpty()) return // NO NEW ITEMS, EXIT EARLY

        // 1. Snapshot all *existing* items from the current state
        val existingDuplicates = _duplicateImages.value.toList()
        val existingSimilar = _similarImages.value.toList()
        val existingScreenshots = _similarScreenshots.value.toList()
        val existingVideos = _similarVideos.value.toList()
        // Existing videos are left out, so duplicate photo matching only compares against images
        // and screenshots.
        val allExisting = existingDuplicates +
                existingSimilar +
                existingScreenshots

        // 2. Run the finders for new items
        val newDuplicates = findDuplicateImages(context, newItems.filterNot { it.isVideo }, allExisting)
        val newScreenshots = findSimilarScreenshots(context, newItems, existingScreenshots)
        // Items already matched as duplicates or screenshots are excluded, so no image is counted
        // in two categories.
        val newPhotos = findSimilarImages(
            context,
            newItems.filterNot { it.isVideo || it.uriString in newDuplicates.map { d -> d.uriString } || it.uriString in newScreenshots.map { s -> s.uriString } },
            existingSimilar
        )
        val newVideos = findSimilarVideos(newItems.filter { it.isVideo }, existingVideos)

        // 3. Update state on the Main dispatcher
        withContext(Dispatchers.Main) {
            // Use atomic update logic for all four flows.

            // Duplicate Photos
            if (newDuplicates.isNotEmpty()) {
                // Only the new items' sizes are added, keeping each size total in step with its
                // list.
                _duplicateImages.update { it + newDuplicates }
                _duplicatePhotosSize.update { it + newDuplicates.sumOf { item -> item.fileSize } } // Explicitly update size
            }

            // Similar Screenshots
            if (newScreenshots.isNotEmpty()) {
                _similarScreenshots.update { it + newScreenshots }
                _screenshotsSize.update { it + newScreenshots.sumOf { item -> item.fileSize } } // Explicitly update size
            }

            // Similar Photos
            if (newPhotos.isNotEmpty()) {
                _similarImages.update { it + newPhotos }
                _similarImagesSize.update { it + newPhotos.sumOf { item -> item.fileSize } } // Explicitly update size
            }

            // Similar Videos
            if (newVideos.isNotEmpty()) {
                _similarVideos.update { it + newVideos }
                _similarVideosSize.update { it + newVideos.sumOf { item -> item.fileSize } } // Explicitly update size
            }
        }

        // 4. Cache & counts (Uses the newly updated state flows)
        saveCachedData(prefs, "DUPLICATE_PHOTOS", _duplicateImages.value)
        // withContext returns only after the updates above, so these reads include the new items.
        saveCachedData(prefs, "SCREENSHOTS", _similarScreenshots.value)
        saveCachedData(prefs, "SIMILAR_PHOTOS", _similarImages.value)
        saveCachedData(prefs, "SIMILAR_VIDEOS", _similarVideos.value)

        updateCounts()
        updateTotalCleanableSize()

        // 5. Update last scan time
        prefs.edit { putLong("last_scan_timestamp", scanStart) }

    } catch (e: Exception) {
        // Any failure skips the timestamp update, so the same media is queried again next time.
        Log.e("ScanViewModel", "Error in loadNewMediaOnly", e)
    }
}
