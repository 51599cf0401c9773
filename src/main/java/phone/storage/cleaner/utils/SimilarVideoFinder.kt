/*
 * Reads every video's id and size from MediaStore on the IO dispatcher, builds a MediaItem for
 * each row, then groups the items by size bucket. Progress is reported from the read loop as rows
 * are read.
 */
package phone.storage.cleaner.utils

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.model.MediaItem

object SimilarVideoFinder {

    /**
     * Groups the device's videos that fall into the same 100 KB size bucket, as
     * ScanViewModel.findSimilarVideos does; only groups of two or more are returned.
     * progressCallback gets the number of videos and the percent read so far, once per percent.
     */
    suspend fun findSimilarVideos(
        context: Context,
        progressCallback: (Int, Int) -> Unit
    ): List<List<MediaItem>> = withContext(Dispatchers.IO) {
        val videos = mutableListOf<MediaItem>()
        // A null cursor leaves videos empty, which gives an empty result and no progress calls.
        context.contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.SIZE),
            null, null, null
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val total = cursor.count
            var lastPercent = -1
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, cursor.getLong(idColumn)
                )
                videos.add(MediaItem(uri = uri, isVideo = true, fileSize = cursor.getLong(sizeColumn)))
                // Inside the loop the size is at least 1, so total is never 0 here; with 3 videos
                // the calls are (3,33), (3,66), (3,100).
                val percent = videos.size * 100 / total
                if (percent != lastPercent) progressCallback(total, percent)
                lastPercent = percent
            }
        }
        // Buckets are Long integer division by 102400: 110000 and 204799 both give 1 and 204800
        // gives 2, so sizes one byte apart can land in different buckets.
        videos.groupBy { it.fileSize / (100 * 1024) }.values.filter { it.size > 1 }
    }
}
