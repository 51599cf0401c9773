/*
 * Builds a collector that passes each emitted item-count snapshot from the scan view model
 * straight to updateCountsDisplay.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.flow.FlowCollector

import phone.storage.cleaner.viewmodel.ScanViewModel

fun HomeActivity.observeCountsCollector(): FlowCollector<ScanViewModel.ItemCounts> =
FlowCollector<ScanViewModel.ItemCounts> { counts ->
                updateCountsDisplay(counts)
            }
