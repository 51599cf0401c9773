/*
 * Keeps the app's shared ad state in one singleton: up to three held interstitials, a native-ad
 * cache keyed by strings the caller chooses, one rewarded ad, and a flag that tells other code a
 * full-screen ad is on screen. Interstitial and rewarded ads follow a load-then-show flow. A show
 * call with no loaded ad, or one where AdConst.canShowAd returns false, runs the caller's
 * continuation at once. Otherwise the continuation runs from the dismiss or failure callback. Each
 * of those callbacks clears the held ad, so a loaded ad is shown at most once. Native ads go from
 * preloadNativeAd or loadNativeAd into the cache, come out through getOrLoadNativeAd, and are
 * bound to an inflated NativeAdView by showNative.
 */
package phone.storage.cleaner.adsmodule

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import java.util.concurrent.atomic.AtomicBoolean
import phone.storage.cleaner.R
import phone.storage.cleaner.utils.Common

object AdsManager {

    private const val TAG = "AdsManager_"

    /**
     * A key whose value is null counts as empty for the preload check. Entries are removed by
     * getOrLoadNativeAd, removeAd, showNative with a key, and a failed preload.
     */
    val nativeAdCache: MutableMap<String, NativeAd?> = mutableMapOf()

    /**
     * Set true by acquireFullScreenAdLock and by every onAdShowedFullScreenContent below. Cleared
     * at once by any dismiss or show-failure callback, whatever lockCount is, and by
     * releaseFullScreenAdLock only after its delay.
     */
    var isFullScreenAdShowing = false
        private set

    /**
     * A non-null slot means a loaded ad is waiting to be shown. Each load function returns early
     * while its slot is filled, so each slot holds at most one ad.
     */
    private var mInterHome: InterstitialAd? = null
    private var mInterFinish: InterstitialAd? = null
    /**
     * Shared by every ad unit id passed to loadInter. An ad loaded for one id blocks loading for
     * any other id until it is shown or fails to show.
     */
    private var customInter: InterstitialAd? = null

    /** Counts acquires, so a reset posted before the latest acquire does nothing. */
    private var lockCount = 0

    /**
     * Acquires do not nest. After acquire (count 1) and acquire (count 2), a single release
     * captures 2, matches, and clears the flag after the delay.
     */
    fun acquireFullScreenAdLock() {
        lockCount++
        isFullScreenAdShowing = true
        Log.d(TAG, "acquireFullScreenAdLock → AOA suppressed")
    }

    /**
     * The flag stays set for 1000 ms after this call. An acquire made inside that second keeps it
     * set.
     */
    fun releaseFullScreenAdLock() {
        // Example: acquire makes the count 5, and release captures 5. If another acquire makes it
        // 6 before the second passes, the posted check sees 5 != 6 and leaves the flag set.
        val released = lockCount
        Handler(Looper.getMainLooper()).postDelayed({
            if (released == lockCount) {
                isFullScreenAdShowing = false
                Log.d(TAG, "releaseFullScreenAdLock → AOA allowed")
            }
        }, 1000L)
    }

    // Inter Home

