/*
 * Marks all four scan categories as loading; stopLoadingAll undoes this.
 */
package phone.storage.cleaner.viewmodel

internal fun ScanViewModel.startLoadingAll() {
    isLoadingDuplicates.value = true
    isLoadingScreenshots.value = true
    isLoadingSimilarImages.value = true
    isLoadingSimilarVideos.value = true
}
