/*
 * Writes each image-finder progress update to the log as a "percent% message" line, with no other
 * effect.
 */
package phone.storage.cleaner.viewmodel

import android.util.Log

import phone.storage.cleaner.utils.ImageFinder

internal class ProgressLogger : ImageFinder.ProgressListener {
    override fun onProgress(percent: Int, message: String) {
        Log.i("ScanViewModel", "$percent% $message")
    }
}
