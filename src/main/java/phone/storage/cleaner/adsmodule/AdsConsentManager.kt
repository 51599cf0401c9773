/*
 * Gathers user consent through the User Messaging Platform and starts the Mobile Ads SDK once
 * consent allows ad requests. init refreshes consent info, then loads and shows the consent form
 * when one is available and the status is REQUIRED. Every consent branch, failures included, ends
 * by calling initMobileAds and then the caller's onComplete. consentInformation is set by init or
 * initFromApplication and read by buildAdRequest and canRequestAds, so those give the
 * non-personalized or false result until one of them has run. The initialized flag makes
 * initMobileAds configure and start the SDK at most once per process.
 */
package phone.storage.cleaner.adsmodule

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import phone.storage.cleaner.utils.PremiumUtils

object AdsConsentManager {

    private const val TAG = "AdsConsentManager_"

    /**
     * Null until init or initFromApplication runs; every consent check in this object reads it.
     */
    private var consentInformation: ConsentInformation? = null
    private var initialized = false

    /**
     * Without stored consent info, or when it forbids ad requests, the request carries npa=1 in
     * the AdMob extras, which asks for non-personalized ads.
     */
    fun buildAdRequest(): AdRequest {
        val info = consentInformation
        return if (info != null && info.canRequestAds()) {
            AdRequest.Builder().build()
        } else {
            val extras = Bundle().apply {
                putString("npa", "1")
            }
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        }
    }

    fun initFromApplication(context: Context, activity: Activity) {
        val params = ConsentRequestParameters.Builder().build()

        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        // On success this path only starts the SDK when consent already permits ads; no form is
        // loaded or shown here, and there is no completion callback.
        consentInformation?.requestConsentInfoUpdate(activity, params, {
            if (consentInformation?.canRequestAds() == true) {
                initMobileAds(context)
            }
        }, { error ->
            Log.d(TAG, "Consent update error (Application): ${error.message}")
            initMobileAds(context)
        })
    }

    fun init(context: Context, activity: Activity, onComplete: () -> Unit) {
        // Premium users skip consent entirely: no consent info is fetched and the SDK is not
        // started by this call.
        if (PremiumUtils.isPremium()) {
            onComplete()
            return
        }

        val params = ConsentRequestParameters.Builder().build()

        consentInformation = UserMessagingPlatform.getConsentInformation(context)
        consentInformation?.requestConsentInfoUpdate(activity, params, {
            val info = consentInformation
            if (info != null && info.isConsentFormAvailable) {
                loadConsentForm(context, activity, onComplete)
            } else {
                initMobileAds(context)
                onComplete()
            }
        }, { error ->
            Log.d(TAG, "Consent update error: ${error.message}")
            initMobileAds(context)
            onComplete()
        })
    }

    private fun loadConsentForm(context: Context, activity: Activity, onComplete: () -> Unit) {
        UserMessagingPlatform.loadConsentForm(context, { form ->
            val info = consentInformation
            if (info != null) {
                // The form is only shown when consent is REQUIRED; in any other status the loaded
                // form is discarded and the flow goes straight to SDK start-up.
                if (info.consentStatus == ConsentInformation.ConsentStatus.REQUIRED) {
                    form.show(activity) { error ->
                        if (error != null) {
                            Log.d(TAG, "Consent form error: ${error.message}")
                        }
                        // Runs after the user closes the form or it fails to show; initMobileAds
                        // rechecks canRequestAds, so a refusal leaves the SDK unstarted while
                        // onComplete still fires.
                        initMobileAds(context)
                        onComplete()
                    }
                } else {
                    initMobileAds(context)
                    onComplete()
                }
            } else {
                initMobileAds(context)
                onComplete()
            }
        }, { error ->
            Log.d(TAG, "Consent form load error: ${error.message}")
            initMobileAds(context)
            onComplete()
        })
    }

    private fun initMobileAds(context: Context) {
        if (initialized) return
        // If consent does not allow requests, initialized stays false, so a later call can still
        // start the SDK once consent changes.
        if (consentInformation?.canRequestAds() != true) return

        val testDeviceIds = listOf("041CD346FA391B0D3E1A9A455FC191D0")
        val configuration = RequestConfiguration.Builder()
            .setTestDeviceIds(testDeviceIds)
            .build()
        MobileAds.setRequestConfiguration(configuration)

        MobileAds.initialize(context) {
            Log.d(TAG, "Mobile Ads SDK initialized")
        }
        // Set right after initialize is started rather than in its completion callback, so repeat
        // calls return early even while start-up is still running.
        initialized = true
    }

    fun canRequestAds(): Boolean {
        // False until consent info has been fetched by init or initFromApplication.
        return consentInformation?.canRequestAds() ?: false
    }

    fun showPrivacyOptions(activity: Activity) {
        UserMessagingPlatform.showPrivacyOptionsForm(activity) { error ->
            if (error != null) {
                Log.d(TAG, "Privacy form error: ${error.message}")
            }
        }
    }
}
