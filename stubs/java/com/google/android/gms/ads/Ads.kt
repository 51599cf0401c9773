// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which no registry serves. There is no
// ad service here: every load reports failure through its own callback, on the main looper, and no
// ad is ever shown.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

/** Tells [report], later on the main looper as a real load would, that no ad loaded. */
internal fun failLoad(report: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post { report(LoadAdError(0, "No ad service here: no ad can load")) }
}

object MobileAds {
    /**
     * Ignores the configuration, unlike Google Mobile Ads, which applies it to later requests.
     */
    @JvmStatic fun setRequestConfiguration(configuration: RequestConfiguration) {}

    /** Completes at once on the main looper: there are no adapters to start. */
    @JvmStatic fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationComplete(object : InitializationStatus {}) }
    }
}

class RequestConfiguration private constructor() {
    class Builder {
        fun setTestDeviceIds(testDeviceIds: List<String>) = this
        fun build() = RequestConfiguration()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = this
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)

        /**
         * The height stays 50 here, unlike the real adaptive size, which derives its height from
         * the device's screen.
         */
        @JvmStatic fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) = AdSize(width, 50)
    }
}

/** A banner slot that stays empty. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId = ""
    var adListener: AdListener? = null

    /**
     * Ignores the size, unlike the real AdView, which keeps it and will not load an ad without it.
     */
    fun setAdSize(adSize: AdSize) {}

    fun loadAd(request: AdRequest) = failLoad { adListener?.onAdFailedToLoad(it) }
}

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdImpression() {}
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
}

/** What a media view plays; no ad here has any. */
interface MediaContent

interface RewardItem

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

/** Loads native ads; the ad listener hears that none loaded, and the native ad listener is never called. */
class AdLoader private constructor(private val adListener: AdListener?) {
    fun loadAd(request: AdRequest) = failLoad { adListener?.onAdFailedToLoad(it) }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun withNativeAdOptions(options: NativeAdOptions) = this
        fun build() = AdLoader(adListener)
    }
}
