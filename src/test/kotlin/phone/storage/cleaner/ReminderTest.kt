/*
 * Checks the daily reminder in two parts. First, the app's start has already enqueued unique
 * periodic work for CleanerNotificationWorker. Second, the worker, run directly, posts a
 * notification only on Monday and Thursday and only once POST_NOTIFICATIONS is granted. postedOn
 * picks the weekday by moving the JVM default time zone, and restoreZone puts the saved zone back
 * after every test.
 */
package phone.storage.cleaner

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import phone.storage.cleaner.notification.CleanerNotificationWorker

/** MyApp schedules the daily reminder; the worker posts only on Monday and Thursday. */
@RunWith(RobolectricTestRunner::class)
class ReminderTest {
    /**
     * The default zone is saved when the test instance is created, before postedOn changes it.
     */
    private val zone = TimeZone.getDefault()
    private val manager get() = app.getSystemService(NotificationManager::class.java)!!

    @After fun restoreZone() = TimeZone.setDefault(zone)

    @Test fun appStartSchedulesTheDailyReminder() {
        // MyApp.onCreate enqueues the work; WorkManager starts on that first use, as MyApp is its
        // Configuration.Provider (Robolectric does not run the manifest's start-up provider first).
        val infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("cleaner_notification_work").get(10, TimeUnit.SECONDS)
        // Unique work holds exactly one entry, so single() fails if the reminder was enqueued
        // twice or not at all.
        val work = infos.single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        assertTrue(CleanerNotificationWorker::class.java.name in work.tags)
        // The reminder repeats every 24 hours: 86,400,000 ms.
        assertEquals(TimeUnit.HOURS.toMillis(24), work.periodicityInfo!!.repeatIntervalMillis)
    }

    /** Runs the worker on a day made [day] by a default time zone shifted whole days from UTC. */
    private fun postedOn(day: Int): List<Notification> {
        val utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.DAY_OF_WEEK)
        // The offset moves the local date forward to the wanted weekday. For example, on a
        // Wednesday (4) in UTC, asking for Monday (2) gives (2 − 4 + 7) % 7 = 5 days, or
        // 432,000,000 ms ahead. The largest offset, 6 days, is still within an Int.
        TimeZone.setDefault(SimpleTimeZone((day - utcDay + 7) % 7 * 86_400_000, "day$day"))
        // Clearing every notification first makes the returned list hold only what this run
        // posted.
        manager.cancelAll()
        val worker = TestListenableWorkerBuilder.from(app, CleanerNotificationWorker::class.java).build()
        // The worker reports success whether or not it posts anything.
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        return shadowOf(manager).allNotifications
    }

    @Test fun workerPostsOnMondayAndThursdayOnly() {
        assertEquals(emptyList<Notification>(), postedOn(Calendar.MONDAY)) // POST_NOTIFICATIONS not granted
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Every weekday from Sunday to Saturday is tried. Only the days that produced a
        // notification are kept.
        val days = (Calendar.SUNDAY..Calendar.SATURDAY).filter { postedOn(it).isNotEmpty() }
        assertEquals(listOf(Calendar.MONDAY, Calendar.THURSDAY), days)
        val notification = postedOn(Calendar.THURSDAY).single()
        // The notification's channel must exist, or the post would have no channel to go to.
        assertNotNull(manager.getNotificationChannel(notification.channelId))
        assertTrue(notification.extras.getCharSequence(Notification.EXTRA_TITLE)!!.isNotBlank())
    }
}
