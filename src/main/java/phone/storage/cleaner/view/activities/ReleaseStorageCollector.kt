/*
 * Logs each cleanable byte count the flow emits and shows it on the release-storage label.
 */
package phone.storage.cleaner.view.activities

import android.text.format.Formatter
import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import phone.storage.cleaner.R

class ReleaseStorageCollector(private val activity: HomeActivity) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        Log.d("HomeActivity", "Updated Cleanable Size: $value")
        // Writes the size text with its unit first, then the localized label after a space.
        activity.binding.releaseStorage.text = "${Formatter.formatFileSize(activity, value)} ${activity.getString(R.string.storage_releases)}"
    }
}
