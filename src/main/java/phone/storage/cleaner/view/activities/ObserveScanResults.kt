/*
 * Picks one of the view model's scan result flows by scan type and hands each emitted batch to
 * appendBatch after logging its size. The call suspends for as long as that collection runs.
 */
package phone.storage.cleaner.view.activities

import android.util.Log

internal suspend fun DuplicateActivity.observeScanResults(scanType: String) {
    // Any other scanType matches no branch, so nothing is collected and the call returns at once.
    when (scanType) {
        "SIMILAR_PHOTOS" -> scanViewModel.similarImages.collect { batch ->
            Log.d(TAG, "🖼️ similarImages size: ${batch.size}")
            appendBatch(batch, scanType)
        }

        "SIMILAR_VIDEOS" -> scanViewModel.similarVideos.collect { batch ->
            Log.d(TAG, "🎥 similarVideos size: ${batch.size}")
            appendBatch(batch, scanType)
        }

        "DUPLICATE_PHOTOS" -> scanViewModel.duplicateImages.collect { batch ->
            Log.d(TAG, "📷 Received batch of size: ${batch.size}")
            appendBatch(batch, scanType)
        }

        "SCREENSHOTS" -> scanViewModel.similarScreenshots.collect { batch ->
            Log.d(TAG, "📸 similarScreenshots size: ${batch.size}")
            appendBatch(batch, scanType)
        }
    }
}
