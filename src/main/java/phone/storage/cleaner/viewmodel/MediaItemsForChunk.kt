/*
 * Converts one chunk of URIs into media items while holding a semaphore permit, so the permit
 * count limits how many chunks convert at once.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import android.net.Uri

import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

import phone.storage.cleaner.model.MediaItem

internal suspend fun ScanViewModel.mediaItemsForChunk(
    semaphore: Semaphore,
    chunk: List<Uri>,
    context: Context,
    mediaItems: MutableList<MediaItem>
): List<MediaItem> {
    semaphore.withPermit {
        val localChunk = ArrayList<MediaItem>()
        for (uri in chunk) {
            val item = fastToMediaItem(uri, context)
            // Null conversions are dropped, so the result can be shorter than the chunk.
            if (item != null) {
                localChunk.add(item)
            }
        }
        // The same items also go into the caller's list, and the return leaves from inside
        // withPermit, which releases the permit.
        mediaItems.addAll(localChunk)
        return localChunk
    }
}
