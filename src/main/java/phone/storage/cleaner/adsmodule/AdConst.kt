/*
 * Holds the app's ad setup as shared mutable state: per-placement show flags, ad unit ID strings
 * and a few fixed tags and limits. loadFromPrefs fills these fields from SharedPreferences and
 * falls back to string resources for empty IDs. applyRemoteConfig fetches Firebase Remote Config;
 * on success, updateFromRemoteConfig overwrites the flags and any non-empty IDs, then saves
 * everything with saveToPrefs so the next loadFromPrefs returns the same values. A five-second
 * main-thread timer races the fetch so the caller gets one of onSuccess or onFailure, followed by
 * onResponse. canShowAd combines premium status, the master switch and one placement flag into a
 * single yes or no.
 */
package phone.storage.cleaner.adsmodule

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import phone.storage.cleaner.R
import phone.storage.cleaner.utils.PremiumUtils

/**
 * A Kotlin object, so every field is process-wide and shared by all callers; the fields are plain
 * vars with no locking, and the shown writers run on the main thread.
 */
object AdConst {


     /**
      * Public placement tags; this object only declares them and never reads them, so their
      * meaning comes from the code that passes them around.
      */
     const val SMART_N = "SMART_N"
     const val DUPLICATE_N = "DUPLICATE_N"
     const val CONTACTS_N = "CONTACTS_N"
     const val PERMISSION_N = "PERMISSION_N"
     const val HOME_N = "HOME_N"
     const val OB1 = "OB1"
     const val OB2 = "OB2"
     const val OB3 = "OB3"
     const val OB4 = "OB4"
     const val LANG1 = "lang1"
     const val LANG2 = "lang2"



    /**
     * Becomes true only inside updateFromRemoteConfig, which runs after a successful fetch; the
     * timeout and failure paths leave it false. saveToPrefs writes it, but loadFromPrefs does not
     * read it, so it starts false in each new process.
     */
    var isFetchCompleted = false


    const val AD_NEXT_REQUEST_DELAY = 30_000L // default 30s
    var MyCurrentAdLimit = -1

    private const val PREFS_NAME = "admob_prefs"
    /**
     * getInstance runs lazily on first access, which is the first applyRemoteConfig call;
     * updateFromRemoteConfig receives its own parameter with the same name, which hides this
     * property inside that function.
     */
    private val remoteConfig: FirebaseRemoteConfig by lazy { FirebaseRemoteConfig.getInstance() }
    private const val TAG = "AdConst_"

    private const val REWARDED_ID_TEST = "ca-app-pub-3940256099942544/5224354917"
    private const val APP_OPEN_ID_TEST = "ca-app-pub-3940256099942544/9257395921"
    private const val NATIVE_Full_ID_TEST = "/6499/example/native"
    private const val BANNER_ID_TEST = "ca-app-pub-3940256099942544/6300978111"
    private const val INTERSTITIAL_ID_TEST = "/6499/example/interstitial"
    private const val NATIVE_VIDEO_ID_TEST = "/6499/example/native"
    const val REQUEST_AND_SHOW_AD_LIMIT =3
  var  BANNER_RELOAD_TIME = 30000L

    /**
     * Master switch: canShowAd returns false whenever this is false, whatever the per-placement
     * flag says. It starts true, so ads are allowed before any stored or fetched value exists.
     */
    var isAdEnabled: Boolean = true
    /**
     * Each show flag is read by loadFromPrefs, replaced on a successful fetch, and saved under a
     * prefs key and a remote key spelled exactly like the field name; renaming a field without its
     * key strings breaks that round trip.
     */
    var isSplashIntersShow = true
    var isSplashBannerShow = true
    var isAppOpenShow = true
    var isLanguagesNativeShow: Boolean = true
    var isOnboardingNative1Show: Boolean = true
    var isOnboardingNative2Show: Boolean = true
    var isHomeBannerShow: Boolean = true
    var isHomeNativeShow: Boolean = true
    var isHomeInterstitialShow = true

