/*
 * Runs a full media scan in a fixed order: it hashes all images, runs three image searches that
 * share one progress listener, then runs a video search whose failure is caught on its own. Found
 * URIs become media items, are handed to the model on the main thread and are written to
 * preferences under four keys, and then the scan's start time is stored. The model enters loading
 * before any work and leaves it in finally, so loading ends on success or failure. Any other
 * exception stops the remaining phases and skips caching and the timestamp.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.utils.ImageFinder
import phone.storage.cleaner.utils.SimilarVideoFinder

/**
 * Encapsulates the full media scan pipeline:
 *   1. Compute image hashes
 *   2. Find exact duplicates, similar photos, screenshots
 *   3. Find similar videos
 * Results are cached in the given preferences.
 * Called by ScanViewModel.runFullScan().
 */
class FullScanTask(
    private val context: Context,
    private val model: ScanViewModel,
    private val prefs: SharedPreferences,
    private val onProgress: (Int, String) -> Unit
) {
    // Returns the result of the final log call.
    suspend fun run(): Int {
        return try {
            withContext(Dispatchers.Main) { model.startLoadingAll() }

            // Marks the start of the whole run; it is used for the total elapsed time and is also
            // saved as the scan timestamp, so the stored time is when the scan began.
            val totalStartTime = System.currentTimeMillis()
            // Adapts the constructor lambda to ImageFinder's listener type so every image phase
            // reports through one callback; the video phase does not use it.
            val progressListener = object : ImageFinder.ProgressListener {
                override fun onProgress(percent: Int, message: String) {
                    this@FullScanTask.onProgress(percent, message)
                }
            }

            // Phase 0: Compute hashes
            ImageFinder.computeAllHashes(context, progressListener)
            Log.i("ScanViewModel", "Hash phase done in ${System.currentTimeMillis() - totalStartTime}ms")

            // Phase 1: Duplicates
            val dupStart = System.currentTimeMillis()
            // Runs only after computeAllHashes has returned in this same coroutine.
            val duplicatesUris = ImageFinder.findDuplicates(progressListener)
            Log.i("ScanViewModel", "Duplicates: ${duplicatesUris.size} in ${System.currentTimeMillis() - dupStart}ms")

            // Phase 2: Similar photos
            val simStart = System.currentTimeMillis()
            val similarPhotosUris = ImageFinder.findSimilarImages(progressListener)
            Log.i("ScanViewModel", "Similar images: ${similarPhotosUris.size} in ${System.currentTimeMillis() - simStart}ms")

            // Phase 3: Screenshots
            val ssStart = System.currentTimeMillis()
            val screenshotsUris = ImageFinder.findSimilarScreenshots(progressListener)
            Log.i("ScanViewModel", "Screenshots: ${screenshotsUris.size} in ${System.currentTimeMillis() - ssStart}ms")

            // Phase 4: Similar videos
            val vidStart = System.currentTimeMillis()
            // Has its own try so that a video failure gives an empty list while the image results
            // are still applied and cached.
            val similarVideoItems = try {
                // Video progress is only logged and never reaches onProgress, so the caller's
                // progress stays at the screenshot phase's last report.
                val videoGroups = SimilarVideoFinder.findSimilarVideos(
                    context = context,
                    progressCallback = { videoCount, _ ->
                        Log.i("ScanViewModel", "Videos: $videoCount%")
                    }
                )
                // Flattening drops group boundaries: groups of 3 and 2 become one list of 5 URIs.
                val uris = videoGroups.flatten().map { it.uri }
                model.urisToMediaItems(context, uris)
            } catch (e: Exception) {
                Log.e("ScanViewModel", "Error finding similar videos", e)
                emptyList()
            }
            Log.i("ScanViewModel", "Similar videos: ${similarVideoItems.size} in ${System.currentTimeMillis() - vidStart}ms")

            val duplicates = model.urisToMediaItems(context, duplicatesUris)
            val similarPhotos = model.urisToMediaItems(context, similarPhotosUris)
            val screenshots = model.urisToMediaItems(context, screenshotsUris)

            // Results reach the model before any save, so a failing save does not stop them from
            // being applied.
            withContext(Dispatchers.Main) {
                model.applyScanResults(duplicates, similarPhotos, screenshots, similarVideoItems)
            }

            model.saveCachedData(prefs, "DUPLICATE_PHOTOS", duplicates)
            model.saveCachedData(prefs, "SIMILAR_PHOTOS", similarPhotos)
            model.saveCachedData(prefs, "SCREENSHOTS", screenshots)
            model.saveCachedData(prefs, "SIMILAR_VIDEOS", similarVideoItems)
            model.updateCounts()
            model.updateTotalCleanableSize()

            // Persist scan timestamp
            prefs.edit().putLong("last_scan_timestamp", totalStartTime).apply()

            Log.i("ScanViewModel", "═══ Full scan complete in ${System.currentTimeMillis() - totalStartTime}ms ═══")
        } catch (e: Exception) {
            // The error is logged rather than rethrown, so the caller receives Log.e's return
            // value.
            Log.e("ScanViewModel", "Error in runFullScan", e)
        } finally {
            withContext(Dispatchers.Main) {
                model.stopLoadingAll()
            }
        }
    }
}
