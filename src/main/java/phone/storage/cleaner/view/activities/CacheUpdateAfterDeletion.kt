/*
 * Tells the scan view model to drop the deleted items from its caches for the current scan type;
 * PostDeletionTask runs this on IO only after a successful deletion.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.CoroutineScope
import phone.storage.cleaner.model.MediaItem

internal class CacheUpdateAfterDeletion(
    private val activity: DuplicateActivity,
    private val itemsToDelete: List<MediaItem>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        activity.scanViewModel.updateAllCachesAfterDeletion(
            activity.scanType,
            itemsToDelete,
            activity.prefs,
        )
    }
}
