/*
 * Routes the two visibility message codes to the listener, casting each message's obj to a
 * Context, and reports any other code as unhandled.
 */
package phone.storage.cleaner.adsmodule.backgrounddetector

import android.content.Context
import android.os.Handler
import android.os.Message

/**
 * Hands BackgroundDetectorHandler's messages to the listener, with the message's context.
 */
class BackgroundDetectorCallback(
    private val listener: BackgroundDetectorHandler.OnVisibilityChangedListener
) : Handler.Callback {

    /**
     * The as? cast gives null for an obj that is not a Context, and returning false passes other
     * codes on to Handler's own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            BackgroundDetectorHandler.MSG_FOREGROUND -> listener.onAppGoesToForeground(msg.obj as? Context)
            BackgroundDetectorHandler.MSG_BACKGROUND -> listener.onAppGoesToBackground(msg.obj as? Context)
            else -> return false
        }
        return true
    }
}
