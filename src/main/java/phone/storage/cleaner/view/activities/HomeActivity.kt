/*
 * Drives the home dashboard. onCreate sets up the window, listeners and view-model collectors,
 * then either shows the permission screen or calls startHome. startHome runs the first full scan
 * under the loader overlay or reloads cached results, and always loads the storage figures. Shared
 * state is the binding, the SCAN_CACHE prefs and the app-wide ScanViewModel held by MyApp; the
 * handler classes and extension functions in this package update views through the public members.
 */
package phone.storage.cleaner.view.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.adsmodule.loadAppBanner
import phone.storage.cleaner.databinding.ActivityHomeBinding
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.utils.PremiumOfferDialog
import phone.storage.cleaner.utils.PremiumUtils
import phone.storage.cleaner.viewmodel.ScanViewModel

/**
 * The home dashboard. Its split-out pieces in this package call the public members below.
 */
class HomeActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener, collector or helper can read it; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHomeBinding

    /** The "SCAN_CACHE" preferences that ScanViewModel reads and writes. */
    lateinit var prefs: SharedPreferences

    /**
     * Read from MyApp on every access, so a recreated activity sees the same scan state.
     */
    val scanViewModel: ScanViewModel
        get() = (application as MyApp).scanViewModel

    /**
     * Request codes that route onRequestPermissionsResult; they only need to differ from each
     * other.
     */
    private val MEDIA_PERMISSION_REQUEST = 1000
    private val CONTACTS_PERMISSION_REQUEST = 1001

    // PremiumActivity answers SHOW_HALF_DIALOG=true when it is left without a purchase.
    private val premiumLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.data?.getBooleanExtra("SHOW_HALF_DIALOG", false) == true) {
            // Both premium buttons land here; a null result intent or a missing extra counts as
            // false, so nothing is shown.
            PremiumOfferDialog().show(supportFragmentManager, "PremiumOfferDialog")
        }
    }

    /**
     * Runs before onCreate, so the saved language has to be applied here to reach every resource
     * this activity loads.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        // Without a saved choice, the default locale's language is the fallback; a saved "fr"
        // under an English configuration wraps the context in French.
        val savedLanguage = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"
        val currentLocale = LocaleHelper.getCurrentLocale(newBase)
        // When the languages already match, newBase is passed on as is rather than being wrapped
        // again.
        super.attachBaseContext(
            if (currentLocale.language != savedLanguage) {
                LocaleHelper.setLocale(newBase, savedLanguage)
            } else {
                newBase
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge draws under the system bars, which is why the insets listener below pads
        // the root.
        enableEdgeToEdge()
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        prefs = getSharedPreferences("SCAN_CACHE", MODE_PRIVATE)

        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        // Dark status-bar icons, so they show against the white bar set above.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Padding the root by the bar insets keeps content out from under them; the insets are
            // returned unconsumed for the children.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        // Listeners and collectors are set before the permission branch, so the grant button works
        // on the permission screen.
        setupListeners()
        observeViewModel()

        if (hasMediaPermission()) {
            startHome()
        } else {
            binding.mainScreen.visibility = View.GONE
            binding.permissionCheck.visibility = View.VISIBLE
        }
    }

    /**
     * Every permission in the list must be granted; on API 33 and up that means both images and
     * video.
     */
    private fun hasMediaPermission(): Boolean =
        mediaPermissions().all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }

    /**
     * From API 33 on, storage reading is split into per-media permissions, so the older permission
     * no longer applies there.
     */
    private fun mediaPermissions(): Array<String> =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        } else {
            arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

    /**
     * Runs once media permission is held: the first full scan when SplashActivity asked for it or
     * no scan has completed yet, otherwise the cached results.
     */
    private fun startHome() {
        // SplashActivity clears IS_FIRST_RUN only once this is recorded.
        getSharedPreferences("APP_PREFS", MODE_PRIVATE).edit { putBoolean("IS_PERMISSION_GRANTED", true) }
        // Swaps the permission screen for the dashboard; also reached from
        // onRequestPermissionsResult after a grant.
        binding.permissionCheck.visibility = View.GONE
        binding.mainScreen.visibility = View.VISIBLE

        // A missing timestamp reads as 0, so a device that never completed a scan gets a full scan
        // even without needs_initial_scan.
        if (prefs.getBoolean("needs_initial_scan", false) || prefs.getLong("last_scan_timestamp", 0L) == 0L) {
            // onResume checks this visibility to avoid reloading from the cache while the scan
            // runs.
            binding.loaderOverlay.root.visibility = View.VISIBLE
            lifecycleScope.launch {
                try {
                    scanViewModel.runFullScan(this@HomeActivity, prefs)
                    // Runs only when runFullScan returns normally; any exception goes to the error
                    // handler instead.
                    ScanCompletedHandler(this@HomeActivity)()
                } catch (e: Exception) {
                    Log.e("HomeActivity", "Initial scan failed", e)
                    ScanErrorHandler(this@HomeActivity)()
                }
                // Cleared after either outcome, so whether the next start scans again then rests
                // on last_scan_timestamp alone.
                prefs.edit {
                    remove("needs_initial_scan")
                    remove("first_scan_started")
                }
            }
        } else {
            lifecycleScope.launch {
                // Runs in order in one coroutine: cached results, then quick counts, then
                // initializeDataOptimizedAction.
                scanViewModel.loadCachedData(prefs)
                scanViewModel.calculateQuickCounts(prefs)
                initializeDataOptimizedAction()
            }
        }

        // A separate coroutine, launched in both branches, so the storage figures load alongside
        // the scan or cache load rather than after it.
        lifecycleScope.launch {
            scanViewModel.loadStorageData(prefs)
            ScanStorageUiUpdater(this@HomeActivity)()
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collectors run only while STARTED: stopping cancels them and the next start launches
            // fresh ones.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { scanViewModel.itemCounts.collect(observeCountsCollector()) }
                launch { scanViewModel.duplicateImages.collect(observeDuplicateCollector()) }
                launch { scanViewModel.similarScreenshots.collect(observeScreenshotCollector()) }
                launch { scanViewModel.similarImages.collect(observeSimilarCollector()) }
                launch { scanViewModel.similarVideos.collect(SimilarVideosCollector(this@HomeActivity)) }
                launch { scanViewModel.isLoadingSimilarVideos.collect(observeVideoProgressCollector()) }
                launch { scanViewModel.totalCleanableSize.collect(ReleaseStorageCollector(this@HomeActivity)) }
                // Runs at each start after the collectors are launched, recomputing the total that
                // one of them collects.
                updateCleanableSizeAction()
            }
        }
    }

    private fun setupListeners() {
        binding.givePermission.setOnClickListener {
            // The result arrives in onRequestPermissionsResult under MEDIA_PERMISSION_REQUEST,
            // which calls startHome on a grant.
            ActivityCompat.requestPermissions(this, mediaPermissions(), MEDIA_PERMISSION_REQUEST)
        }
        // Pull-to-refresh and the refresh row share refreshData.
        binding.swipeRefresh.setOnRefreshListener { refreshData() }
        binding.linearRefresh.setOnClickListener { refreshData() }

        // Each card opens DuplicateActivity for its own scan-type key through openSection.
        binding.duplicatePhotos.setOnClickListener { openSection("DUPLICATE_PHOTOS", R.string.duplicate_photos) }
        binding.screenshortsPhotos.setOnClickListener { openSection("SCREENSHOTS", R.string.screenshots) }
        binding.similarPhotos.setOnClickListener { openSection("SIMILAR_PHOTOS", R.string.similar_photos) }
        binding.similarVideosRoot.setOnClickListener { openSection("SIMILAR_VIDEOS", R.string.similar_videos) }

        // A section's no-data view rescans only that type rather than running a full scan.
        binding.linearDuplicateNoData.setOnClickListener { rescan("DUPLICATE_PHOTOS") }
        binding.linearScreenshotNoData.setOnClickListener { rescan("SCREENSHOTS") }
        binding.linearSimilarNoData.setOnClickListener { rescan("SIMILAR_PHOTOS") }
        binding.similarVideoNoData.setOnClickListener { rescan("SIMILAR_VIDEOS") }

        binding.similarContactsRoot.setOnClickListener {
            // Opens contacts at once when granted; otherwise the grant path in
            // onRequestPermissionsResult opens them.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED
            ) {
                startActivity(Intent(this, ContactsActivity::class.java))
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.READ_CONTACTS),
                    CONTACTS_PERMISSION_REQUEST
                )
            }
        }
        binding.freeUpSpace.setOnClickListener { startActivity(Intent(this, SmartActivity::class.java)) }
        binding.setting.setOnClickListener { startActivity(Intent(this, SettingActivity::class.java)) }
        // Both premium entries go through premiumLauncher, so its return flag is handled either
        // way.
        binding.premium.setOnClickListener { premiumLauncher.launch(Intent(this, PremiumActivity::class.java)) }
        binding.premiumBox.setOnClickListener { premiumLauncher.launch(Intent(this, PremiumActivity::class.java)) }
    }

    private fun openSection(scanType: String, titleResId: Int) {
        // The activity starts only inside showInterHome's callback, so navigation waits on that
        // call.
        AdsManager.showInterHome(this) {
            startActivity(Intent(this, DuplicateActivity::class.java).apply {
                putExtra("SCAN_TYPE", scanType)
                putExtra("TITLE", titleResId)
                // TITLE is passed as a resource id and SUB_TITLE as text already formatted from
                // that title.
                putExtra("SUB_TITLE", getString(R.string.scanning_title, getString(titleResId)))
            })
        }
    }

    /** Rescans one type from a section's no-data view. */
    private fun rescan(scanType: String) {
        // The start time and an IntRef counter are shared by the batch collector and the
        // completion step, which each receive them.
        val startTime = System.currentTimeMillis()
        val batchCount = Ref.IntRef()
        lifecycleScope.launch {
            // catch absorbs upstream errors and ends the flow normally, so the completion call
            // below runs after success and failure alike.
            scanViewModel.loadMediaAllAtOnce(this@HomeActivity, scanType, prefs)
                .catch { e -> collectAndUpdateErrorHandler(scanType, e) }
                .collect(collectAndUpdateBatchCollector(batchCount, startTime, scanType))
            collectAndUpdateCompletion(startTime, scanType, batchCount)
        }
    }

    private fun refreshData() {
        // The spinner starts before the check; this function clears it only in the no-new-items
        // branch.
        binding.swipeRefresh.isRefreshing = true
        lifecycleScope.launch {
            // Loading happens only when new items are found, and then only the new media rather
            // than a full rescan.
            if (scanViewModel.checkForNewItems(this@HomeActivity, prefs)) {
                scanViewModel.loadNewMediaOnly(this@HomeActivity, prefs)
                RefreshDataIfNeededAction(this@HomeActivity)()
            } else {
                binding.swipeRefresh.isRefreshing = false
                Toast.makeText(this@HomeActivity, getString(R.string.no_new_items_found), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Used and total storage, and the media item count, from the cached_* values. */
    fun updateStorageUI(prefs: SharedPreferences) {
        val total = prefs.getLong("cached_total_storage", 0L)
        val used = prefs.getLong("cached_used_storage", 0L)
        binding.calculatedStorage.text =
            "${Formatter.formatFileSize(this, used)} / ${Formatter.formatFileSize(this, total)}"
        // Whole-number percent: 48,000,000,000 used of 64,000,000,000 gives 75; a zero total gives
        // 0 instead of dividing by zero.
        binding.progressBar.progress = if (total > 0) (used * 100 / total).toInt() else 0
        // Missing keys count as 0 in the sum.
        val items = listOf("cached_images", "cached_videos", "cached_audios", "cached_documents")
            .sumOf { prefs.getLong(it, 0L) }
        binding.totalItems.text = "${getString(R.string.total_items)}: $items"
    }

    /** The images, videos, audio and documents shares, in their progress_* colours. */
    fun updatePieChart(prefs: SharedPreferences) {
        val slices = listOf(
            "cached_images" to R.color.progress_images,
            "cached_videos" to R.color.progress_videos,
            "cached_audios" to R.color.progress_audios,
            "cached_documents" to R.color.progress_documents
        ).map { (key, color) -> prefs.getLong(key, 0L) to ContextCompat.getColor(this, color) }
            .filter { it.first > 0 }
        // Zero counts were filtered out first and the colours come from the same filtered list, so
        // each slice keeps its colour; with videos at 0 there are three slices and three colours.
        val dataSet = PieDataSet(slices.map { PieEntry(it.first.toFloat()) }, "")
        dataSet.colors = slices.map { it.second }
        binding.pieChart.data = PieData(dataSet)
        // invalidate makes the chart redraw with the new data.
        binding.pieChart.invalidate()
    }

    fun showAds() {
        // The banner call gets its own flag; the native ad is gated by canShowAd below.
        loadAppBanner(binding.bannerContainer, AdConst.isHomeBannerShow, AdConst.banner_home)
        if (AdConst.canShowAd(AdConst.isHomeNativeShow)) {
            // The shimmer placeholder and the medium native template go to showNative; if loading
            // fails, the whole ad tab is hidden.
            AdsManager.getOrLoadNativeAd(
                this, AdConst.native_home, AdConst.HOME_N, AdConst.isHomeNativeShow,
                { ad ->
                    AdsManager.showNative(
                        this,
                        ad,
                        binding.tabNative,
                        com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                        binding.shimmerAds.shimmerNativeLarge,
                        AdConst.HOME_N
                    )
                },
                {
                    binding.tabAd.visibility = View.GONE
                }
            )
        } else {
            // When native ads may not be shown, the tab is hidden at once with no load attempt.
            binding.tabAd.visibility = View.GONE
        }
        AdsManager.loadInterHome(this)
    }

    /** The video section has no count view; its title stays. */
    fun updateCountsDisplay(counts: ScanViewModel.ItemCounts) {
        // Each count is shown as the number followed by the localised items word.
        binding.tvDuplicatesItems.text = "${counts.duplicateImages} ${getString(R.string.items)}"
        binding.tvScreenshotsItems.text = "${counts.similarScreenshots} ${getString(R.string.items)}"
        binding.tvSimilarItems.text = "${counts.similarImages} ${getString(R.string.items)}"
    }

    /**
     * Shows the section's loaded view with a preview in each image view, or its no-data view when
     * there are no items.
     */
    fun updateSectionProgressively(
        scanType: String,
        items: List<MediaItem>,
        loadedView: View,
        noDataView: View,
        imageViews: List<ImageView>
    ) {
        Log.d("HomeActivity", "[$scanType] ${items.size} items")
        // The loaded and no-data views are always opposite; an empty list shows only the no-data
        // view.
        loadedView.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        noDataView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
        // Image views fill from the front: 2 items and 4 views load the first two and hide the
        // other two.
        imageViews.forEachIndexed { index, imageView ->
            if (index < items.size) {
                // Glide.with(this) ties the load to this activity's lifecycle.
                Glide.with(this).load(items[index].uri).into(imageView)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }
    }

    /** Reloads the sections and counts from the cache, which deletions elsewhere keep current. */
    fun updateUIFromCache() {
        // Reloading comes first so that the counts below are read after it.
        scanViewModel.loadCachedData(prefs)
        updateCountsDisplay(scanViewModel.getCounts())
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is interrupted, counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        when (requestCode) {
            // A media denial leaves the permission screen up, with no message.
            MEDIA_PERMISSION_REQUEST -> if (granted) startHome()
            CONTACTS_PERMISSION_REQUEST -> if (granted) {
                startActivity(Intent(this, ContactsActivity::class.java))
            } else {
                Toast.makeText(this, getString(R.string.permission_required), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Premium icons are refreshed on every resume, not only when the activity is created.
        PremiumUtils.updatePremiumIcons(binding.premium, this)
        PremiumUtils.updatePremiumIcons(binding.premiumBox, this)
        // DuplicateActivity may have deleted items; not while the first scan is running.
        if (hasMediaPermission() && binding.loaderOverlay.root.visibility != View.VISIBLE) {
            updateUIFromCache()
        }
    }
}
