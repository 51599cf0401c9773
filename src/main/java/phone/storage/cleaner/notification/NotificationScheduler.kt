/*
 * Enqueues the job that runs CleanerNotificationWorker: first about an hour after scheduling, then
 * about every 24 hours.
 */
package phone.storage.cleaner.notification

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object NotificationScheduler {
    fun schedule(context: Context) {
        val workRequest = PeriodicWorkRequestBuilder<CleanerNotificationWorker>(24, TimeUnit.HOURS)
            .setInitialDelay(1, TimeUnit.HOURS)
            .build()
        // Because the name is unique and the policy is UPDATE, calling schedule again keeps a
        // single job and updates it instead of adding a second one.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "cleaner_notification_work",
            ExistingPeriodicWorkPolicy.UPDATE,
            workRequest
        )
    }
}