    var isSmartCleaningNativeShow: Boolean = true
    var isDuplicateNativeShow: Boolean = true
    var isSimilarSSNativeShow: Boolean = true
    var isSimilarPicsShow: Boolean = true
    var isSimilarVideosNativeShow: Boolean = true
    var isSimilarContactsShow: Boolean = true
    var isFinishInterShow: Boolean = true
    var isNativePermissionShow: Boolean = true
    var isRewardedAdShow: Boolean = true
    var isInterOnboardingAdShow: Boolean = true



    /**
     * ID fields start empty and take their real value from loadFromPrefs, which swaps an empty
     * value for a string resource, or from a non-empty remote value. Each is stored under a prefs
     * key and fetched under a remote key equal to its field name.
     */
    var inter_splash: String = ""
    var banner_splash: String = ""
    var open_resume: String = ""
    var native_language_1: String = ""
    var native_language_1_click: String = ""
    var native_language_2: String = ""
    var native_language_2_click: String = ""

    var native_onboarding_1_1: String = ""
    var native_onboarding_2_1: String = ""
    var native_onboarding_fullscreen_1_2: String = ""
    var native_onboarding_fullscreen_2_2: String = ""
    var native_onboarding_fullscreen_1_3: String = ""
    var native_onboarding_fullscreen_2_3: String = ""
    var native_onboarding_1_4: String = ""
    var native_onboarding_2_4: String = ""
    var native_home: String = ""

    var banner_home: String = ""
    var inter_home: String = ""
    var native_smartcleaning: String = ""
    var native_duplicatephotos: String = ""
    var native_similarscreenshots: String = ""
    var native_similarsphotos: String = ""
    var native_similarvideos: String = ""
    var native_similarcontacts: String = ""
    var inter_finish: String = ""
    var native_permission: String = ""
    var rewarded_ad: String = ""
    var inter_onboarding: String = ""









