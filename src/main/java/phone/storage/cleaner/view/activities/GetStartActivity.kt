/*
 * Runs the onboarding screen: a ViewPager2 of OnBoardingFragment pages, with four or six pages
 * depending on an ad flag, plus a fake pager that the user cannot swipe and that drives the page
 * indicator. onBoardingPageChangeCallback handles each page change. It maps the real page to an
 * indicator position, sets the Next/Done label, hides the controls on ad pages and, through
 * showSelectedTabs, swaps the native ads shown on the first and last pages. Native ads start
 * loading in onCreate, each with a fallback unit, and fill nativeAd1/nativeAd2 and the success
 * flags that showNative1/showNative2 read. Tapping Done may show a rate dialog, then an
 * interstitial, and only then saves the onboarding flags and opens HomeActivity.
 */
package phone.storage.cleaner.view.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.gms.ads.nativead.NativeAd
import dzm.wamr.recover.deleted.messages.warm.photo.recovery.adapter.ViewPagerAdapter
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.adsmodule.clickListener
import phone.storage.cleaner.adsmodule.showRateUsDialog
import phone.storage.cleaner.databinding.ActivityGetStartBinding
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.PrefManager
import phone.storage.cleaner.utils.PremiumUtils
import phone.storage.cleaner.view.adapter.FakeViewPagerAdapter
import phone.storage.cleaner.view.fragments.OnBoardingFragment

class GetStartActivity : AppCompatActivity() {

    private val TAG = "GetStartActivity_"
    private var _binding: ActivityGetStartBinding? = null

    /**
     * Throws if used before onCreate inflates the layout; _binding is never cleared, so later
     * access stays valid.
     */
    private val binding get() = _binding!!

    private var adapter: ViewPagerAdapter? = null

    private lateinit var prefs: SharedPreferences
    private lateinit var prefManager: PrefManager

    private var nativeAd1: NativeAd? = null
    private var nativeAd2: NativeAd? = null

    /**
     * Starts true and turns false only after both the primary and the fallback load fail, so
     * showNative1 stops trying.
     */
    private var native1Success = true
    private var native2Success = true

