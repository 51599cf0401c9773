/*
 * A HomeActivity extension that observeViewModel runs at each start.
 */
package phone.storage.cleaner.view.activities

/**
 * Only recalculates the cleanable total; no scan is started here.
 */
fun HomeActivity.updateCleanableSizeAction() {
        scanViewModel.updateTotalCleanableSize()
    }
