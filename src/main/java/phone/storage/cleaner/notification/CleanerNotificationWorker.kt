/*
 * Posts one random reminder when the job runs on a Monday or Thursday by the device's local
 * calendar; on any other day it does nothing.
 */
package phone.storage.cleaner.notification

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import java.util.Calendar

class CleanerNotificationWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): ListenableWorker.Result {
        val day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
        if (day == Calendar.MONDAY || day == Calendar.THURSDAY) {
            NotificationHelper.showRandomNotification(applicationContext)
        }
        // Success is returned on skip days too, so the periodic work is not retried.
        return ListenableWorker.Result.success()
    }
}
