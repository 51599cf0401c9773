/*
 * Implements ImageFinder's progress callback by logging each message at info level under the class
 * name; the percent value is ignored.
 */
package phone.storage.cleaner.viewmodel

import android.util.Log

import phone.storage.cleaner.utils.ImageFinder

class ScreenshotProgressListener internal constructor() : ImageFinder.ProgressListener {
    override fun onProgress(percent: Int, message: String) {
        Log.i(
            javaClass.simpleName,
            "onProgress: $message"
        )
    }
}
