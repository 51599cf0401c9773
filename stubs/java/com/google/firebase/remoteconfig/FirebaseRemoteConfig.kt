// Stand-in for Firebase Remote Config (com.google.firebase.remoteconfig), which no registry serves.
// There is no server here: fetchAndActivate fails and the getters return the in-app defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseRemoteConfig private constructor() {
    private val defaults = mutableMapOf<String, String>()

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> = Tasks.forResult(null)

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.mapValuesTo(this.defaults) { it.value.toString() }
        return Tasks.forResult(null)
    }

    /** A completed, unsuccessful task: its listeners run on the main looper and nothing is activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forException(IOException("No Remote Config server here"))

    /**
     * Only "true", in any case, is true here; the SDK also accepts 1, t, yes, y and on.
     */
    fun getBoolean(key: String) = defaults[key].equals("true", ignoreCase = true)

    fun getLong(key: String) = defaults[key]?.toLongOrNull() ?: 0L

    fun getString(key: String) = defaults[key] ?: ""

    companion object {
        private val shared = FirebaseRemoteConfig()

        @JvmStatic fun getInstance() = shared
    }
}

class FirebaseRemoteConfigSettings private constructor() {
    class Builder {
        fun setMinimumFetchIntervalInSeconds(seconds: Long) = this
        fun build() = FirebaseRemoteConfigSettings()
    }
}
