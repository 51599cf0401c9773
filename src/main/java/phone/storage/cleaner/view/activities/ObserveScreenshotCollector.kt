/*
 * Builds a collector that hands each emitted screenshot list to updateSectionProgressively, along
 * with the screenshot section's loaded and no-data layouts and its two preview image views.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.flow.FlowCollector

import phone.storage.cleaner.model.MediaItem

fun HomeActivity.observeScreenshotCollector(): FlowCollector<List<MediaItem>> =
FlowCollector<List<MediaItem>> { screenshotFileList ->
                updateSectionProgressively(
                    "SCREENSHOTS",
                    screenshotFileList,
                    binding.linearScreenshotLoaded,
                    binding.linearScreenshotNoData,
                    listOf(binding.screenshotImg1, binding.screenshotImg2)
                )
            }
