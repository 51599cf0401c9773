/*
 * Lets the user pick the app language from a fixed list and saves the chosen code under
 * APP_LANGUAGE in the APP_PREFS preferences before moving to another screen. attachBaseContext
 * applies the stored language before resources are used. onCreate builds the list with the saved
 * code marked, and the select button saves tempSelectedLanguageCode, applies it and calls
 * onLanguageChanged. With the FROM_SPLASH extra, the back button is hidden and no row is
 * highlighted, a second "click" native ad is loaded and shown on the first pick, and onboarding
 * ads are preloaded. Native ads under LANG1 and LANG2 are removed in onDestroy.
 */
package phone.storage.cleaner.view.activities

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.ads.nativead.NativeAd

import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.adsmodule.clickListener
import phone.storage.cleaner.adsmodule.moveNext
import phone.storage.cleaner.databinding.ActivityLanguageBinding
import phone.storage.cleaner.model.LanguageItems
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.PrefManager
import phone.storage.cleaner.view.adapter.LanguageAdapter

class LanguageActivity : AppCompatActivity() {
    private val TAG = "LanguageActivity_"
    /**
     * Set only by showAds in splash mode, under key LANG2, and shown in tabNative on the first
     * pick. While it is still null, that pick shows no new ad.
     */
    var clickNativeAd: NativeAd? = null
    private lateinit var prefs: SharedPreferences
    /**
     * Read from the FROM_SPLASH extra in onCreate. It controls the back button, the initial
     * highlight, the click ad, the onboarding preloads and where onLanguageChanged navigates.
     */
    private var isSplash = false
    /**
     * Holds a code that is picked but not yet saved. It is written to prefs only when the select
     * button is tapped, and while it is null that tap does nothing.
     */
    private var tempSelectedLanguageCode: String? = null  // Temp storage for selected language
    /**
     * The third argument of each item is matched against the stored code. For example, a stored
     * "fr" marks French at index 3.
     */
    private val itemList by lazy {
        listOf(
            LanguageItems("English", R.drawable.usa, "en"),
            LanguageItems("Arabic", R.drawable.ksa, "ar"),
            LanguageItems("German", R.drawable.germany, "de"),
            LanguageItems("French", R.drawable.france, "fr"),
            LanguageItems("Italian", R.drawable.italy, "it"),
            LanguageItems("Portuguese", R.drawable.portug, "pt"),
            LanguageItems("Japanese", R.drawable.japan, "ja"),
            LanguageItems("Korean", R.drawable.korea, "ko"),
            LanguageItems("Turkish", R.drawable.turkey, "tr"),
            LanguageItems("Thai", R.drawable.thailand, "th"),
            LanguageItems("Vietnamese", R.drawable.vietnam, "vi"),
            LanguageItems("Russian", R.drawable.russia, "ru"),
            LanguageItems("Chinese", R.drawable.china, "zh"),
            LanguageItems("Spanish", R.drawable.spain, "es")
        )
    }
    private lateinit var prefManager: PrefManager


