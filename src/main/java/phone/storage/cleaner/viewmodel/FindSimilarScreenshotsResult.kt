/*
 * Returns screenshots among new, uncached, non-video items after greedy grouping by perceptual
 * hash. Hashes are computed concurrently on the IO dispatcher. Each still-unprocessed item then
 * seeds a group of later unprocessed items within the threshold of it. Those members are marked,
 * so they neither seed nor join another group.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.ImageFinder

suspend fun CoroutineScope.findSimilarScreenshotsResult(
    cachedSimilarSS: List<MediaItem>,
    newItems: List<MediaItem>,
    threshold: Int,
    context: Context
): List<MediaItem> {
    val cachedScreenshotsUris = cachedSimilarSS.map { it.uriString }.toSet()

    val filteredImageList = newItems.filterNot { item ->
        cachedScreenshotsUris.contains(item.uriString) || item.isVideo
    }.filter { item ->
        item.isScreenShot
    }

    // Returning here avoids launching any hashing work when no screenshot survives the filters.
    if (filteredImageList.isEmpty()) return emptyList()

    val imageHashList = filteredImageList.map { item ->
        async(Dispatchers.IO) {
            val hash = ImageFinder.computeSmartHash(context, item.uri)
            if (hash != null) item to hash else null
        }
    }.awaitAll().filterNotNull()

    // This is reached when every hash came back null.
    if (imageHashList.isEmpty()) return emptyList()

    // Keep track of processed items to avoid duplication or redundant comparison
    val processed = BooleanArray(imageHashList.size)
    val resultItems = mutableSetOf<MediaItem>()

    for (i in imageHashList.indices) {
        if (processed[i]) continue

        val (item1, hash1) = imageHashList[i]
        val group = mutableListOf<MediaItem>()
        group.add(item1)

        // Members are compared only with the seed's hash, so two members of one group may lie
        // further apart than the threshold.
        for (j in i + 1 until imageHashList.size) {
            if (processed[j]) continue
            val (item2, hash2) = imageHashList[j]
            val similarity = ImageFinder.hammingDistance(hash1, hash2)

            if (similarity <= threshold) {
                group.add(item2)
                processed[j] = true
            }
        }

        processed[i] = true // Mark current item as processed

        // A group of similar screenshots contributes all but its first item
        if (group.size > 1) {
            resultItems.addAll(group.drop(1))
        } else {
            // A screenshot with no close match is returned as well. With B near A and C near
            // neither, the result is B and C.
            resultItems.addAll(group)
        }
    }

    return resultItems.toList()
}