    /**
     * Runs before onCreate, so the saved language applies to every resource this activity loads,
     * including the Next/Done strings. It falls back to the device language when no language is
     * saved.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        val langCode = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"
        super.attachBaseContext(LocaleHelper.setLocale(newBase, langCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = ActivityGetStartBinding.inflate(layoutInflater)
        setContentView(binding.root)

        prefs = getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        prefManager = PrefManager(this)

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        // Edge-to-edge lets content draw behind the system bars, so the root is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        adapter = ViewPagerAdapter(this)
        // Fragments must be added before the adapter is set, so the pager sees the full page list
        // at once.
        registerFragmentWithPager()
        binding.vp2Pager.adapter = adapter

        binding.fakePager.adapter = FakeViewPagerAdapter(this@GetStartActivity)
        // The fake pager only moves when the callback sets it, so the indicator can show fewer
        // dots than there are real pages.
        binding.fakePager.isUserInputEnabled = false
        binding.indicatorView.attachTo(binding.fakePager)
        binding.indicatorView.setOnClickListener {

        }

        binding.vp2Pager.registerOnPageChangeCallback(onBoardingPageChangeCallback)

        binding.btnNext.clickListener {
            // The last page is detected by the label that the page callback set, not by index.
            if (binding.btnNext.text == getString(R.string.done)) {
                if (PremiumUtils.isRated()) {
                    moveNext()
                } else {
                    // For users who have not rated, moveNext runs only from the dialog's feedback
                    // callback.
                    showRateUsDialog(onFeedbackSubmitted = { text ->
                        moveNext()
                    })
                }
                return@clickListener
            }

            binding.vp2Pager.currentItem = binding.vp2Pager.currentItem + 1
        }

        showAds()
    }

    fun moveNext() {
        // The onboarding flags are written and HomeActivity is started only inside onAdDismissed.
        // finish() keeps this screen off the back stack.
        AdsManager.loadAndShowInterstitial(
            this@GetStartActivity,
            AdConst.inter_onboarding,
            AdConst.isInterOnboardingAdShow,
            loading = true,
            onAdDismissed = {
                prefs.edit { putBoolean("IS_GET_STARTED", true) }
                prefs.edit { putBoolean("IS_FIRST_RUN", false) }

                startActivity(Intent(this, HomeActivity::class.java).apply {
                    // The extra is a String, not a Boolean, so the receiver has to read it with
                    // getStringExtra.
                    putExtra("premium", "true")
                })
                finish()
            }
        )
    }

    private fun showAds() {
        // Both ads, for the first and last pages, load only when this flag allows.
        if (AdConst.canShowAd(AdConst.isOnboardingNative1Show)) {
            AdsManager.getOrLoadNativeAd(
                this@GetStartActivity,
                AdConst.native_onboarding_1_1,
                AdConst.OB1,
                true,
                { ad ->
                    nativeAd1 = ad
                    // If the ad arrives after the user has left page 0, it is shown later, when
                    // showSelectedTabs runs for page 0 again.
                    if (binding.vp2Pager.currentItem == 0) {
                        showNative1()
                    }
                },
                {
                    // If the primary unit fails, the fallback unit loads under the same OB1 key.
                    AdsManager.getOrLoadNativeAd(this@GetStartActivity, AdConst.native_onboarding_2_1, AdConst.OB1, true, { ad ->
                        nativeAd1 = ad
                        if (binding.vp2Pager.currentItem == 0) {
                            showNative1()
                        }
                    }, {
                        native1Success = false
                    })
                })

            // The second ad is for the last page, which is index 3 or 5 depending on the page
            // count.
            AdsManager.getOrLoadNativeAd(
                this@GetStartActivity,
                AdConst.native_onboarding_1_4,
                AdConst.OB4,
                true,
                { ad ->
                    nativeAd2 = ad
                    // As with the first ad, shown now if the user is already on the last page.
                    if (binding.vp2Pager.currentItem == binding.vp2Pager.adapter?.itemCount?.minus(1)) showNative2()
                },
                {
                    AdsManager.getOrLoadNativeAd(this@GetStartActivity, AdConst.native_onboarding_2_4, AdConst.OB4, true, { ad ->
                        nativeAd2 = ad
                        if (binding.vp2Pager.currentItem == binding.vp2Pager.adapter?.itemCount?.minus(1)) showNative2()
                    }, {
                        // The last-page ad is skipped only after both of its units fail.
                        native2Success = false
                    })
                })
        }
    }

    /**
     * lastFakeIndex belongs to this callback object and starts at -1, so the first selection
     * always moves the fake pager.
     */
    private val onBoardingPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private var lastFakeIndex = -1

        override fun onPageSelected(position: Int) {
            showSelectedTabs(position)

            val adShow = AdConst.canShowAd(AdConst.isOnboardingNative2Show)

            val realPage = position

            // 🔥 Map real → fake
            val fakeIndex = if (adShow) {
                // With ad pages there are 6 real pages, which map to 0,1,1,2,2,3: ad pages 2 and 4
                // share the dot of the page before them. Without ad pages, the 4 pages map
                // one-to-one.
                when (realPage) {
                    0 -> 0
                    1, 2 -> 1
                    3, 4 -> 2
                    5 -> 3
                    else -> 0
                }
            } else {
                when (realPage) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> 3
                    else -> 0
                }
            }

            // 🔥 Smooth move (only if changed)
            if (fakeIndex != lastFakeIndex) {
                // Animates only when the dot actually changes, so moving from page 1 to ad page 2
                // leaves the indicator still.
                binding.fakePager.setCurrentItem(fakeIndex, true)
                lastFakeIndex = fakeIndex
            }

            // A missing adapter makes the right side null, so isLast is false.
            val isLast = (realPage == binding.vp2Pager.adapter?.itemCount?.minus(1))
            // Indexes 2 and 4 are ad pages only when they were registered, which is when adShow is
            // true.
            val isAdScreen = adShow && (realPage == 2 || realPage == 4)

            // Overrides the label set in showSelectedTabs; both give Done only on the last page.
            binding.btnNext.text = getString(if (isLast) R.string.done else R.string.next)

