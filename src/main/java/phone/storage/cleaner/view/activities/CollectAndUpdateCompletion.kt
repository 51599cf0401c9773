/*
 * Logs total scan time and batch count, then refreshes counts and cleanable size unconditionally,
 * so batches after the last periodic refresh are reflected.
 */
package phone.storage.cleaner.view.activities

import android.util.Log

import kotlin.jvm.internal.Ref

fun HomeActivity.collectAndUpdateCompletion(
            startTime: Long,
            scanType: String,
            batchCount: Ref.IntRef
        ) {
            val totalTime = System.currentTimeMillis() - startTime
            Log.d("HomeActivity", "[$scanType] Completed in ${totalTime}ms with ${batchCount.element} batches")
            scanViewModel.updateCounts()
            scanViewModel.updateTotalCleanableSize()
        }
