/*
 * Wraps the activity's chunked deletion and returns its success flag; PostDeletionTask runs it on
 * the IO dispatcher and branches on the result.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.CoroutineScope
import phone.storage.cleaner.model.MediaItem

internal class DeletionChunkProcessor(
    private val activity: DuplicateActivity,
    private val itemsToDelete: List<MediaItem>,
    private val totalItems: Int,
) {
    suspend fun invoke(scope: CoroutineScope): Boolean {
        return activity.processItemsInChunksOptimized(itemsToDelete, totalItems)
    }
}
