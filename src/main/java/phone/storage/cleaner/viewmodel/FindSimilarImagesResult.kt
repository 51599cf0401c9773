/*
 * Finds visually similar photos among new items that are neither videos nor already cached. Each
 * item is hashed in its own coroutine on the IO dispatcher, and items whose hash is null are
 * dropped. Every remaining pair is then compared once by Hamming distance.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.ImageFinder

suspend fun CoroutineScope.findSimilarImagesResult(
    cachedSimilarPhotos: List<MediaItem>,
    newItems: List<MediaItem>,
    threshold: Int,
    context: Context
): List<MediaItem> {
    val cachedPhotosUris = cachedSimilarPhotos.map { it.uriString }.toSet()

    val filteredImageList = newItems.filterNot { item ->
        cachedPhotosUris.contains(item.uriString) || item.isVideo
    }

    val imageHashList = filteredImageList.map { item ->
        async(Dispatchers.IO) {
            val hash = ImageFinder.computeSmartHash(context, item.uri)
            if (hash != null) item to hash else null
        }
    }.awaitAll().filterNotNull()

    val resultItems = mutableSetOf<MediaItem>()
    for (i in imageHashList.indices) {
        val (item1, hash1) = imageHashList[i]
        for (j in i + 1 until imageHashList.size) {
            val (item2, hash2) = imageHashList[j]
            val similarity = ImageFinder.hammingDistance(hash1, hash2)

            // Both members of a close pair are kept. With threshold 5, A–B at distance 3 and B–C
            // at 10 yields A and B. The set holds B once even when it matches several items.
            if (similarity <= threshold) {
                resultItems.add(item1)
                resultItems.add(item2)
            }
        }
    }

    return resultItems.toList()
}
