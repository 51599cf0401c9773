/*
 * Builds a collector that shows the video scan progress view while scanning is true and removes it
 * from the layout otherwise.
 */
package phone.storage.cleaner.view.activities

import android.view.View

import kotlinx.coroutines.flow.FlowCollector

fun HomeActivity.observeVideoProgressCollector(): FlowCollector<Boolean> =
FlowCollector<Boolean> { isScanning ->
                binding.videoScanProgress.visibility = if (isScanning) View.VISIBLE else View.GONE
            }
