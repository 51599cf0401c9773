/*
 * Holds four media counts, each defaulting to zero.
 */
package phone.storage.cleaner.model

data class Counts(
    val duplicateImages: Int = 0,
    val similarImages: Int = 0,
    val similarVideos: Int = 0,
    val similarScreenshots: Int = 0
) {
    /**
     * Recomputed on each access as the sum of all four; e.g. 2+3+0+1 gives 6.
     */
    val grandTotal: Int
        get() = duplicateImages + similarImages + similarVideos + similarScreenshots
}
