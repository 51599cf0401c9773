/*
 * Saves one category's current in-memory list as JSON and its stored size as a long, with the
 * preference keys chosen by scanType. It writes whatever the list and the size hold at that
 * moment, so when it runs after removeItemsFromStateFlows it saves the pruned state.
 */
package phone.storage.cleaner.viewmodel

import androidx.core.content.edit

import com.google.gson.Gson

import phone.storage.cleaner.model.MediaItem

internal suspend fun ScanViewModel.updateCachedDataAfterDeletion(scanType: String, prefs: android.content.SharedPreferences) {
    val cacheKey: String
    val cacheSizeKey: String
    val allItems: List<MediaItem>
    val totalSize: Long

    // Any other scanType returns before preferences are touched.
    when (scanType) {
        "SIMILAR_PHOTOS" -> {
            cacheKey = "cached_similar_images"
            cacheSizeKey = "cached_similar_images_size"
            allItems = _similarImages.value
            // The size comes from the category's size field and is not recomputed from the list
            // here.
            totalSize = _similarImagesSize.value
        }
        "SIMILAR_VIDEOS" -> {
            cacheKey = "cached_similar_videos"
            cacheSizeKey = "cached_similar_videos_size"
            allItems = _similarVideos.value
            totalSize = _similarVideosSize.value
        }
        "DUPLICATE_PHOTOS" -> {
            cacheKey = "cached_duplicates"
            cacheSizeKey = "cached_duplicates_size"
            allItems = _duplicateImages.value
            totalSize = _duplicatePhotosSize.value
        }
        "SCREENSHOTS" -> {
            cacheKey = "cached_screenshots"
            cacheSizeKey = "cached_screenshots_size"
            allItems = _similarScreenshots.value
            totalSize = _screenshotsSize.value
        }
        else -> return
    }

    val gson = Gson()
    // Both keys are written in one edit block, so the list and its size are applied together.
    prefs.edit {
        putString(cacheKey, gson.toJson(allItems))
        putLong(cacheSizeKey, totalSize)
    }
}
