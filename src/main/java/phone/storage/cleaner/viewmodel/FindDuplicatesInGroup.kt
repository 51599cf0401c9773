/*
 * Hashes each item in a same-size group and skips items whose hash is null. For each hash shared
 * by several items it returns every item except the first, so one copy is kept.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context

import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.ImageFinder

internal suspend fun findDuplicatesInGroup(
    group: List<MediaItem>,
    context: Context
): List<MediaItem> {
    val hashed = mutableListOf<Pair<String, MediaItem>>()
    for (item in group) {
        val hash = ImageFinder.computeSmartHash(context, item.uri) ?: continue
        hashed.add(hash to item)
    }
    // For example, hashes A, A, B, A return the second and fourth items.
    return hashed.groupBy { it.first }
        .filter { it.value.size > 1 }
        .flatMap { it.value.drop(1).map { p -> p.second } }
}
