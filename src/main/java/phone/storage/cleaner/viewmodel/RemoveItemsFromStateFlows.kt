/*
 * Removes deleted items from the one category that scanType selects, and recomputes that
 * category's size from what remains; the other categories are left as they are.
 */
package phone.storage.cleaner.viewmodel

import phone.storage.cleaner.model.MediaItem

internal fun ScanViewModel.removeItemsFromStateFlows(deletedItems: List<MediaItem>, scanType: String) {
    // Items are matched by uriString, and the set gives fast lookups and absorbs repeated deleted
    // items.
    val deletedUriSet = deletedItems.map { it.uriString }.toSet()

    // An unrecognised scanType matches no branch, so nothing changes.
    when (scanType) {
        "SIMILAR_PHOTOS" -> {
            val updated = _similarImages.value.filter { it.uriString !in deletedUriSet }
            _similarImages.value = updated
            // Sizes 100, 200 and 300 with the 200 item deleted give a new total of 400.
            _similarImagesSize.value = updated.sumOf { it.fileSize }
        }
        "SIMILAR_VIDEOS" -> {
            val updated = _similarVideos.value.filter { it.uriString !in deletedUriSet }
            _similarVideos.value = updated
            _similarVideosSize.value = updated.sumOf { it.fileSize }
        }
        "DUPLICATE_PHOTOS" -> {
            val updated = _duplicateImages.value.filter { it.uriString !in deletedUriSet }
            _duplicateImages.value = updated
            _duplicatePhotosSize.value = updated.sumOf { it.fileSize }
        }
        "SCREENSHOTS" -> {
            val updated = _similarScreenshots.value.filter { it.uriString !in deletedUriSet }
            _similarScreenshots.value = updated
            _screenshotsSize.value = updated.sumOf { it.fileSize }
        }
    }
}
