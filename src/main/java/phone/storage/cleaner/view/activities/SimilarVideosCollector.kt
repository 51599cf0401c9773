/*
 * Passes each emitted list of media items to the activity's progressive section update for the
 * similar-videos area.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.flow.FlowCollector
import phone.storage.cleaner.model.MediaItem

class SimilarVideosCollector(private val activity: HomeActivity) : FlowCollector<List<MediaItem>> {
    override suspend fun emit(value: List<MediaItem>) {
        // Passes the section key together with the loaded and no-data bindings and a one-item
        // thumbnail list.
        activity.updateSectionProgressively(
            "SIMILAR_VIDEOS",
            value,
            activity.binding.similarVideoLoaded,
            activity.binding.similarVideoNoData,
            listOf(activity.binding.thumbnail)
        )
    }
}
