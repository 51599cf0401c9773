/*
 * Logs a collection failure for the given scan type together with the throwable's stack trace;
 * nothing is rethrown.
 */
package phone.storage.cleaner.view.activities

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

import phone.storage.cleaner.model.MediaItem

fun FlowCollector<List<MediaItem>>.collectAndUpdateErrorHandler(scanType: String, e: Throwable) {
    Log.e("HomeActivity", "Error collecting $scanType", e)
}
