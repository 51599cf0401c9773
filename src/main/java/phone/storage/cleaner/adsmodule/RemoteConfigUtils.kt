/*
 * Wraps Firebase Remote Config in a singleton that gates ads and UI options. init stores the
 * listener, applies a one-hour minimum fetch interval and the in-code defaults, then starts
 * fetchAndActivate. When that fetch finishes, whether it succeeded or not, completed is set and
 * listener.loadSuccess is called. Every public getter reads through getBoolean or getLong, which
 * return a caller-supplied fallback until completed is true or if the read throws. So before
 * completion most flags read false, not the true values in DEFAULTS.
 */
package phone.storage.cleaner.adsmodule

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlin.math.max
import kotlin.math.min

object RemoteConfigUtils {
    private const val TAG = "RemoteConfigUtils"
    /**
     * Assigned by init before the fetch starts, because the completion callback calls it.
     */
    lateinit var listener: Listener
    private lateinit var remoteConfig: FirebaseRemoteConfig

    // Keys
    private const val ON_NATIVE_LANGUAGE = "on_native_language"
    private const val ON_NATIVE_LANGUAGE_CLICK = "on_native_language_click"
    private const val ON_NATIVE_ON_BOARDING = "on_native_on_boarding"
    private const val ON_INTER_SPLASH = "on_inter_splash"
    private const val ON_INTER_HOME = "on_inter_home"
    private const val ON_BANNER_HOME = "on_banner_home"
    private const val ON_OPEN_RESUME = "on_open_resume"
    private const val ON_SHOW_DIALOG_CONSENT = "on_show_dialog_consent"
    private const val CTA_BUTTON_HEIGHT = "height_button_cta"
    private const val DELAY_SHOW_LANGUAGE_DONE_BUTTON = "delay_button_done_language"
    private const val ON_SHOW_NAVIGATION_BUTTON = "on_show_navigation_button"

    /**
     * While false, getters never touch remoteConfig, so calling them before init does not hit the
     * uninitialized lateinit field.
     */
    var completed = false

    /**
     * Registered with Remote Config, so after completion these values apply to keys the server
     * lacks. They are not used as pre-completion fallbacks.
     */
    private val DEFAULTS = hashMapOf(
        ON_INTER_SPLASH to true,
        ON_NATIVE_LANGUAGE to true,
        ON_NATIVE_LANGUAGE_CLICK to true,
        ON_NATIVE_ON_BOARDING to true,
        ON_INTER_HOME to true,
        ON_OPEN_RESUME to true,
        ON_BANNER_HOME to true,
        ON_SHOW_DIALOG_CONSENT to true,
        CTA_BUTTON_HEIGHT to 40,
        DELAY_SHOW_LANGUAGE_DONE_BUTTON to true,
        ON_SHOW_NAVIGATION_BUTTON to false
    )

    /**
     * Call this once at startup, before completed can become true. After that point the getters
     * read remoteConfig directly.
     */
    fun init(mListener: Listener) {
        listener = mListener
        remoteConfig = getFirebaseRemoteConfig()
    }

    /**
     * Settings and defaults are applied asynchronously and not awaited before the fetch starts.
     */
    private fun getFirebaseRemoteConfig(): FirebaseRemoteConfig {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.setDefaultsAsync(DEFAULTS)
        // addOnCompleteListener runs on failure too, so loadSuccess also fires when the fetch
        // fails. completed is set first, so the listener's getters read the config.
        remoteConfig.fetchAndActivate().addOnCompleteListener {
            completed = true
            listener.loadSuccess()
        }
        return remoteConfig
    }

    // ===== NATIVE =====
    fun getOnNativeLanguage(): Boolean = getBoolean(ON_NATIVE_LANGUAGE)

    fun getOnNativeLanguageClick(): Boolean = getBoolean(ON_NATIVE_LANGUAGE_CLICK)

    fun getOnNativeOnBoarding(): Boolean = getBoolean(ON_NATIVE_ON_BOARDING)

    // ===== INTERSTITIAL =====
    fun getOnInterSplash(): Boolean = getBoolean(ON_INTER_SPLASH)

    fun getOnInterHome(): Boolean = getBoolean(ON_INTER_HOME)

    // ===== BANNER =====
    fun getOnBannerHome(): Boolean = getBoolean(ON_BANNER_HOME)

    // ===== APP OPEN ADS =====
    fun getOnOpenResume(): Boolean = getBoolean(ON_OPEN_RESUME)

    // ===== Dialog =====
    fun getOnShowDialogConsent(): Boolean = getBoolean(ON_SHOW_DIALOG_CONSENT)

    fun getOnShowNavigationButton(): Boolean = getBoolean(ON_SHOW_NAVIGATION_BUTTON)

    // Clamped to the range 34..52
    fun getCtaButtonHeight(): Int {
        // Worked cases: a remote 60 becomes min(52, 60) = 52, then max(52, 34) = 52. A remote 20
        // becomes 34. Before completion getLong returns 0, which clamps to 34, not the default 40.
        return max(min(52, getLong(CTA_BUTTON_HEIGHT).toInt()), 34)
    }

    fun shouldDelayLanguageDoneButton(): Boolean {
        // This is the only getter that passes true, so it alone reads true before the fetch
        // completes.
        return getBoolean(DELAY_SHOW_LANGUAGE_DONE_BUTTON, true)
    }

    /**
     * The fallback defaults to false, so a getter without an explicit default reads false until
     * completion.
     */
    private fun getBoolean(key: String, defaultState: Boolean = false): Boolean {
        return try {
            if (!completed) {
                defaultState
            } else {
                remoteConfig.getBoolean(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            defaultState
        }
    }

    /**
     * The fallback defaults to 0. Callers that narrow the result with toInt lose values outside
     * the Int range.
     */
    private fun getLong(key: String, defaultState: Long = 0): Long {
        return try {
            if (!completed) {
                defaultState
            } else {
                remoteConfig.getLong(key)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            defaultState
        }
    }

    interface Listener {
        fun loadSuccess()
    }
}
