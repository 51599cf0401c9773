// Stand-in for the User Messaging Platform consent SDK (com.google.android.ump), which no registry
// serves. There is no consent service here: every request fails with a FormError, no form is ever
// available, and ads may not be requested.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/** Tells [report], later on the main looper as a real request would, that there is no consent service. */
private fun failConsent(report: (FormError) -> Unit) {
    Handler(Looper.getMainLooper()).post { report(FormError(1, "No consent service here")) }
}

class FormError(val errorCode: Int, val message: String)

class ConsentRequestParameters private constructor() {
    class Builder {
        fun build() = ConsentRequestParameters()
    }
}

class ConsentInformation internal constructor() {
    /**
     * These values are fixed and never change here, so canRequestAds stays false; in the SDK they
     * reflect the consent state that requestConsentInfoUpdate gathers.
     */
    val isConsentFormAvailable = false
    val consentStatus = ConsentStatus.UNKNOWN

    fun canRequestAds() = false

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    ) = failConsent(onFailure::onConsentInfoUpdateFailure)

    /**
     * Only UNKNOWN and REQUIRED exist here; the SDK also defines NOT_REQUIRED and OBTAINED.
     */
    object ConsentStatus {
        const val UNKNOWN = 0
        const val REQUIRED = 2
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

interface ConsentForm {
    fun show(activity: Activity, onDismissed: OnConsentFormDismissedListener)

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

object UserMessagingPlatform {
    @JvmStatic fun getConsentInformation(context: Context) = ConsentInformation()

    @JvmStatic fun loadConsentForm(
        context: Context,
        onLoaded: OnConsentFormLoadSuccessListener,
        onFailure: OnConsentFormLoadFailureListener
    ) = failConsent(onFailure::onConsentFormLoadFailure)

    @JvmStatic fun showPrivacyOptionsForm(activity: Activity, onDismissed: ConsentForm.OnConsentFormDismissedListener) =
        failConsent(onDismissed::onConsentFormDismissed)

    fun interface OnConsentFormLoadSuccessListener {
        fun onConsentFormLoadSuccess(form: ConsentForm)
    }

    fun interface OnConsentFormLoadFailureListener {
        fun onConsentFormLoadFailure(error: FormError)
    }
}
