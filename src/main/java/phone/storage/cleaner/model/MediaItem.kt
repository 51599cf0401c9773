/*
 * Describes one media entry by Uri, its string form, video and screenshot flags and byte size, and
 * is Parcelable.
 */
package phone.storage.cleaner.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import kotlin.jvm.Transient

@Parcelize
data class MediaItem(
    @Transient val uri: Uri,
    val uriString: String = uri.toString(),
    val isVideo: Boolean = false,
    val isScreenShot: Boolean = false,
    val fileSize: Long = 0L
) : Parcelable {

    companion object {

        /**
         * Builds a non-screenshot item with size 0L and uriString taken from uri.
         */
        fun fromUri(
            uri: Uri,
            isVideo: Boolean = false
        ): MediaItem {

            return MediaItem(
                uri = uri,
                uriString = uri.toString(),
                isVideo = isVideo,
                isScreenShot = false,
                fileSize = 0L
            )
        }
    }
}
