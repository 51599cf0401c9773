/*
 * On a scan failure, hides the loading overlay and shows an error toast, without recomputing sizes
 * or showing ads.
 */
package phone.storage.cleaner.view.activities

import android.view.View
import android.widget.Toast

class ScanErrorHandler(private val activity: HomeActivity) {
    suspend operator fun invoke() {
        activity.binding.loaderOverlay.root.visibility = View.GONE
        Toast.makeText(activity, "Error while scanning", Toast.LENGTH_SHORT).show()
    }
}
