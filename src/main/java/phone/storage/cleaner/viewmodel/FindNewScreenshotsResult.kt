/*
 * Picks out screenshots among new items that are neither videos nor already cached. It passes them
 * to ImageFinder.findNewScreenshots with a progress listener and maps the returned URIs back to
 * media items through urisToMediaItems.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import android.net.Uri
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.ImageFinder

suspend fun ScanViewModel.findNewScreenshotsResult(
    cachedSimilarPhotos: List<MediaItem>,
    newItems: List<MediaItem>,
    context: Context
): List<MediaItem> {
    val cachedPhotosUris = cachedSimilarPhotos.map { it.uriString }.toSet()
    val filteredImageList = newItems.filterNot { item ->
        cachedPhotosUris.contains(item.uriString) || item.isVideo
    }.filter { item -> item.isScreenShot && !item.isVideo }

    // The third parameter is left at its default value
    val resultImageList: List<Uri> = ImageFinder.findNewScreenshots(
        context,
        filteredImageList,
        listener = ScreenshotProgressListener()
    )
    val resultItemList = urisToMediaItems(context, resultImageList)
    // A lone match is discarded: one resulting item gives an empty list, while two or more are all
    // returned.
    return if (resultItemList.size > 1) {
        resultItemList.toList()
    } else {
        emptyList()
    }
}
