/*
 * Shows an app-open ad each time the app comes back to the foreground. The owner forwards activity
 * resumes and pauses here, which both track the resumed activity and feed
 * BackgroundDetectorHandler. This class implements its visibility listener, so foreground events
 * arrive in onAppGoesToForeground. That method checks the show conditions, then shows the cached
 * ad or loads one and shows it once loaded. The isLoading and isShowing flags keep loads and shows
 * from overlapping, and AdsManager's full-screen lock is held from display until dismissal or
 * failure.
 */
package phone.storage.cleaner.adsmodule.backgrounddetector

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.utils.Common
import phone.storage.cleaner.view.activities.GetStartActivity
import phone.storage.cleaner.view.activities.LanguageActivity
import phone.storage.cleaner.view.activities.PremiumActivity
import phone.storage.cleaner.view.activities.SplashActivity

/**
 * remoteValue is passed to AdConst.canShowAd on every check, and adUnitId is used for every load.
 */
class AppOpenAdManager(
    private val application: Application,
    private val adUnitId: String,
    private val remoteValue: Boolean
) : BackgroundDetectorHandler.OnVisibilityChangedListener {


    /**
     * Built from this manager, so the detector's visibility events come back to the listener
     * methods below.
     */
    private val callback = BackgroundDetectorCallback(this)

    private val detector = BackgroundDetectorHandler(callback)
    /**
     * Holds the loaded ad until it is dismissed or fails to show. After that it is cleared, so the
     * next foreground loads a new one.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * True from the AppOpenAd.load call until either load callback runs.
     */
    private var isLoading = false
    private var isShowing = false
    private val tag = "AppOpenAdManager_"

    /**
     * Set on every resume and cleared on that activity's pause, so it holds the resumed activity.
     */
    private var currentActivity: Activity? = null


    override fun onAppGoesToForeground(context: Context?) {
        Log.d(tag, "App moved to foreground")
        // With no resumed activity nothing happens, and no ad is preloaded.
        currentActivity?.let { activity ->
            if (canShowAppOpenAd()) {
                if (appOpenAd != null) {
                    show(activity)
                } else {
                    // If the load fails, onLoaded never runs. Nothing shows this time, and the
                    // next foreground tries again.
                    loadAd {
                        show(activity)
                    }
                }
            }
        }
    }

    /**
     * Going to the background keeps any cached ad for the next foreground.
     */
    override fun onAppGoesToBackground(context: Context?) {
    }

    fun onActivityResumed(activity: Activity) {
        // Set before forwarding to the detector, so a foreground event it triggers sees this
        // activity.
        currentActivity = activity
        detector.onActivityResumed(activity)
    }

    fun onActivityPaused(activity: Activity) {
        // Identity check: if the next activity already resumed, currentActivity points to it and
        // must be kept.
        if (currentActivity === activity) currentActivity = null
        detector.onActivityPaused(activity)
    }

    // ================= CHECK CONDITIONS =================

    private fun canShowAppOpenAd(): Boolean {
        // Checks run from cheapest to the network query. Any single failure blocks the ad.
        val activity = currentActivity ?: return false

        if (isBlockedActivity(activity)) {
            Log.d(tag, "Blocked activity — skipping AOA")
            return false
        }
        if (!AdConst.canShowAd(remoteValue)) {
            Log.d(tag, "Remote flag off — skipping AOA")
            return false
        }
        if (!Common.isNetworkAvailable(activity)) {
            Log.d(tag, "No internet — skipping AOA")
            return  false
        }
        if (isShowing) {
            Log.d(tag, "AOA already showing — skipping")
            return false
        }
        if (AdsManager.isFullScreenAdShowing) {
            Log.d(tag, "Full-screen ad or system lock active — AOA suppressed")
            return false
        }

        return true
    }

    private fun isBlockedActivity(activity: Activity): Boolean {
        return when (activity) {
            is SplashActivity -> true
            is GetStartActivity -> true
            is PremiumActivity -> true
            is LanguageActivity -> true
            else -> false
        }
    }

    // ================= LOAD AD =================

    private fun loadAd(onLoaded: (() -> Unit)? = null) {
        // If a load is already in flight, onLoaded runs at once, and show returns early because
        // appOpenAd is still null. So that foreground shows nothing.
        if (isLoading || appOpenAd != null) {
            onLoaded?.invoke()
            return
        }
        isLoading = true

        AppOpenAd.load(
            application,
            adUnitId,
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoading = false
                    Log.d(tag, "Ad loaded")
                    // Runs later, on the load callback, which is why show checks the conditions
                    // again.
                    onLoaded?.invoke()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoading = false
                    Log.e(tag, "Failed to load: ${error.message}")
                }
            }
        )
    }

    // ================= SHOW AD =================

    private fun show(activity: Activity) {
        if (isShowing || appOpenAd == null) return

        // Checked again because loading is asynchronous. The current activity or the full-screen
        // ad state may have changed since the first check; an activity no longer resumed is skipped.
        if (activity !== currentActivity || !canShowAppOpenAd()) return

        // Set before showing so that foreground events arriving meanwhile skip the ad. The lock is
        // only taken once the ad is actually displayed.
        isShowing = true

        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                Log.d(tag, "AOA showing")
                AdsManager.acquireFullScreenAdLock()
            }

            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                appOpenAd = null
                AdsManager.releaseFullScreenAdLock()
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isShowing = false
                appOpenAd = null
                AdsManager.releaseFullScreenAdLock()
            }

        }

        appOpenAd?.show(activity)
    }

}
