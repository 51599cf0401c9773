/*
 * Runs the whole deletion flow for the selected items: it shows feedback, deletes in chunks on the
 * IO dispatcher, and on success updates caches, removes the items from the adapter and navigates
 * to the result screen. Both outcomes, and any thrown error, end by clearing
 * selectedItemsToDelete.
 */
package phone.storage.cleaner.view.activities

import android.util.Log
import android.widget.Toast
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.R
import phone.storage.cleaner.model.MediaItem

internal class PostDeletionTask(
    private val totalItems: Int,
    private val activity: DuplicateActivity,
    private val itemsToDelete: List<MediaItem>,
) {
    suspend fun invoke(scope: CoroutineScope) {
        try {
            // Over 100 items get a progress dialog, and ProgressUpdater uses the same threshold;
            // smaller batches get only a toast.
            if (totalItems > 100) {
                activity.showProgressDialog(totalItems)
            } else {
                activity.showToast(activity.getString(R.string.deleting_please_wait))
            }

            val deleteSuccess =
                withContext(Dispatchers.IO) {
                    DeletionChunkProcessor(activity, itemsToDelete, totalItems).invoke(this)
                }

            // Dismissed before branching so the dialog does not stay up on failure.
            activity.dismissProgressDialog()

            if (deleteSuccess) {
                withContext(Dispatchers.IO) {
                    CacheUpdateAfterDeletion(activity, itemsToDelete).invoke(this)
                }

                Toast
                    .makeText(
                        activity,
                        activity.getString(R.string.items_deleted, totalItems),
                        Toast.LENGTH_SHORT,
                    ).show()

                activity.duplicateImageAdapter.deleteSelectedItems()
                activity.navigateToResult(itemsToDelete.size)
            } else {
                activity.showToast(activity.getString(R.string.error_deleting_files))
            }

            activity.selectedItemsToDelete = emptyList()
        } catch (e: Exception) {
            // A cancelled scope (the screen closed) is no deletion error.
            if (e is CancellationException) throw e
            Log.e(activity.TAG, "Error during post deletion", e)
            // The dialog may still be showing if the chunk processing threw.
            activity.dismissProgressDialog()
            activity.showToast(activity.getString(R.string.error_deleting_files))
            activity.selectedItemsToDelete = emptyList()
        }
    }
}
