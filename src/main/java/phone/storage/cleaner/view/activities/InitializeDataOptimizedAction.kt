/*
 * Draws the storage UI and pie chart from prefs, then shows ads after a 500 ms delay.
 */
package phone.storage.cleaner.view.activities

import kotlinx.coroutines.delay

suspend fun HomeActivity.initializeDataOptimizedAction() {
        updateStorageUI(prefs)
        updatePieChart(prefs)
    
        delay(500)
        showAds()
        
    }