    /**
     * Runs before onCreate, so the activity's resources already use the stored language. The
     * fallback is the device language, not "en". The context is wrapped only when the languages
     * differ: a stored "de" on an English device gives a German-configured context.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        val languageCode = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"

        val currentLocale = LocaleHelper.getCurrentLocale(newBase)
        val context = if (currentLocale.language != languageCode) {
            LocaleHelper.setLocale(newBase, languageCode)
        } else {
            newBase
        }
        super.attachBaseContext(context)
    }

    private var _binding: ActivityLanguageBinding? = null
    /**
     * Throws if read before onCreate inflates the layout.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = ActivityLanguageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = getSharedPreferences("APP_PREFS", MODE_PRIVATE)

        prefManager = PrefManager(this)
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        val windowInsetsController =
            WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        // With edge-to-edge enabled, this padding keeps the content clear of the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        isSplash = intent.getBooleanExtra("FROM_SPLASH", false)

        // INVISIBLE hides the back button but keeps its space in the layout. Outside splash mode
        // the select button is shown at once, because a saved language is already marked.
        if (isSplash) {
            binding.backButton.visibility = View.INVISIBLE
        } else {
            binding.selectLanguage.visibility = View.VISIBLE
        }

        // Determine the saved language (defaults to English)
        val savedLanguageCode = getSavedLanguageCode(this)

        // Set selected language if applicable
        val list = itemList.map {
            // Exactly one row is marked when the saved code is in the list. No row is marked for a
            // code that is absent, such as "pl".
            it.copy(isSelected = it.languageCode == savedLanguageCode)
        }

        // Gives -1 when no row matched.
        val selectedPosition = list.indexOfFirst { it.isSelected }.takeIf { it >= 0 } ?: -1

        // Initialize adapter with language list and selection state
        val adapter = LanguageAdapter(list, { selectedLanguage ->
            // On the first pick, show the preloaded click native ad
            if (!binding.selectLanguage.isVisible) {
                CoroutineScope(Dispatchers.Main).launch {
                    clickNativeAd?.let {
                        // Clears the LANG1 ad already in tabNative so the click ad replaces it.
                        binding.tabNative.removeAllViews()
                        AdsManager.showNative(
                            this@LanguageActivity,
                            it,
                            binding.tabNative,
                            nativeAdLayoutRes = com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                            containerShimmerLoading = binding.shimmerAds.shimmerNativeLarge,
                            adKey = AdConst.LANG2
                        )
                    }
                }
            }
            // Each pick overwrites the temporary code below, so the last pick is the one saved.
            binding.selectLanguage.visibility = View.VISIBLE
            // Update the temporary selected language code
            tempSelectedLanguageCode = selectedLanguage.languageCode
        }, if (isSplash) -1 else selectedPosition)
        binding.recyclerViewLanguage.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewLanguage.adapter = adapter

        // Ensure the selected language is highlighted and visible
        if (selectedPosition != -1) {
            // This also runs in splash mode, where the adapter got -1 and highlights nothing.
            // tempSelectedLanguageCode therefore already holds the saved code before any pick.
            binding.recyclerViewLanguage.scrollToPosition(selectedPosition)
            // Set the tempSelectedLanguageCode here immediately when a selection is restored
            tempSelectedLanguageCode = savedLanguageCode
        }

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        binding.selectLanguage.clickListener {
            // The code is saved before navigating, because the next activity's attachBaseContext
            // reads APP_LANGUAGE. The locale is also applied to this activity through
            // LocaleHelper.
            tempSelectedLanguageCode?.let {
                Log.d(TAG, "onCreate: "+it)
                prefs.edit { putString("APP_LANGUAGE", it) }
                LocaleHelper.setLocale(this, it)
                onLanguageChanged(it)
            }

        }


        // The language ads load in both modes; the onboarding preload runs only when coming from
        // the splash.
        showAds()
        if (isSplash)
        {
            loadNextScreenAds()
        }

    }

    /**
     * Launched in lifecycleScope, so it is cancelled if the activity is destroyed. When
     * canShowAd(true) holds, it preloads four onboarding ads under OB1 to OB4. The first and
     * fourth use isOnboardingNative1Show, and the second and third use isOnboardingNative2Show.
     */
    private fun loadNextScreenAds() {
        lifecycleScope.launch {
            if (AdConst.canShowAd(true)) {

                AdsManager.preloadNativeAd(
                    this@LanguageActivity,
                    AdConst.native_onboarding_1_1,
                    AdConst.OB1,
                    AdConst.isOnboardingNative1Show
                )

                AdsManager.preloadNativeAd(
                    this@LanguageActivity,
                    AdConst.native_onboarding_fullscreen_1_2,
                    AdConst.OB2,
                    AdConst.isOnboardingNative2Show
                )

                AdsManager.preloadNativeAd(
                    this@LanguageActivity,
                    AdConst.native_onboarding_fullscreen_1_3,
                    AdConst.OB3,
                    AdConst.isOnboardingNative2Show
                )

                AdsManager.preloadNativeAd(
                    this@LanguageActivity,
                    AdConst.native_onboarding_1_4,
                    AdConst.OB4,
                    AdConst.isOnboardingNative1Show
                )

            }
        }

    }

