/*
 * Sets up process-wide state. onCreate records the instance, builds the two shared view models and
 * then runs the prefs, ad-config, notification-channel and scheduling initialisers in that order.
 * Screens reach the view models through this Application. initAppOpenAd later creates at most one
 * app-open ad manager and forwards every activity's resume and pause to it.
 */
package phone.storage.cleaner.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.work.Configuration
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.backgrounddetector.AppOpenAdManager
import phone.storage.cleaner.notification.NotificationHelper
import phone.storage.cleaner.notification.NotificationScheduler
import phone.storage.cleaner.viewmodel.ScanViewModel
import phone.storage.cleaner.viewmodel.UserViewModel

/**
 * As a Configuration.Provider, WorkManager starts on first use even where the start-up provider in
 * the manifest has not run first (Robolectric, the host here, doesn't run it before onCreate).
 */
class MyApp : Application(), Configuration.Provider {

    companion object {
        /**
         * Null until onCreate runs, then set once for the process.
         */
        var appInstance: MyApp? = null
    }

    /**
     * One of each for the whole app, so every screen sees the same scan results and premium state.
     */
    lateinit var scanViewModel: ScanViewModel
    lateinit var userViewModel: UserViewModel

    /**
     * Null until initAppOpenAd first runs; the guard there reads it.
     */
    private var appOpenAdManager: AppOpenAdManager? = null

    /**
     * Default WorkManager settings; supplying them here lets WorkManager initialise on demand from
     * this provider.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()
        appInstance = this
        scanViewModel = ScanViewModel(this)
        userViewModel = UserViewModel(this)
        PremiumUtils.initPrefs(this)
        AdConst.loadFromPrefs(this)
        NotificationHelper.createChannel(this)
        NotificationScheduler.schedule(this)
    }

    /**
     * Called by the splash once the remote values are known. Only the first call takes effect, so
     * a second splash in the same process does not register a second manager.
     */
    fun initAppOpenAd(adUnitId: String, remoteValue: Boolean) {
        if (appOpenAdManager != null) return
        val manager = AppOpenAdManager(this, adUnitId, remoteValue)
        appOpenAdManager = manager
        // Registering on the Application covers every activity, but only events after this call
        // reach the manager, so the calling activity is seen from its next pause on.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) = manager.onActivityResumed(activity)
            override fun onActivityPaused(activity: Activity) = manager.onActivityPaused(activity)
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }
}
