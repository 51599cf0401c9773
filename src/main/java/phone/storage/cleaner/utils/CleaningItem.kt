/*
 * Describes one cleaning category card with string and icon resource IDs. The action text starts
 * as the calculating string, and formatSize defaults to null.
 */
package phone.storage.cleaner.utils

import phone.storage.cleaner.R

data class CleaningItem(
    val titleResId: Int,
    val subtitleResId: Int,
    val actionTextResId: Int = R.string.calculating,
    val formatSize: String? = null,
    val iconResId: Int,
    val type: CleaningType
) {
    enum class CleaningType {
        DUPLICATE_PHOTOS,
        SCREENSHOTS,
        SIMILAR_PHOTOS,
        SIMILAR_VIDEOS,
        CONTACTS
    }
}