    /**
     * Tries native_language_1 first and native_language_2 only when that fails. Both are shown in
     * tabNative under LANG1. If both fail, tabNative is left as it is.
     */
    private fun showAds() {
        AdsManager.getOrLoadNativeAd(
            this,
            AdConst.native_language_1,
            AdConst.LANG1,
            remoteValue = AdConst.isLanguagesNativeShow,
            onSuccess = { nativeAd ->
                AdsManager.showNative(
                    this,
                    nativeAd,
                    binding.tabNative,
                    nativeAdLayoutRes = com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                    containerShimmerLoading = binding.shimmerAds.shimmerNativeLarge,
                    adKey = AdConst.LANG1
                )
            },
            onFail = {
                AdsManager.getOrLoadNativeAd(
                    this,
                    AdConst.native_language_2,
                    AdConst.LANG1,
                    remoteValue = AdConst.isLanguagesNativeShow,
                    onSuccess = { nativeAd ->
                        AdsManager.showNative(
                            this,
                            nativeAd,
                            binding.tabNative,
                            nativeAdLayoutRes = com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                            containerShimmerLoading = binding.shimmerAds.shimmerNativeLarge,
                            adKey = AdConst.LANG1
                        )
                    },
                    onFail = {
                        // Do nothing
                    }
                )
            }
        )

        // The click ad is only loaded and kept in clickNativeAd here, not displayed. It is shown on
        // the first language pick.
        if (isSplash) {
            // Falls back to native_language_2_click on failure, and both are stored under LANG2.
            // If both fail, clickNativeAd stays null.
            AdsManager.getOrLoadNativeAd(
                this,
                AdConst.native_language_1_click,
                AdConst.LANG2,
                remoteValue = AdConst.isLanguagesNativeShow,
                onSuccess = { nativeAd ->
                    clickNativeAd = nativeAd
                },
                onFail = {
                    AdsManager.getOrLoadNativeAd(
                        this,
                        AdConst.native_language_2_click,
                        AdConst.LANG2,
                        remoteValue = AdConst.isLanguagesNativeShow,
                        onSuccess = { nativeAd ->
                            clickNativeAd = nativeAd
                        },
                        onFail = {
                            // Do nothing
                        }
                    )
                }
            )
        }

    }

    /**
     * The "en" fallback differs from attachBaseContext, which falls back to the device language.
     * On a fresh install on a French device, the screen text follows the device locale, but the
     * English row is the one marked.
     */
    private fun getSavedLanguageCode(context: Context): String {
        val prefs = context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        return prefs.getString("APP_LANGUAGE", "en") ?: "en" // Default to "en"
    }

    /**
     * Sets the process-wide default Locale, saves the code, and pushes a Configuration carrying
     * only that locale into the given context's resources.
     */
    private fun setLocale(context: Context, languageCode: String) {
        val locale = Locale(languageCode)
        Locale.setDefault(locale)

        // Save the language in SharedPreferences
        prefs.edit { putString("APP_LANGUAGE", languageCode) }

        // Update locale dynamically
        val config = Configuration()
        config.setLocale(locale)
        context.resources.updateConfiguration(
            config,
            context.resources.displayMetrics
        )
    }

    /**
     * From the splash, it records IS_LANGUAGE as true, opens GetStartActivity and finishes this
     * screen. Otherwise it goes to HomeActivity.
     */
    fun onLanguageChanged(languageCode: String) {
        if (isSplash) {
            prefs.edit { putBoolean("IS_LANGUAGE", true) }
            moveNext(GetStartActivity::class.java)
            finish()
        } else {
            // isClear drops the existing stack, so screens built in the old locale are not
            // returned to.
            moveNext(HomeActivity::class.java, isClear = true)
        }
    }

    /**
     * Asks AdsManager to remove the ads held under LANG1 and LANG2, the two keys this screen loads
     * with.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsManager.removeAd(AdConst.LANG1)
        AdsManager.removeAd(AdConst.LANG2)
    }
}
