/*
 * Activity and View helpers for the ads module: a click listener with a minimum gap between
 * clicks, two banner loaders, adaptive banner sizing, activity navigation and a five-level rate-us
 * dialog. Both banner loaders clear and hide the container when there is no network or
 * AdConst.canShowAd refuses. Otherwise they put a fresh AdView sized by adSize into it, show the
 * container only once the ad loads, and clear it again on failure. The rate-us dialog sends low
 * ratings to an email draft with device details and higher ones to the store listing.
 */
package phone.storage.cleaner.adsmodule

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.CustomDialogBinding
import phone.storage.cleaner.utils.Common
import phone.storage.cleaner.utils.PremiumUtils

/**
 * One timestamp shared by every view using clickListener, so a click on any of them blocks clicks
 * on all such views for the delay window.
 */
var lastClickTime: Long = 0

fun View.clickListener(delay: Long = 500, action: (View) -> Unit) {
    this.setOnClickListener {
        val currentTime = System.currentTimeMillis()
        // Example with delay 500: a click at t=1000 runs and stores 1000; one at t=1400 gives 400
        // and is dropped; one at t=1501 gives 501 and runs. A gap of exactly 500 is dropped
        // because the test is strict.
        if (currentTime - lastClickTime > delay) {
            lastClickTime = currentTime
            action(it)
        }
    }
}

fun Activity.loadAppBanner(
    frAds: FrameLayout,
    remoteValue: Boolean,
    id: String,
    callback: (() -> Unit)? = null
) {
    // callback fires on the skip, load and failure paths alike, so callers can continue once the
    // banner step is settled.
    if (!Common.isNetworkAvailable(this) || !AdConst.canShowAd(remoteValue)) {
        frAds.removeAllViews()
        frAds.visibility = View.GONE
        callback?.invoke()
        return
    }

    val adView = AdView(this)
    adView.setAdSize(adSize(this, frAds))
    adView.adUnitId = id

    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            // The container is made visible only once an ad has actually loaded.
            frAds.visibility = View.VISIBLE
            Log.d(localClassName, "loadAppBanner: onAdLoaded")
            callback?.invoke()
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            frAds.removeAllViews()
            frAds.visibility = View.GONE
            Log.d(localClassName, "loadAppBanner: onAdFailedToLoad — ${loadAdError.message}")
            callback?.invoke()
        }
    }

    // Old views are cleared before adding, so repeated calls leave one AdView in the container.
    frAds.removeAllViews()
    frAds.addView(adView)

    val adRequest = AdRequest.Builder().build()
    adView.loadAd(adRequest)
}

/**
 * Same skip, sizing and show-on-load rules as loadAppBanner, but with no completion callback and
 * with the AdMob collapsible extra set to bottom.
 */
fun Activity.loadCollapsibleBanner(id: String, remoteValue: Boolean, frAds: FrameLayout) {
    if (!Common.isNetworkAvailable(this) || !AdConst.canShowAd(remoteValue)) {
        frAds.removeAllViews()
        frAds.visibility = View.GONE
        return
    }

    val extras = Bundle().apply { putString("collapsible", "bottom") }
    val adRequest = AdRequest.Builder()
        .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        .build()

    val adView = AdView(this)
    adView.setAdSize(adSize(this, frAds))
    adView.adUnitId = id

    adView.adListener = object : AdListener() {
        override fun onAdLoaded() {
            frAds.visibility = View.VISIBLE
            Log.d(localClassName, "loadCollapsibleBanner: onAdLoaded")
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            frAds.removeAllViews()
            frAds.visibility = View.GONE
            Log.d(
                localClassName,
                "loadCollapsibleBanner: onAdFailedToLoad — ${loadAdError.message}"
            )
        }
    }

    frAds.removeAllViews()
    frAds.addView(adView)
    adView.loadAd(adRequest)
}

fun adSize(activity: Activity, container: ViewGroup): AdSize {
    // Any exception while measuring falls back to the fixed standard banner size.
    return try {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        var adWidthPixels = container.width.toFloat()
        // A container not yet laid out reports width 0, so the full screen width is used instead.
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels.toFloat()
        }
        // Pixels are converted to dp: 1080 px at density 2.75 gives 392.7, truncated to 392 dp,
        // the width passed to the adaptive size call.
        val adWidth = (adWidthPixels / density).toInt()
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
    } catch (_: Exception) {
        AdSize.BANNER
    }
}

fun Context.moveNext(activity: Class<*>, data: String = "", isClear: Boolean = false){
    val intent = Intent(this, activity).apply {
        // The data extra is always put, as an empty string by default.
        putExtra("data", data)
    }
    // With isClear, the target starts in a fresh task and the existing back stack is cleared.
    if (isClear) intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
    startActivity(intent)
}