    /**
     * A stored value wins. If a key is absent, getString returns the field's current value, so
     * calling this after a remote update leaves the remote values in place for keys never saved.
     * An ID that is still empty falls back to its string resource.
     */
    fun loadFromPrefs(context: Context) {
        // Same file name and mode as saveToPrefs, so the two methods read and write one store.
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        // Load ad IDs with fallback
        inter_splash = prefs.getString("inter_splash", inter_splash)?.ifEmpty { null } ?: context.getString(R.string.inter_splash)
        banner_splash = prefs.getString("banner_splash", banner_splash)?.ifEmpty { null } ?: context.getString(R.string.banner_splash)
        // The fallback resource here is named open_app, not open_resume, unlike the field and the
        // prefs key.
        open_resume = prefs.getString("open_resume", open_resume)?.ifEmpty { null } ?: context.getString(R.string.open_app)

        native_language_1 = prefs.getString("native_language_1", native_language_1)?.ifEmpty { null } ?: context.getString(R.string.native_language_1)
        native_language_1_click = prefs.getString("native_language_1_click", native_language_1_click)?.ifEmpty { null } ?: context.getString(R.string.native_language_1_click)
        native_language_2 = prefs.getString("native_language_2", native_language_2)?.ifEmpty { null } ?: context.getString(R.string.native_language_2)
        native_language_2_click = prefs.getString("native_language_2_click", native_language_2_click)?.ifEmpty { null } ?: context.getString(R.string.native_language_2_click)

        native_onboarding_1_1 = prefs.getString("native_onboarding_1_1", native_onboarding_1_1)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_1_1)
        native_onboarding_2_1 = prefs.getString("native_onboarding_2_1", native_onboarding_2_1)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_2_1)
        native_onboarding_1_4 = prefs.getString("native_onboarding_1_4", native_onboarding_1_4)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_1_4)
        native_onboarding_2_4 = prefs.getString("native_onboarding_2_4", native_onboarding_2_4)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_2_4)
        native_onboarding_fullscreen_1_2 = prefs.getString("native_onboarding_fullscreen_1_2", native_onboarding_fullscreen_1_2)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_fullscreen_1_2)
        native_onboarding_fullscreen_1_3 = prefs.getString("native_onboarding_fullscreen_1_3", native_onboarding_fullscreen_1_3)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_fullscreen_1_3)
        native_onboarding_fullscreen_2_2 = prefs.getString("native_onboarding_fullscreen_2_2", native_onboarding_fullscreen_2_2)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_fullscreen_2_2)
        native_onboarding_fullscreen_2_3 = prefs.getString("native_onboarding_fullscreen_2_3", native_onboarding_fullscreen_2_3)?.ifEmpty { null } ?: context.getString(R.string.native_onboarding_fullscreen_2_3)


        native_home = prefs.getString("native_home", native_home)?.ifEmpty { null } ?: context.getString(R.string.native_home)
        banner_home = prefs.getString("banner_home", banner_home)?.ifEmpty { null } ?: context.getString(R.string.banner_home)
        inter_home = prefs.getString("inter_home", inter_home)?.ifEmpty { null } ?: context.getString(R.string.inter_home)
        native_smartcleaning = prefs.getString("native_smartcleaning", native_smartcleaning)?.ifEmpty { null } ?: context.getString(R.string.native_smartcleaning)
        // Some fallbacks use resources whose names differ from their fields, here and for the two
        // following lines and native_similarcontacts, so keep that in mind when renaming or adding
        // resources.
        native_duplicatephotos = prefs.getString("native_duplicatephotos", native_duplicatephotos)?.ifEmpty { null } ?: context.getString(R.string.duplicate_photos)
        native_similarscreenshots = prefs.getString("native_similarscreenshots", native_similarscreenshots)?.ifEmpty { null } ?: context.getString(R.string.similar_screenshots)
        native_similarsphotos = prefs.getString("native_similarsphotos", native_similarsphotos)?.ifEmpty { null } ?: context.getString(R.string.native_similarsphotos)
        native_similarvideos = prefs.getString("native_similarvideos", native_similarvideos)?.ifEmpty { null } ?: context.getString(R.string.native_similarvideos)
        native_similarcontacts = prefs.getString("native_similarcontacts", native_similarcontacts)?.ifEmpty { null } ?: context.getString(R.string.similar_contacts)
        inter_finish = prefs.getString("inter_finish", inter_finish)?.ifEmpty { null } ?: context.getString(R.string.inter_finish)
        native_permission = prefs.getString("native_permission", native_permission)?.ifEmpty { null } ?: context.getString(R.string.native_permission)
        rewarded_ad = prefs.getString("rewarded_ad", rewarded_ad)?.ifEmpty { null } ?: context.getString(R.string.rewarded_ad)
        inter_onboarding = prefs.getString("inter_onboarding", inter_onboarding)?.ifEmpty { null } ?: context.getString(R.string.inter_onboarding)

        // Load all show booleans with default fallback
        isAdEnabled = prefs.getBoolean("isAdEnabled", isAdEnabled)
        isAppOpenShow = prefs.getBoolean("isAppOpenShow", isAppOpenShow)
        isSplashIntersShow = prefs.getBoolean("isSplashIntersShow", isSplashIntersShow)
        isSplashBannerShow = prefs.getBoolean("isSplashBannerShow", isSplashBannerShow)

        isLanguagesNativeShow = prefs.getBoolean("isLanguagesNativeShow", isLanguagesNativeShow)
        isOnboardingNative1Show = prefs.getBoolean("isOnboardingNative1Show", isOnboardingNative1Show)
        isOnboardingNative2Show = prefs.getBoolean("isOnboardingNative2Show", isOnboardingNative2Show)

        isHomeBannerShow = prefs.getBoolean("isHomeBannerShow", isHomeBannerShow)
        isHomeNativeShow = prefs.getBoolean("isHomeNativeShow", isHomeNativeShow)
        isHomeInterstitialShow = prefs.getBoolean("isHomeInterstitialShow", isHomeInterstitialShow)

        isSmartCleaningNativeShow = prefs.getBoolean("isSmartCleaningNativeShow", isSmartCleaningNativeShow)
        isDuplicateNativeShow = prefs.getBoolean("isDuplicateNativeShow", isDuplicateNativeShow)
        isSimilarSSNativeShow = prefs.getBoolean("isSimilarSSNativeShow", isSimilarSSNativeShow)
        isSimilarPicsShow = prefs.getBoolean("isSimilarPicsShow", isSimilarPicsShow)

        isSimilarVideosNativeShow = prefs.getBoolean("isSimilarVideosNativeShow", isSimilarVideosNativeShow)
        isSimilarContactsShow = prefs.getBoolean("isSimilarContactsShow", isSimilarContactsShow)
        isFinishInterShow = prefs.getBoolean("isFinishInterShow", isFinishInterShow)

        isNativePermissionShow = prefs.getBoolean("isNativePermissionShow", isNativePermissionShow)
        isRewardedAdShow = prefs.getBoolean("isRewardedAdShow", isRewardedAdShow)
        isInterOnboardingAdShow = prefs.getBoolean("isInterOnboardingAdShow", isInterOnboardingAdShow)
    }

    /**
     * Writes every flag and ID with two separate editors, each committed with apply. apply updates
     * the in-memory store right away and writes to disk in the background, so a loadFromPrefs that
     * follows sees the new values at once.
     */
    fun saveToPrefs(context: Context) {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        with(prefs.edit()) {
            putBoolean("isAdEnabled", isAdEnabled)
            putBoolean("isAppOpenShow", isAppOpenShow)
            // Stored, but loadFromPrefs never reads this key back.
            putBoolean("isFetchCompleted", isFetchCompleted)
            putBoolean("isSplashIntersShow", isSplashIntersShow)
            putBoolean("isSplashBannerShow", isSplashBannerShow)

            putBoolean("isLanguagesNativeShow", isLanguagesNativeShow)
            putBoolean("isOnboardingNative1Show", isOnboardingNative1Show)
            putBoolean("isOnboardingNative2Show", isOnboardingNative2Show)

            putBoolean("isHomeBannerShow", isHomeBannerShow)
            putBoolean("isHomeNativeShow", isHomeNativeShow)
            putBoolean("isHomeInterstitialShow", isHomeInterstitialShow)

            putBoolean("isSmartCleaningNativeShow", isSmartCleaningNativeShow)
            putBoolean("isDuplicateNativeShow", isDuplicateNativeShow)
            putBoolean("isSimilarSSNativeShow", isSimilarSSNativeShow)
            putBoolean("isSimilarVideosNativeShow", isSimilarVideosNativeShow)
            putBoolean("isSimilarContactsShow", isSimilarContactsShow)
            putBoolean("isSimilarPicsShow", isSimilarPicsShow)
            putBoolean("isFinishInterShow", isFinishInterShow)
            putBoolean("isNativePermissionShow", isNativePermissionShow)
            putBoolean("isRewardedAdShow", isRewardedAdShow)
            putBoolean("isInterOnboardingAdShow", isInterOnboardingAdShow)
            apply()
        }
        // IDs are written even when empty; a stored "" is not kept as is, because loadFromPrefs
        // turns it into the resource fallback.
        with(prefs.edit()) {
            putString("inter_splash", inter_splash)
            putString("banner_splash", banner_splash)
            putString("open_resume", open_resume)

            putString("native_language_1", native_language_1)
            putString("native_language_1_click", native_language_1_click)
            putString("native_language_2", native_language_2)
            putString("native_language_2_click", native_language_2_click)

            putString("native_onboarding_1_1", native_onboarding_1_1)
            putString("native_onboarding_2_1", native_onboarding_2_1)
            putString("native_onboarding_1_4", native_onboarding_1_4)
            putString("native_onboarding_2_4", native_onboarding_2_4)
            putString("native_onboarding_fullscreen_1_2", native_onboarding_fullscreen_1_2)
            putString("native_onboarding_fullscreen_1_3", native_onboarding_fullscreen_1_3)
            putString("native_onboarding_fullscreen_2_2", native_onboarding_fullscreen_2_2)
            putString("native_onboarding_fullscreen_2_3", native_onboarding_fullscreen_2_3)

            putString("native_home", native_home)
            putString("banner_home", banner_home)
            putString("inter_home", inter_home)
            putString("native_smartcleaning", native_smartcleaning)
            putString("native_duplicatephotos", native_duplicatephotos)
            putString("native_similarscreenshots", native_similarscreenshots)
            putString("native_similarsphotos", native_similarsphotos)
            putString("native_similarvideos", native_similarvideos)
            putString("native_similarcontacts", native_similarcontacts)
            putString("inter_finish", inter_finish)
            putString("native_permission", native_permission)
            putString("rewarded_ad", rewarded_ad)
            putString("inter_onboarding", inter_onboarding)

            apply()

        }
    }

    /**
     * Reads values that fetchAndActivate has already activated. In the shown code it is called
     * only from the success branch of applyRemoteConfig, on the main thread.
     */
    fun updateFromRemoteConfig(remoteConfig: FirebaseRemoteConfig, context: Context) {
        fun getFlag(key: String, default: Boolean): Boolean {
            return remoteConfig.getBoolean(key)
        }

        // Each flag takes the remote boolean for the key that matches its name; flags are all
        // assigned before any ID, and the save happens only after both groups are done.
        isAdEnabled = getFlag("isAdEnabled", true)
        isAppOpenShow = getFlag("isAppOpenShow", true)

        isSplashIntersShow = getFlag("isSplashIntersShow", true)
        isSplashBannerShow = getFlag("isSplashBannerShow", true)

        isLanguagesNativeShow = getFlag("isLanguagesNativeShow", true)
        isOnboardingNative1Show = getFlag("isOnboardingNative1Show", true)
        isOnboardingNative2Show = getFlag("isOnboardingNative2Show", true)

        isHomeBannerShow = getFlag("isHomeBannerShow", true)
        isHomeNativeShow = getFlag("isHomeNativeShow", true)
        isHomeInterstitialShow = getFlag("isHomeInterstitialShow", true)

        isSmartCleaningNativeShow = getFlag("isSmartCleaningNativeShow", true)
        isDuplicateNativeShow = getFlag("isDuplicateNativeShow", true)
        isSimilarSSNativeShow = getFlag("isSimilarSSNativeShow", true)
        isSimilarPicsShow = getFlag("isSimilarPicsShow", true)

        isSimilarVideosNativeShow = getFlag("isSimilarVideosNativeShow", true)
        isSimilarContactsShow = getFlag("isSimilarContactsShow", true)
        isFinishInterShow = getFlag("isFinishInterShow", true)

        isNativePermissionShow = getFlag("isNativePermissionShow", true)
        isRewardedAdShow = getFlag("isRewardedAdShow", true)
        isInterOnboardingAdShow = getFlag("isInterOnboardingAdShow", true)
        // Set before saveToPrefs runs below, so the saved value of this key is true.
        isFetchCompleted = true // set once the fetch completes

        // Keeps the current id when the remote value is empty
        fun getAdId(key: String, default: String): String {
            val value = remoteConfig.getString(key)
            // Example: a remote "" with current value "abc" keeps "abc"; a remote "xyz" replaces
            // it. A blank server entry therefore never clears an ID.
            return if (value.isNullOrEmpty()) default else value
        }

        // The current field value is passed as the fallback, so an ID loaded from prefs or a
        // resource survives when the server sends nothing for that key.
        inter_splash = getAdId("inter_splash", inter_splash)
        banner_splash = getAdId("banner_splash", banner_splash)
        open_resume = getAdId("open_resume", open_resume)

        native_language_1 = getAdId("native_language_1", native_language_1)
        native_language_1_click = getAdId("native_language_1_click", native_language_1_click)
        native_language_2 = getAdId("native_language_2", native_language_2)
        native_language_2_click = getAdId("native_language_2_click", native_language_2_click)

        native_onboarding_1_1 = getAdId("native_onboarding_1_1", native_onboarding_1_1)
        native_onboarding_2_1 = getAdId("native_onboarding_2_1", native_onboarding_2_1)
        native_onboarding_1_4 = getAdId("native_onboarding_1_4", native_onboarding_1_4)
        native_onboarding_2_4 = getAdId("native_onboarding_2_4", native_onboarding_2_4)
        native_onboarding_fullscreen_1_2 = getAdId("native_onboarding_fullscreen_1_2", native_onboarding_fullscreen_1_2)
        native_onboarding_fullscreen_1_3 = getAdId("native_onboarding_fullscreen_1_3", native_onboarding_fullscreen_1_3)
        native_onboarding_fullscreen_2_2 = getAdId("native_onboarding_fullscreen_2_2", native_onboarding_fullscreen_2_2)
        native_onboarding_fullscreen_2_3 = getAdId("native_onboarding_fullscreen_2_3", native_onboarding_fullscreen_2_3)

        native_home = getAdId("native_home", native_home)
        banner_home = getAdId("banner_home", banner_home)
        inter_home = getAdId("inter_home", inter_home)
        native_smartcleaning = getAdId("native_smartcleaning", native_smartcleaning)
        native_duplicatephotos = getAdId("native_duplicatephotos", native_duplicatephotos)
        native_similarscreenshots = getAdId("native_similarscreenshots", native_similarscreenshots)
        native_similarsphotos = getAdId("native_similarsphotos", native_similarsphotos)
        native_similarvideos = getAdId("native_similarvideos", native_similarvideos)
        native_similarcontacts = getAdId("native_similarcontacts", native_similarcontacts)
        inter_finish = getAdId("inter_finish", inter_finish)
        native_permission = getAdId("native_permission", native_permission)
        rewarded_ad = getAdId("rewarded_ad", rewarded_ad)
        inter_onboarding = getAdId("inter_onboarding", inter_onboarding)
        // Saving after every field is assigned means prefs hold the full fetched set, and the next
        // loadFromPrefs restores it even without network.
        saveToPrefs(context)
        // Only logs; it changes no state.
        checkNewValue()
    }


    /**
     * Checks run in a fixed order: premium first, then the master switch, then the caller's flag.
     * Example: non-premium user, isAdEnabled true, remote passed as isHomeBannerShow = false gives
     * false; the same call for a premium user returns false without looking at either flag.
     */
    fun canShowAd(remote: Boolean): Boolean {
        if (PremiumUtils.isPremium()) {
            return false
        }
        if (!isAdEnabled) {
            return false
        }
        return remote
    }

    /**
     * Writes seven of the flags to the debug log and nothing else; the other flags and all IDs are
     * not logged.
     */
    fun checkNewValue() {
        Log.d(TAG, "isSplashIntersShow: " + isSplashIntersShow);
        Log.d(TAG, "isAdEnabled: " + isAdEnabled)
        Log.d(TAG, "isSplashBannerShow: " + isSplashBannerShow);
        Log.d(TAG, "isOnboardingNative1Show: " + isOnboardingNative1Show);
        Log.d(TAG, "isOnboardingNative2Show: " + isOnboardingNative2Show);
        Log.d(TAG, "isHomeNativeShow: " + isHomeNativeShow);
        Log.d(TAG, "isHomeBannerShow: " + isHomeBannerShow);

    }

    /**
     * Each of the three callbacks is optional, and a null one is skipped. Per call, either
     * onSuccess or onFailure fires, and onResponse always fires after it; this holds whether the
     * fetch finishes, fails or times out.
     */
    fun applyRemoteConfig(
        context: Context,
        onSuccess: (() -> Unit)? = null,
        onFailure: (() -> Unit)? = null,
        onResponse: (() -> Unit)? = null
    ) {
        // A zero minimum interval lets every call ask the server again instead of reusing a recent
        // fetch.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()

        // Both lambdas below capture this local flag and both run on the main looper, because the
        // timer posts there and a Task listener added without an executor also runs there.
        // Whichever runs first sets the flag, and the other then does nothing.
        var isCompleted = false


        // 5 second fallback timer
        Handler(Looper.getMainLooper()).postDelayed({
            // The timer is never cancelled. After a fast success it still fires at five seconds,
            // finds the flag already set, and does nothing.
            if (!isCompleted) {
                isCompleted = true
                onFailure?.invoke()  // fallback if taking too long
                onResponse?.invoke() // ensure response callback is called
            }
        }, 5000)


        // The settings task is not awaited; the fetch starts right after it is queued.
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener { task ->
                if (isCompleted) return@addOnCompleteListener
                isCompleted = true

                // On failure no field is touched, so values from loadFromPrefs or the declared
                // defaults stay in effect.
                if (task.isSuccessful) {
                    updateFromRemoteConfig(remoteConfig, context) // pass context to access prefs
                    onSuccess?.invoke()
                } else {
                    onFailure?.invoke()
                }

                // Runs on both branches of this listener, after onSuccess or onFailure, matching
                // the timer path, which also ends with onResponse.
                onResponse?.invoke() // after success or failure
            }
    }
}
