/*
 * Returns the new image items that duplicate another new item. Items whose URI is already in
 * existingItems are dropped, and the rest are grouped by file size so that only files of equal
 * size get compared.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context

import kotlinx.coroutines.coroutineScope

import phone.storage.cleaner.model.MediaItem

internal suspend fun findDuplicateImages(
    existingItems: List<MediaItem>,
    newItems: List<MediaItem>,
    context: Context
): List<MediaItem> {
    val existingUris = existingItems.map { it.uriString }.toSet()
    val newItemsBySize = newItems
        .filterNot { it.uriString in existingUris }
        .groupBy { it.fileSize }

    val duplicates = mutableListOf<MediaItem>()
    coroutineScope {
        findDuplicateImagesBySize(newItemsBySize, context, duplicates)
    }
    return duplicates
}
