/*
 * Builds a collector that hands each emitted duplicate-photo list to updateSectionProgressively,
 * along with the duplicate section's loaded and no-data layouts and its two preview image views.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.flow.FlowCollector

import phone.storage.cleaner.model.MediaItem

fun HomeActivity.observeDuplicateCollector(): FlowCollector<List<MediaItem>> =
FlowCollector<List<MediaItem>> { duplicateFileList ->
                updateSectionProgressively(
                    "DUPLICATE_PHOTOS",
                    duplicateFileList,
                    binding.linearDuplicateLoaded,
                    binding.linearDuplicateNoData,
                    listOf(binding.duplicateImg1, binding.duplicateImg2)
                )
            }