fun Activity.showRateUsDialog(onFeedbackSubmitted: (String) -> Unit): () -> Unit {
    val binding = CustomDialogBinding.inflate(layoutInflater)
    val dialog = AlertDialog.Builder(this)
        .setView(binding.root)
        .create()

    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    val emojiImages = listOf(binding.worst, binding.poor, binding.average, binding.good, binding.superr)
    val emojiTexts = listOf(binding.textWorst, binding.textPoor, binding.textAverage, binding.textGood, binding.textSuper)

    // Starts at index 4, the last emoji; selectItem(4) below also marks it, so the dialog opens
    // with that choice highlighted.
    var selectedIndex = 4
    var currentSelectedImage: ImageButton? = null
    var currentSelectedText: TextView? = null

    // Closes over the current-selection variables: it restores the previous image and label to
    // their default look, then enlarges and recolors the new pair and records it with its index.
    fun selectItem(index: Int) {
        currentSelectedImage?.let { prev ->
            prev.background = ContextCompat.getDrawable(prev.context, R.drawable.emoji_bg)
            prev.animate().scaleX(1f).scaleY(1f).setDuration(150).start()
        }
        currentSelectedText?.let { prev ->
            prev.background = ContextCompat.getDrawable(prev.context, R.drawable.rate_us_bg_default)
            prev.setTextColor(ContextCompat.getColor(prev.context, android.R.color.black))
        }

        val img = emojiImages[index]
        val txt = emojiTexts[index]

        img.background = ContextCompat.getDrawable(this, R.drawable.emoji_bg_selected)
        img.animate().scaleX(1.3f).scaleY(1.3f).setDuration(150).start()

        txt.background = ContextCompat.getDrawable(this, R.drawable.rate_us_bg_selected)
        txt.setTextColor(ContextCompat.getColor(this, android.R.color.white))

        currentSelectedImage = img
        currentSelectedText = txt
        selectedIndex = index
    }


    // The image and the label at the same index select the same rating, because both lists are in
    // the same order.
    for (i in emojiImages.indices) {
        emojiImages[i].setOnClickListener { selectItem(i) }
        emojiTexts[i].setOnClickListener { selectItem(i) }
    }

    selectItem(4)

    binding.rateUsButton.setOnClickListener {
        val selectedText = currentSelectedText?.text?.toString().orEmpty()
        // A blank label shows a hint and keeps the dialog open.
        if (selectedText.isBlank()) {
            Toast.makeText(this, getString(R.string.select_rating), Toast.LENGTH_SHORT).show()
            return@setOnClickListener
        }

        // The rated flag is stored before branching, so it is set whether the user goes on to
        // email or to the store.
        PremiumUtils.setRated(true)
        // Indexes 0 to 2, the first three emojis, lead to a feedback email; 3 and 4 open the
        // store. Example: picking the middle emoji, index 2, drafts an email.
        if (selectedIndex <= 2) {
            val appVersion = try {
                // Any failure reading package info puts Unknown in the feedback text.
                packageManager.getPackageInfo(packageName, 0).versionName
            } catch (_: Exception) { "Unknown" }

            val feedback = """
                ${getString(R.string.feedback_rating)}: $selectedText
                --- ${getString(R.string.device_info)} ---
                ${getString(R.string.app_version)}: $appVersion
                ${getString(R.string.device)}: ${Build.BRAND} ${Build.MODEL}
                ${getString(R.string.android_version)}: ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})
            """.trimIndent()
            // ACTION_SENDTO with a mailto: URI targets email apps; it is shown through a chooser,
            // with a toast if no app can handle it.
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@example.com"))
                putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
                putExtra(Intent.EXTRA_TEXT, feedback)
            }
            try { startActivity(Intent.createChooser(intent, getString(R.string.send_email))) }
            catch (_: ActivityNotFoundException) {
                Toast.makeText(this, getString(R.string.no_email_app), Toast.LENGTH_SHORT).show()
            }
        } else {
            val pkgName = packageName
            try {
                // Tries the store app's market URI first; if nothing handles it, opens the same
                // listing over https.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkgName")).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            } catch (_: ActivityNotFoundException) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$pkgName")))
            }
        }
        dialog.dismiss()
    }

    binding.dismiss.setOnClickListener {
        // onFeedbackSubmitted is called only here, with an empty string; the rate button does not
        // call it.
        onFeedbackSubmitted("")
        dialog.dismiss()
    }

    dialog.show()
    // The returned function lets callers close the dialog from outside.
    return { dialog.dismiss() }
}
