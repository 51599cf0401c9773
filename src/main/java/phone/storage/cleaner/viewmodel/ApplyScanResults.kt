/*
 * Publishes a finished scan by replacing all four category lists and recomputing each category's
 * total size from its new list.
 */
package phone.storage.cleaner.viewmodel

import phone.storage.cleaner.model.MediaItem

internal fun ScanViewModel.applyScanResults(
    dupItems: List<MediaItem>,
    simImgItems: List<MediaItem>,
    ssItems: List<MediaItem>,
    videoItems: List<MediaItem>
) {
    _duplicateImages.value = dupItems
    _similarImages.value = simImgItems
    _similarScreenshots.value = ssItems
    _similarVideos.value = videoItems

    // An empty list sums to 0, and sizes 100 and 250 give 350.
    _duplicatePhotosSize.value = dupItems.sumOf { it.fileSize }
    _similarImagesSize.value = simImgItems.sumOf { it.fileSize }
    _screenshotsSize.value = ssItems.sumOf { it.fileSize }
    _similarVideosSize.value = videoItems.sumOf { it.fileSize }
}