            // On ad pages the Next button and the linear container are hidden, so the user has to
            // swipe to continue.
            if (isAdScreen) {
                binding.btnNext.visibility = View.GONE
                binding.linear.visibility = View.GONE
            } else {
                binding.btnNext.visibility = View.VISIBLE
                binding.linear.visibility = View.VISIBLE
            }
        }
    }

    private fun showSelectedTabs(position: Int) {
        val pages = binding.vp2Pager.adapter?.itemCount
        Log.i(TAG, "showSelectedTabs: pages = $pages")
        Log.i(TAG, "showSelectedTabs: position = $position")

        // The count is always 4 or 6 (see registerFragmentWithPager). Any other count leaves the
        // ad and the label unchanged.
        if (pages == 4) {
            when (position) {
                0 -> {
                    showHideNativeAd(0)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                1 -> {
                    showHideNativeAd(-1)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                2 -> {
                    showHideNativeAd(-1)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                3 -> {
                    // 5 tells showHideNativeAd to use the last-page ad, even though here the last
                    // position is 3.
                    showHideNativeAd(5)
                    binding.btnNext.text = binding.root.context.getString(R.string.done)
                }
            }
        } else if (pages == 6) {
            when (position) {
                0 -> {
                    showHideNativeAd(0)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                1 -> {
                    showHideNativeAd(-1)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                2 -> {
                    showHideNativeAd(-1)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                3 -> {
                    showHideNativeAd(-1)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                4 -> {
                    showHideNativeAd(-1)
                    binding.btnNext.text = binding.root.context.getString(R.string.next)
                }

                5 -> {
                    showHideNativeAd(5)
                    binding.btnNext.text = binding.root.context.getString(R.string.done)
                }
            }
        }
    }

    private fun showNative1() {
        // Returns early when both units failed or the ad has not arrived yet; the load callback
        // calls this again when the ad arrives.
        if (!native1Success) return
        val ad = nativeAd1 ?: return

        binding.tabNative.removeAllViews()
        binding.tabAd.visibility = View.VISIBLE;
        // Waits 200 ms before rendering. The coroutine is tied to the lifecycle, so it is
        // cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            delay(200)
            AdsManager.showNative(
                this@GetStartActivity,
                ad,
                binding.tabNative,
                com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                binding.shimmerAds.shimmerNativeLarge
            )
        }
    }

    private fun showNative2() {
        if (!native2Success) return
        lifecycleScope.launch {
            // The ad is read inside the coroutine, so it uses the value current when the coroutine
            // runs.
            val ad = nativeAd2 ?: return@launch
            binding.tabNative.removeAllViews()

            binding.tabAd.visibility = View.VISIBLE;
            AdsManager.showNative(
                this@GetStartActivity,
                ad,
                binding.tabNative,
                com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                binding.shimmerAds.shimmerNativeLarge
            )
        }
    }



    /**
     * The container is hidden first, so pages other than 0 and 5 show no ad. Pos 5 is a code for
     * "last page", not a position.
     */
    private fun showHideNativeAd(pos: Int) {
        binding.tabAd.visibility = View.GONE
        when (pos) {
            0 -> showNative1()
            5 -> showNative2()
        }
    }


    private fun registerFragmentWithPager() {

        // 1️⃣ Common required
        adapter?.addFrag(OnBoardingFragment.getInstance(0))
        adapter?.addFrag(OnBoardingFragment.getInstance(1))

        // Pages 2 and 4 use the same flag, so the pager has exactly 4 or 6 pages. The fragment
        // indexes stay fixed, so with the flag off, fragment 3 sits at position 2.
        if (AdConst.canShowAd(AdConst.isOnboardingNative2Show))
            adapter?.addFrag(OnBoardingFragment.getInstance(2))

        // 2️⃣ Next required
        adapter?.addFrag(OnBoardingFragment.getInstance(3))
        if (AdConst.canShowAd(AdConst.isOnboardingNative2Show))
            adapter?.addFrag(OnBoardingFragment.getInstance(4))

        // 3️⃣ Last
        adapter?.addFrag(OnBoardingFragment.getInstance(5))
    }

    override fun onDestroy() {
        // Unregisters the callback and drops the cached native ads under all four keys, including
        // OB2 and OB3, which this screen does not load.
        binding.vp2Pager.unregisterOnPageChangeCallback(onBoardingPageChangeCallback)
        AdsManager.removeAd(AdConst.OB1)
        AdsManager.removeAd(AdConst.OB2)
        AdsManager.removeAd(AdConst.OB3)
        AdsManager.removeAd(AdConst.OB4)

        super.onDestroy()
    }
}