    fun loadInterHome(context: Context) {
        // Both early returns are silent, with no callback, so a caller cannot tell a skipped load
        // from one still in flight.
        if (!AdConst.canShowAd(AdConst.isHomeInterstitialShow)) return
        if (mInterHome != null) return
        InterstitialAd.load(
            context,
            AdConst.inter_home,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterHome = ad
                    Log.d(TAG, "InterHome loaded")
                }
                // The slot is already null here, so a later loadInterHome call can try again.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    mInterHome = null
                    Log.d(TAG, "InterHome failed: ${error.message}")
                }
            }
        )
    }

    fun showInterHome(context: Context, onAction: () -> Unit) {
        // Any of three cases falls through to onAction right away: ads are disallowed, nothing is
        // loaded, or there is no Activity to show on (show needs one).
        if (!AdConst.canShowAd(AdConst.isHomeInterstitialShow) || mInterHome == null || context !is Activity) {
            onAction()
            return
        }
        // The callback is set on each show and replaces any earlier one on the same ad.
        mInterHome?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isFullScreenAdShowing = true
            }
            override fun onAdDismissedFullScreenContent() {
                isFullScreenAdShowing = false
                // The slot must be cleared before loadInterHome runs, or its non-null guard would
                // return early and no replacement ad would be requested.
                mInterHome = null
                loadInterHome(context)
                onAction()
            }
            // Unlike dismissal, a failed show only clears the slot and starts no new load.
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isFullScreenAdShowing = false
                mInterHome = null
                onAction()
            }
        }
        mInterHome?.show(context)
    }

    // Inter Finish

    fun loadInterFinish(context: Context) {
        if (!AdConst.canShowAd(AdConst.isFinishInterShow)) return
        if (mInterFinish != null) return
        InterstitialAd.load(
            context,
            AdConst.inter_finish,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    mInterFinish = ad
                    Log.d(TAG, "InterFinish loaded")
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    mInterFinish = null
                    Log.d(TAG, "InterFinish failed: ${error.message}")
                }
            }
        )
    }

    fun showInterFinish(context: Context, onAction: () -> Unit) {
        if (!AdConst.canShowAd(AdConst.isFinishInterShow) || mInterFinish == null || context !is Activity) {
            onAction()
            return
        }
        mInterFinish?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isFullScreenAdShowing = true
            }
            // No reload follows a dismissal here, so loadInterFinish must be called again before
            // the next showInterFinish can show an ad.
            override fun onAdDismissedFullScreenContent() {
                isFullScreenAdShowing = false
                mInterFinish = null
                onAction()
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isFullScreenAdShowing = false
                mInterFinish = null
                onAction()
            }
        }
        mInterFinish?.show(context)
    }

    // Generic Inter

    fun loadInter(
        context: Context,
        remoteValue: Boolean,
        id: String,
        onLoaded: (() -> Unit)? = null
    ) {
        // The caller supplies the value checked by canShowAd, so one slot can serve several
        // placements with different switches.
        if (!AdConst.canShowAd(remoteValue)) return
        if (customInter != null) return
        InterstitialAd.load(
            context,
            id,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    customInter = ad
                    Log.d(TAG, "CustomInter loaded")
                    // onLoaded fires only on success, never on failure or on the early returns
                    // above.
                    onLoaded?.invoke()
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    customInter = null
                    Log.d(TAG, "CustomInter failed: ${error.message}")
                }
            }
        )
    }

    fun showInter(context: Context, remoteValue: Boolean, onAction: () -> Unit) {
        if (!AdConst.canShowAd(remoteValue) || customInter == null || context !is Activity) {
            onAction()
            return
        }
        customInter?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isFullScreenAdShowing = true
            }
            override fun onAdDismissedFullScreenContent() {
                isFullScreenAdShowing = false
                customInter = null
                onAction()
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isFullScreenAdShowing = false
                customInter = null
                onAction()
            }
        }
        customInter?.show(context)
    }

    // Load + Show Inter (with loading dialog)

    private fun loadAndShowInterstitialDispatchOnce(dispatched: AtomicBoolean, action: () -> Unit) {
        // Only the first caller to flip the flag from false to true runs its action. This lets the
        // timeout and the load or show callbacks race without calling onAdDismissed twice.
        if (dispatched.compareAndSet(false, true)) {
            action()
        }
    }

    fun loadAndShowInterstitial(
        activity: Activity,
        adUnitId: String,
        remoteValue: Boolean,
        loading: Boolean = true,
        onAdDismissed: () -> Unit,
        onAdShown: (() -> Unit)? = null
    ) {
        // All three early exits call onAdDismissed synchronously, before any dialog or timer
        // exists.
        if (!AdConst.canShowAd(remoteValue)) {
            onAdDismissed()
            return
        }
        // Guard network before showing dialog
        if (!Common.isNetworkAvailable(activity)) {
            onAdDismissed()
            return
        }
        if (activity.isFinishing || activity.isDestroyed) {
            onAdDismissed()
            return
        }

        // Created fresh for each call and shared by the timeout and all the ad callbacks of this
        // one request.
        val dispatched = AtomicBoolean(false)
        val handler = Handler(Looper.getMainLooper())

        // After the timeout fires, dispatched is true. An ad that loads later is then discarded by
        // the guard in onAdLoaded.
        val timeoutRunnable = Runnable {
            Log.w(TAG, "loadAndShowInterstitial: timed out after ${TIMEOUT_MS}ms")
            DialogUtil.closeAdLoadingDialog()
            loadAndShowInterstitialDispatchOnce(dispatched) { onAdDismissed() }
        }

        // With loading false no dialog is shown, but the timeout is still armed and
        // closeAdLoadingDialog is still called on every path.
        if (loading) {
            DialogUtil.showAdLoadingDialog(activity)
        }
        // Example: if the load takes 12 s, the timeout runs onAdDismissed at 10 s and the ad
        // arriving at 12 s is thrown away. If it takes 3 s, the timeout is removed and the ad is
        // shown.
        handler.postDelayed(timeoutRunnable, TIMEOUT_MS)

        val request = AdRequest.Builder().build()
        InterstitialAd.load(activity, adUnitId, request, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                // Cancels the pending timeout so it cannot dispatch after a result has arrived.
                handler.removeCallbacks(timeoutRunnable)
                DialogUtil.closeAdLoadingDialog()

                // Guard: timeout may have fired or activity may have died while ad was loading
                if (dispatched.get() || activity.isFinishing || activity.isDestroyed) {
                    // Drops the callback so the unused ad holds no reference to this request's
                    // closures.
                    interstitialAd.fullScreenContentCallback = null
                    Log.d(TAG, "loadAndShowInterstitial: ad loaded after timeout — discarded")
                    return
                }

                interstitialAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        // Sets the shared flag directly and does not touch lockCount.
                        isFullScreenAdShowing = true
                        Log.d(TAG, "loadAndShowInterstitial: shown")
                        // onAdShown may run before onAdDismissed, and it is the only callback that
                        // reports a successful display.
                        onAdShown?.invoke()
                    }
                    override fun onAdDismissedFullScreenContent() {
                        isFullScreenAdShowing = false
                        Log.d(TAG, "loadAndShowInterstitial: dismissed")
                        loadAndShowInterstitialDispatchOnce(dispatched) { onAdDismissed() }
                    }
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        isFullScreenAdShowing = false
                        Log.d(TAG, "loadAndShowInterstitial: failed to show — ${adError.message}")
                        loadAndShowInterstitialDispatchOnce(dispatched) { onAdDismissed() }
                    }
                }
                interstitialAd.show(activity)
            }

            // The load failed, so the caller is released through the same once-only dispatch the
            // timeout uses.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                handler.removeCallbacks(timeoutRunnable)
                DialogUtil.closeAdLoadingDialog()
                Log.d(TAG, "loadAndShowInterstitial: failed to load — ${loadAdError.message}")
                loadAndShowInterstitialDispatchOnce(dispatched) { onAdDismissed() }
            }
        })
    }

    // Native Ad — cache / preload

    fun preloadNativeAd(
        activity: Activity,
        adId: String,
        adKey: String,
        remoteValue: Boolean,
        onFail: ((LoadAdError?) -> Unit)? = null
    ) {
        // A null error tells the caller the load was blocked before any request, as opposed to a
        // real LoadAdError.
        if (!AdConst.canShowAd(remoteValue) || !Common.isNetworkAvailable(activity)) {
            onFail?.invoke(null)
            return
        }
        // Returns with no callback at all, so onFail does not mean "nothing to show".
        if (nativeAdCache[adKey] != null) {
            Log.d(TAG, "Already cached for $adKey")
            return
        }
        AdLoader.Builder(activity, adId)
            .forNativeAd { ad: NativeAd ->
                nativeAdCache[adKey]?.destroy()
                nativeAdCache[adKey] = ad
                Log.d(TAG, "Preloaded native ad for $adKey")
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    // Clears the key so the next preload call for it is not short-circuited.
                    nativeAdCache.remove(adKey)
                    Log.d(TAG, "Failed to preload native $adKey $adId: ${error.message}")
                    onFail?.invoke(error)
                }
                override fun onAdImpression() {
                    super.onAdImpression()
                    Log.e(TAG, "impression $adKey")
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Removing the entry before the callback means a cached ad goes to at most one caller. On a
     * miss, loadNativeAd stores the fresh ad under the same key and also passes it to onSuccess.
     * That ad stays cached until showNative with this key or removeAd drops it.
     */
    fun getOrLoadNativeAd(
        activity: Activity,
        adId: String,
        adKey: String,
        remoteValue: Boolean,
        onSuccess: (NativeAd) -> Unit,
        onFail: (LoadAdError?) -> Unit
    ) {
        // A cached ad is taken out of the cache before it is handed over
        val cached = nativeAdCache.remove(adKey)
        if (cached != null) {
            onSuccess(cached)
            return
        }
        loadNativeAd(activity, adId, adKey, remoteValue, onSuccess, onFail)
    }

    // Native Ad — direct load

    fun loadNativeAd(
        activity: Activity,
        adId: String,
        adKey: String = "",
        remoteValue: Boolean,
        onSuccess: (NativeAd) -> Unit,
        onFail: (LoadAdError?) -> Unit
    ) {
        // Same gate as preloadNativeAd: onFail(null) means no request was made.
        if (!AdConst.canShowAd(remoteValue) || !Common.isNetworkAvailable(activity)) {
            onFail(null)
            return
        }

        val adLoader = AdLoader.Builder(activity, adId)
            .forNativeAd { ad ->
                if (adKey.isNotEmpty()) {
                    nativeAdCache[adKey] = ad
                }
                onSuccess(ad)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d(TAG, "Native ad failed — key: $adKey: ${error.message}")
                    onFail(error)
                }
                override fun onAdImpression() {
                    Log.e(TAG, "impression $adKey and id $adId")
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().build())
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    // Native Ad — show

    fun showNative(
        activity: Activity,
        nativeAd: NativeAd,
        adPlaceHolder: FrameLayout,
        nativeAdLayoutRes: Int,
        containerShimmerLoading: ShimmerFrameLayout?,
        adKey: String = ""
    ) {
        // The shimmer is hidden first, even when inflation below fails and the method returns.
        containerShimmerLoading?.stopShimmer()
        containerShimmerLoading?.visibility = View.GONE

        // Inflated with attachToRoot false so the view joins the placeholder only after binding.
        // If the layout's root is not a NativeAdView, nothing is shown and the placeholder is left
        // as it was.
        val adView = LayoutInflater.from(activity)
            .inflate(nativeAdLayoutRes, adPlaceHolder, false) as? NativeAdView
            ?: run {
                Log.e(TAG, "showNative: root is not NativeAdView")
                return
            }

        // Headline
        val headline = adView.findViewById<TextView>(R.id.ad_headline)
        // Each asset view is optional: if the layout lacks that id, findViewById gives null and
        // the asset is simply not registered.
        headline?.let {
            it.text = nativeAd.headline
            adView.headlineView = it
        }

        // Body
        val body = adView.findViewById<TextView>(R.id.ad_body)
        body?.let {
            // An absent optional asset hides its view, but the view is still registered with the
            // NativeAdView.
            if (nativeAd.body != null) {
                it.text = nativeAd.body
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            adView.bodyView = it
        }

        // CTA
        val cta = adView.findViewById<AppCompatButton>(R.id.ad_call_to_action)
        cta?.let {
            if (nativeAd.callToAction != null) {
                it.text = nativeAd.callToAction
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            adView.callToActionView = it
        }

        // Icon — null-check before drawable access
        val icon = adView.findViewById<ImageView>(R.id.ad_app_icon)
        icon?.let {
            if (nativeAd.icon != null) {
                it.setImageDrawable(nativeAd.icon?.drawable)
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            adView.iconView = it
        }

        // Media
        val media = adView.findViewById<MediaView>(R.id.ad_media)
        media?.let {
            if (nativeAd.mediaContent != null) {
                it.mediaContent = nativeAd.mediaContent
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            adView.mediaView = it
        }

        // Advertiser
        val advertiser = adView.findViewById<TextView>(R.id.ad_advertiser)
        advertiser?.let {
            if (nativeAd.advertiser != null) {
                it.text = nativeAd.advertiser
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
            adView.advertiserView = it
        }

        // Runs after every asset view is assigned, so the SDK sees the full set of views when it
        // binds the ad.
        adView.setNativeAd(nativeAd)

        // Replaces whatever ad view the placeholder held before.
        adPlaceHolder.removeAllViews()
        adPlaceHolder.addView(adView)
        adPlaceHolder.visibility = View.VISIBLE

        // Remove ad from cache after showing
        if (adKey.isNotEmpty()) {
            // The ad leaves the map but is not destroyed, since it is now on screen.
            removeAd(adKey)
        }
    }

    /**
     * Only drops the map entry and never calls destroy. A missing key just logs.
     */
    fun removeAd(adKey: String) {
        nativeAdCache.remove(adKey)
        Log.d(TAG, "Removed cached ad for $adKey")
    }

    // Rewarded Ad

    private var mRewardedAd: RewardedAd? = null
    /**
     * Blocks a second load while one is in flight, because mRewardedAd stays null until the first
     * load finishes.
     */
    private var isRewardedLoading = false

    fun loadRewardedAd(
        context: Context,
        adUnitId: String,
        remoteValue: Boolean,
        onLoaded: (() -> Unit)? = null,
        onFail: (() -> Unit)? = null
    ) {
        // The first two exits are silent, but the network exit calls onFail. Callers waiting on
        // onFail may therefore never hear back if ads are disallowed or one is already held.
        if (!AdConst.canShowAd(remoteValue)) return
        if (mRewardedAd != null) return
        if (isRewardedLoading) return
        if (!Common.isNetworkAvailable(context)) {
            onFail?.invoke()
            return
        }

        // Set before the async request and cleared in both load callbacks, so a failed load never
        // leaves loading stuck.
        isRewardedLoading = true
        RewardedAd.load(
            context,
            adUnitId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    mRewardedAd = ad
                    isRewardedLoading = false
                    Log.d(TAG, "RewardedAd loaded")
                    onLoaded?.invoke()
                }
                override fun onAdFailedToLoad(error: LoadAdError) {
                    mRewardedAd = null
                    isRewardedLoading = false
                    Log.e(TAG, "RewardedAd failed: ${error.message}")
                    onFail?.invoke()
                }
            }
        )
    }

    // onRewarded   → called when the ad closes after the reward was earned
    // onDismissed  → called when the ad closes, with whether the reward was earned
    fun showRewardedAd(
        activity: Activity,
        remoteValue: Boolean,
        onRewarded: () -> Unit,
        onDismissed: (Boolean) -> Unit
    ) {
        // Every early exit reports onDismissed(false), so the caller is always unblocked even when
        // nothing is shown.
        if (!AdConst.canShowAd(remoteValue) || mRewardedAd == null ||
            activity.isFinishing || activity.isDestroyed) {
            onDismissed(false)
            return
        }

        // Captured by both the reward listener and the dismiss callback. It is set while the ad is
        // open and read when the ad closes.
        var rewarded = false

        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isFullScreenAdShowing = true
            }
            override fun onAdDismissedFullScreenContent() {
                isFullScreenAdShowing = false
                mRewardedAd = null
                // Example: the user earns the reward, so onRewarded runs and then
                // onDismissed(true). If the user closes early, only onDismissed(false) runs.
                if (rewarded) {
                    onRewarded()
                }
                onDismissed(rewarded)  // false if the reward was not earned
            }
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                isFullScreenAdShowing = false
                // No reload follows either outcome, so isRewardedAdReady stays false until
                // loadRewardedAd succeeds again.
                mRewardedAd = null
                onDismissed(false)  // unblock the caller on failure too
            }
        }

        mRewardedAd?.show(activity) {
            rewarded = true
        }
    }

    fun isRewardedAdReady(): Boolean = mRewardedAd != null

    /**
     * Used only by loadAndShowInterstitial as its wait limit, in milliseconds, before it gives up
     * on the load.
     */
    private const val TIMEOUT_MS = 10_000L
}
