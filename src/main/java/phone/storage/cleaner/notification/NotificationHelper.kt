/*
 * Builds and posts the cleaner's reminder notifications. createChannel registers the channel on
 * Android 8 and later, and showRandomNotification picks one fixed message, splits it into a title
 * and a body, and posts it on that channel. On Android 8 and later, createChannel must have run
 * before anything is posted, because a notification sent to a channel that was never created is
 * not shown.
 */
package phone.storage.cleaner.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import kotlin.random.Random
import phone.storage.cleaner.R

object NotificationHelper {
    private const val CHANNEL_ID = "cleaner_channel"
    /**
     * Each entry is a title, a newline, then a body. The figures are fixed text picked at random,
     * not measured from the device.
     */
    private val notifications = listOf(
        "Your phone found 1.2 GB of junk\nClean it in one tap \u2014 takes 3 seconds.",
        "Storage is 80% full\nLow space slows your camera. Free some up now.",
        "234 MB in duplicate photos\nYou have copies you don't need. Delete them instantly.",
        "8 apps running in the background\nBoost your phone speed right now.",
        "Battery draining faster than usual?\n2 apps are secretly using power. See which ones.",
        "You cleaned 500 MB yesterday \uD83C\uDF89\nKeep it up \u2014 one quick clean today!",
        "Daily check-up time \u2705\n30 seconds to keep your phone healthy."
    )

    fun createChannel(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "Cleaner Notifications", NotificationManager.IMPORTANCE_DEFAULT)
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            manager.createNotificationChannel(channel)
        }
    }

    fun showRandomNotification(context: Context) {
        val message = notifications.random()
        // Both splits use the first newline. A message with no newline would become both title and
        // body, because substringBefore and substringAfter return the whole string when the
        // delimiter is missing.
        val title = message.substringBefore("\n")
        val body = message.substringAfter("\n")

        // The notification is built before the permission check, so it is simply discarded when
        // posting is not allowed.
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
            .build()
        // POST_NOTIFICATIONS only exists as a runtime permission from Android 13
        if (Build.VERSION.SDK_INT >= 33 &&
            ActivityCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The ID is drawn from 1000 to 9998 (the upper bound is exclusive). Repeated posts usually
        // stack, but if two draws match, the later notification replaces the earlier one.
        NotificationManagerCompat.from(context).notify(Random.nextInt(1000, 9999), notification)
    }
}
