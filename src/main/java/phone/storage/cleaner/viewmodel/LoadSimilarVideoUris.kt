/*
 * Runs the similar-video search, logging the total at each callback, and returns every grouped
 * video's URI as one flat list.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import android.net.Uri
import android.util.Log

import phone.storage.cleaner.utils.SimilarVideoFinder

internal suspend fun loadSimilarVideoUris(context: Context): List<Uri> {
    val groups = SimilarVideoFinder.findSimilarVideos(context) { total, progress ->
        Log.i("ScanViewModel", "videos = $total")
    }
    // Group boundaries are dropped, and a URI in several groups stays once per group.
    return groups.flatten().map { it.uri }
}
