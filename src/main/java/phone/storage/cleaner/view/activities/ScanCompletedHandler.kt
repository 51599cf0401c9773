/*
 * Finishes a scan by recomputing the total cleanable size, hiding the loading overlay, showing ads
 * and showing a completion toast.
 */
package phone.storage.cleaner.view.activities

import android.view.View
import android.widget.Toast

class ScanCompletedHandler(private val activity: HomeActivity) {
    suspend operator fun invoke() {
        activity.scanViewModel.updateTotalCleanableSize()
        activity.binding.loaderOverlay.root.visibility = View.GONE
        activity.showAds()
        Toast.makeText(activity, "Scan completed", Toast.LENGTH_SHORT).show()
    }
}
