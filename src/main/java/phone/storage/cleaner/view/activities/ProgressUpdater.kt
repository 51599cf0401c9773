/*
 * Updates the progress dialog with the processed count only above 100 items, the threshold at
 * which PostDeletionTask shows that dialog.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.CoroutineScope

internal class ProgressUpdater(
    private val totalItems: Int,
    private val activity: DuplicateActivity,
    private val processedCount: Int,
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (totalItems > 100) {
            activity.updateProgressDialog(processedCount, totalItems)
        }
    }
}
