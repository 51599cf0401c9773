/*
 * Builds a collector that counts each emitted batch of media items in a shared counter, logs its
 * size and elapsed time, and refreshes the scan view model's totals periodically.
 */
package phone.storage.cleaner.view.activities

import android.util.Log

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import phone.storage.cleaner.model.MediaItem

fun HomeActivity.collectAndUpdateBatchCollector(
    batchCount: Ref.IntRef,
    startTime: Long,
    scanType: String
): FlowCollector<List<MediaItem>> = object : FlowCollector<List<MediaItem>> {
            override suspend fun emit(
                batch: List<MediaItem>
            ) {
                // The counter is a shared Ref, so collectAndUpdateCompletion can later read the
                // final batch count.
                batchCount.element++
                val elapsed = System.currentTimeMillis() - startTime
                Log.d(
                    "HomeActivity",
                    "[$scanType] Batch #${batchCount.element}: ${batch.size} items (${elapsed}ms)"
                )

                // Refresh the counts on the main thread every third batch
                if (batchCount.element % 3 == 0) {
                    // View model updates run on the main dispatcher; with 7 batches, refreshes
                    // follow only batches 3 and 6.
                    withContext(Dispatchers.Main) {
                        scanViewModel.updateCounts()
                        scanViewModel.updateTotalCleanableSize()
                    }
                }
            }
        }
