/*
 * Starts one IO-dispatcher task per size group and waits for all of them. Their results are
 * appended to the caller's list, and the function returns addAll's result, which is true only if
 * something was added.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

import phone.storage.cleaner.model.MediaItem

internal suspend fun CoroutineScope.findDuplicateImagesBySize(
    sizeGroups: Map<Long, List<MediaItem>>,
    context: Context,
    duplicates: MutableList<MediaItem>
): Boolean {
    // Groups with one item are skipped because a file with a unique size has no match here.
    val deferredDuplicates = sizeGroups
        .filter { it.value.size > 1 }
        .values
        .map { group -> async(Dispatchers.IO) { findDuplicatesInGroup(group, context) } }

    val duplicateItems = deferredDuplicates.awaitAll().flatten()
    return duplicates.addAll(duplicateItems)
}
