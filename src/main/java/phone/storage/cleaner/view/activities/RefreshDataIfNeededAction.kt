/*
 * Refreshes the home screen from cached data, then redraws its storage figures and pie chart from
 * the activity's preferences.
 */
package phone.storage.cleaner.view.activities

import android.widget.Toast
import phone.storage.cleaner.R

class RefreshDataIfNeededAction(private val activity: HomeActivity) {
    suspend operator fun invoke() {
        activity.updateUIFromCache()
        activity.updateStorageUI(activity.prefs)
        activity.updatePieChart(activity.prefs)
        // Stops the pull-to-refresh spinner only after the redraw steps above have run.
        activity.binding.swipeRefresh.isRefreshing = false
        Toast.makeText(
            activity,
            activity.getString(R.string.updated_with_new_items),
            Toast.LENGTH_SHORT
        ).show()
    }
}
