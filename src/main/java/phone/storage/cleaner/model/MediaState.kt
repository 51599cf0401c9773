/*
 * Pairs a loading flag with the media list, defaulting to not loading and empty.
 */
package phone.storage.cleaner.model

data class MediaState(
    val isLoading:Boolean=false,
    val items:List<MediaItem> = emptyList()
    )
