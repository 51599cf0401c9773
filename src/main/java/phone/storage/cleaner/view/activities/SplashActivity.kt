/*
 * Runs the app's launch screen. It applies the saved language before the activity is created and
 * registers a billing listener that records whether the user is premium. When storage permission
 * is granted, it prepares the scan cache. It then moves through ad consent, remote config, a
 * banner, preloaded native ads and a splash interstitial, and finally opens LanguageActivity or
 * HomeActivity. State is shared through the "APP_PREFS" keys (IS_FIRST_RUN, IS_PREMIUM_USER and
 * the onboarding flags) and the separate "SCAN_CACHE" file.
 */
package phone.storage.cleaner.view.activities

import ai.utils.playbilling.DataWrappers
import ai.utils.playbilling.IapConnector
import ai.utils.playbilling.SubscriptionServiceListener
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.core.content.edit
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.BillingClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsConsentManager
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.adsmodule.loadAppBanner
import phone.storage.cleaner.databinding.ActivitySplashBinding
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.utils.PrefManager
import phone.storage.cleaner.viewmodel.ScanViewModel
import java.util.Locale

class SplashActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySplashBinding
    private lateinit var prefManager: PrefManager
    /**
     * Lazy because getSharedPreferences needs the base context, which is only attached after
     * construction. This is the same "APP_PREFS" file that attachBaseContext reads directly.
     */
    private val prefs: SharedPreferences by lazy { getSharedPreferences("APP_PREFS", MODE_PRIVATE) }
    /**
     * Created in initializeBilling and released in onDestroy; the null default makes the onDestroy
     * call a no-op if billing was never set up.
     */
    private var iapConnector: IapConnector? = null


    /**
     * The view model comes from the MyApp application instance, not from this activity, so cached
     * scan data loaded here is visible to later screens using the same instance.
     */
    private fun getScanViewModel(): ScanViewModel {
        return (application as MyApp).scanViewModel
    }


    private fun getWeeklyIDByCountryTier(): String {
        return getString(R.string.weekly_id)
    }

    private fun getYearlyIDByCountryTier(): String {
        return getString(R.string.yearly_id)
    }

    /**
     * Returns the weekly ID then the yearly ID, both read from string resources; this list is the
     * only set of subscription keys given to IapConnector.
     */
    private fun getPremiumListByCountryTier(): List<String> {
        return listOf(getWeeklyIDByCountryTier(), getYearlyIDByCountryTier())
    }

    override fun attachBaseContext(newBase: Context) {
        val sharedPreferences = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        // A missing APP_LANGUAGE key falls back to the device language. The "en" fallback applies
        // only if a null was stored.
        val savedLanguage = sharedPreferences.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"
        val currentLocale = LocaleHelper.getCurrentLocale(newBase)
        // The context is wrapped only on a mismatch; for example, a saved "fr" with a current "en"
        // goes through LocaleHelper.setLocale, while a match keeps newBase unchanged.
        val context = if (currentLocale.language != savedLanguage) {
            LocaleHelper.setLocale(newBase, savedLanguage)
        } else {
            newBase
        }
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val splashScreen = installSplashScreen()
        // A constant false dismisses the system splash at the first frame, so this activity's own
        // layout is what stays visible while ads load.
        splashScreen.setKeepOnScreenCondition { false }
        enableEdgeToEdge()





        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // v and binding.root are the same view, so the second setPadding only replaces the top
        // value. The net padding is the system-bar insets on all four sides. Returning insets
        // unconsumed lets child views receive them too.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val statusBarHeight = systemBarsInsets.top
            val navBarHeight = systemBarsInsets.bottom
            v.setPadding(systemBarsInsets.left, 0, systemBarsInsets.right, navBarHeight)
            binding.root.apply {
                setPadding(paddingLeft, systemBarsInsets.top, paddingRight, paddingBottom)}
            insets

        }

        // Billing and scan-cache setup start right away, independent of the consent and ad chain
        // that follows.
        initializeBilling()
        initializeApp()

        // The nesting sets the order: remote config is applied only from the consent callback, and
        // ad loading and navigation only from the remote-config callback.
        AdsConsentManager.init(this, activity = this){
            AdConst.applyRemoteConfig(this){
                applyRemoteConfigurations()
            }
        }
    }


    private fun moveActivity(){
            moveToNextScreen()
    }

    private fun loadNextScreenAds() {
        // A missing IS_FIRST_RUN counts as a first run, matching navigateToNextScreen, which then
        // routes to LanguageActivity. The two native ads are preloaded only in that case.
        val isFirstRun = prefs.getBoolean("IS_FIRST_RUN", true)
        if (isFirstRun) {
            lifecycleScope.launch {
                AdsManager.preloadNativeAd(
                    this@SplashActivity,
                    AdConst.native_language_1,
                    AdConst.LANG1,
                    AdConst.isLanguagesNativeShow
                )
                AdsManager.preloadNativeAd(
                    this@SplashActivity,
                    AdConst.native_language_1_click,
                    AdConst.LANG2,
                    AdConst.isLanguagesNativeShow
                )
            }
        }
    }

    private fun applyRemoteConfigurations() {
        loadAppBanner(
            binding.bannerContainer,
            AdConst.isSplashBannerShow,
            AdConst.banner_splash
        ) {
            // Navigation continues only from this callback, so if loadAppBanner never invokes it,
            // the splash stays open.
            checkRemoteConfigResult()
        }

        lifecycleScope.launch {
            // The app-open ad is initialised through the application instance after a short pause;
            // the safe call skips it if appInstance is null.
            delay(100)
            MyApp.appInstance?.initAppOpenAd(AdConst.open_resume,AdConst.isAppOpenShow)

        }

    }



    private fun checkRemoteConfigResult() {
        loadNextScreenAds()

        lifecycleScope.launch {
            // This one-second pause comes after loadNextScreenAds starts its preloads. The
            // interstitial's completion lambda is the only path in this file that reaches
            // moveActivity.
            delay(1000)
            AdsManager.loadAndShowInterstitial(
                this@SplashActivity,
                AdConst.inter_splash,
                AdConst.isSplashIntersShow,
                loading = true,
                {
                    moveActivity()
                }
            )
        }
    }

    private fun moveToNextScreen() {
        navigateToNextScreen()
    }

    private fun moveToLanguageScreen() {
        val intent = Intent(this, LanguageActivity::class.java)
        intent.putExtra("FROM_SPLASH", true)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    private fun initializeBilling() {
        // Only subscription keys are registered; the consumable and non-consumable lists are
        // empty.
        iapConnector = IapConnector(
            context = this,
            nonConsumableKeys = emptyList(),
            consumableKeys = emptyList(),
            subscriptionKeys = getPremiumListByCountryTier(),
            key = getString(R.string.liscense_key)
        )

        iapConnector?.addSubscriptionListener(object : SubscriptionServiceListener {
            override fun onSubscriptionRestored(purchaseInfo: DataWrappers.PurchaseInfo) {
                Log.d("PremiumActivity", "onSubscriptionRestored() → ${purchaseInfo.sku}")
                // A restored subscription marks the user premium, and navigateToNextScreen reads
                // that flag from the same prefs.
                prefs.edit { putBoolean("IS_PREMIUM_USER", true) }
            }

            override fun onEmptySubscription(billingType: String) {
                val billingTypes = listOf(BillingClient.ProductType.INAPP,
                    BillingClient.ProductType.SUBS)
                // The flag is cleared only for INAPP or SUBS results; any other billing type
                // string leaves IS_PREMIUM_USER unchanged.
                if (billingType in billingTypes) {
                    Log.d("PremiumActivity", "Empty")
                    prefs.edit { putBoolean("IS_PREMIUM_USER", false) }
                }
            }

            override fun onSubscriptionPurchased(purchaseInfo: DataWrappers.PurchaseInfo) {
            }

            override fun onPurchaseFailed(purchaseInfo: DataWrappers.PurchaseInfo?, billingResponseCode: Int?) {
            }

            override fun onPricesUpdated(iapKeyPrices: Map<String, List<DataWrappers.ProductDetails>>) {
            }
        })
    }


    private fun initializeApp() {
        // prefManager is assigned before the permission check, so it is set even when the method
        // returns early.
        prefManager = PrefManager(this)

        // Check if storage permission is granted
        if (!isStoragePermissionGranted()) {
            // Without storage permission, no scan-cache flags are written and no cached data is
            // loaded.
            return
        }

        // Permission granted, check if it's first time launch
        lifecycleScope.launch {
            // A first launch is detected by a missing or zero last_scan_timestamp, so a stored 0
            // also counts as first time.
            val isFirstTime = isFirstTimeLaunch()
            // This local prefs refers to the "SCAN_CACHE" file and shadows the "APP_PREFS"
            // property within this coroutine.
            val prefs = getSharedPreferences("SCAN_CACHE", MODE_PRIVATE)

            if (isFirstTime) {
                // Mark as first scan in progress
                prefs.edit {
                    // These two flags are written here for a scan that runs elsewhere to pick up;
                    // nothing in this class reads them.
                    putBoolean("first_scan_started", true)
                    putBoolean("needs_initial_scan", true)
                }

                delay(500)
            } else {
                // Not the first time - load cached data first
                getScanViewModel().loadCachedData(prefs)
                delay(500)
            }
        }
    }

    private fun isFirstTimeLaunch(): Boolean {
        return getSharedPreferences("SCAN_CACHE", MODE_PRIVATE)
            .getLong("last_scan_timestamp", 0) == 0L
    }

    private fun isStoragePermissionGranted(): Boolean {
        // On API 33 and above, both READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted; older
        // versions check only READ_EXTERNAL_STORAGE.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val imagePermission = checkSelfPermission(this, READ_MEDIA_IMAGES)
            val videoPermission = checkSelfPermission(this, READ_MEDIA_VIDEO)
            imagePermission == PackageManager.PERMISSION_GRANTED &&
                    videoPermission == PackageManager.PERMISSION_GRANTED
        } else {
            val storagePermission = checkSelfPermission(this, READ_EXTERNAL_STORAGE)
            storagePermission == PackageManager.PERMISSION_GRANTED
        }
    }

    private fun navigateToNextScreen() {
        val isFirstRun = prefs.getBoolean("IS_FIRST_RUN", true)
        val languageSelected = prefs.getBoolean("IS_LANGUAGE", false)
        val introCompleted = prefs.getBoolean("IS_GET_STARTED", false)
        val permissionGranted = prefs.getBoolean("IS_PERMISSION_GRANTED", false)
        val isPremium = prefs.getBoolean("IS_PREMIUM_USER", false)



        // Only IS_FIRST_RUN chooses the destination. The onboarding flags below decide only
        // whether that flag is cleared.
        val intent = if (isFirstRun) {
            Intent(this, LanguageActivity::class.java).apply {
                putExtra("FROM_SPLASH", true)
            }
        } else {
            Intent(this, HomeActivity::class.java).putExtra("premium","true")
        }

        // IS_FIRST_RUN is cleared only when all three onboarding flags are true. For example, if
        // language and intro are done but IS_PERMISSION_GRANTED is false, the next launch opens
        // LanguageActivity again.
        if (isFirstRun && languageSelected && introCompleted && permissionGranted) {
            prefs.edit { putBoolean("IS_FIRST_RUN", false) }
        }

        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        // Finishing here removes the splash from the back stack, so Back from the next screen does
        // not return to it.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing connection created in initializeBilling.
        iapConnector?.destroy()

    }

    override fun onBackPressed() {
        // Back closes this activity and every activity below it in the task instead of only this
        // one.
        finishAffinity()
    }
}
