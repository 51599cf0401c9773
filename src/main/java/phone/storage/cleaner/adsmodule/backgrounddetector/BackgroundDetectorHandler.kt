/*
 * Turns activity pauses and resumes into visibility messages for a BackgroundDetectorCallback. A
 * pause queues a delayed background message. A resume cancels that message while it is still
 * queued, or else dispatches foreground at once if background was already delivered. inBackground
 * is set in dispatchMessage from the last message delivered.
 */
package phone.storage.cleaner.adsmodule.backgrounddetector

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message

/**
 * Tells foreground from background by activity resumes and pauses on the main looper. A pause
 * followed by no resume within BACKGROUND_DELAY_MS is the app going to the background; the next
 * resume after that is the app coming to the foreground. A resume within the delay (switching
 * activities, rotation) reports nothing. The app counts as in the foreground at the start.
 */
class BackgroundDetectorHandler(callback: BackgroundDetectorCallback) :
    Handler(Looper.getMainLooper(), callback) {

    interface OnVisibilityChangedListener {
        fun onAppGoesToForeground(context: Context?)
        fun onAppGoesToBackground(context: Context?)
    }

    companion object {
        const val MSG_FOREGROUND = 1
        const val MSG_BACKGROUND = 2
        private const val BACKGROUND_DELAY_MS = 700L
    }

    private var inBackground = false

    fun onActivityResumed(activity: Activity) {
        if (hasMessages(MSG_BACKGROUND)) {
            removeMessages(MSG_BACKGROUND)
        } else if (inBackground) {
            // Reported at once, so the listener sees the foreground during this resume.
            dispatchMessage(obtainMessage(MSG_FOREGROUND, activity))
        }
    }

    fun onActivityPaused(activity: Activity) {
        // Pause at 0 ms and resume at 300 ms cancels this message; with no resume until 2000 ms,
        // background is delivered at 700 ms and that later resume reports foreground.
        sendMessageDelayed(obtainMessage(MSG_BACKGROUND, activity.applicationContext), BACKGROUND_DELAY_MS)
    }

    override fun dispatchMessage(msg: Message) {
        // Any code but MSG_BACKGROUND clears the flag.
        inBackground = msg.what == MSG_BACKGROUND
        super.dispatchMessage(msg)
    }
}
