/*
 * Clears the loading flags of all four scan categories together.
 */
package phone.storage.cleaner.viewmodel

internal fun ScanViewModel.stopLoadingAll() {
    isLoadingDuplicates.value = false
    isLoadingScreenshots.value = false
    isLoadingSimilarImages.value = false
    isLoadingSimilarVideos.value = false
}
