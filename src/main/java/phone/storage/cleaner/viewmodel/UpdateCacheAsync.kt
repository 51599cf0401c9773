/*
 * Saves a list of media items as JSON under the given preferences key.
 */
package phone.storage.cleaner.viewmodel

import android.util.Log

import androidx.core.content.edit

import com.google.gson.Gson

import phone.storage.cleaner.model.MediaItem

internal suspend fun ScanViewModel.updateCacheAsync(prefs: android.content.SharedPreferences, key: String, data: List<MediaItem>) {
    try {
        val gson = Gson()
        prefs.edit {
            putString(key, gson.toJson(data))
        }
    } catch (e: Exception) {
        Log.e("ScanViewModel", "Error updating cache async", e)
    }
}
