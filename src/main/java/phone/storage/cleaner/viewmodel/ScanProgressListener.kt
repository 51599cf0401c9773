/*
 * Forwards scanner progress to the log and then to an optional callback; with a null callback,
 * progress is only logged.
 */
package phone.storage.cleaner.viewmodel

import android.util.Log

import phone.storage.cleaner.utils.ImageFinder

class ScanProgressListener(
    private val callback: ((Int, String) -> Unit)?
) : ImageFinder.ProgressListener {
    override fun onProgress(percent: Int, message: String) {
        Log.i("ScanViewModel", "[$percent%] $message")
        callback?.invoke(percent, message)
    }
}
