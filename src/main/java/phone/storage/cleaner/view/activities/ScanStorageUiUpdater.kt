/*
 * Redraws the storage figures and pie chart from the activity's preferences.
 */
package phone.storage.cleaner.view.activities

class ScanStorageUiUpdater(private val activity: HomeActivity) {
    suspend operator fun invoke() {
        activity.updateStorageUI(activity.prefs)
        activity.updatePieChart(activity.prefs)
    }
}
