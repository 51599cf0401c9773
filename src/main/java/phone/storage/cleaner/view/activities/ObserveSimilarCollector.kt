/*
 * Builds a collector that hands each emitted similar-photo list to updateSectionProgressively,
 * along with the similar section's loaded and no-data layouts and two preview image views.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.flow.FlowCollector

import phone.storage.cleaner.model.MediaItem

fun HomeActivity.observeSimilarCollector(): FlowCollector<List<MediaItem>> =
FlowCollector<List<MediaItem>> { similarFileList ->
                updateSectionProgressively(
                    "SIMILAR_PHOTOS",
                    similarFileList,
                    binding.linearSimilarLoaded,
                    binding.linearSimilarNoData,
                    listOf(binding.similarImg1, binding.similarImg2)
                )
            }
