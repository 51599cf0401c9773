/*
 * Shows a list of storage-cleaning categories, each labelled with a size or count, and opens the
 * matching screen when one is tapped. The data comes from a ScanViewModel read from the
 * application object. onCreate asks that view model to load the items and recompute the total,
 * then collects a combined flow while the activity is started. Each emission rewrites every item's
 * size label and submits the new list to the adapter. onResume asks for the same load again, so
 * the labels refresh when the user returns from a cleaning screen.
 */
package phone.storage.cleaner.view.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import java.util.Locale

import kotlin.math.log10
import kotlin.math.pow

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.ActivitySmartBinding
import phone.storage.cleaner.utils.CleaningItem
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.view.adapter.SmartCleaningAdapter
import phone.storage.cleaner.viewmodel.ScanViewModel

class SmartActivity : AppCompatActivity() {

    private var _binding: ActivitySmartBinding? = null
    /**
     * Throws if read before onCreate assigns _binding or after onDestroy clears it, so use it only
     * between those two calls.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: SmartCleaningAdapter
    private lateinit var prefs: SharedPreferences
    /**
     * Matched against requestCode in onRequestPermissionsResult to tell the contacts permission
     * reply apart from others.
     */
    private val CONTACTS_PERMISSION_REQUEST = 1001
    /**
     * Each access reads the view model from the application object, so this activity keeps no
     * reference of its own.
     */
    private val scanViewModel: ScanViewModel
        get() = (application as MyApp).scanViewModel


    /**
     * Wraps the base context in the saved language before any resources load. The device language
     * is used when no language is stored. The context is replaced only when the saved language
     * differs from the current locale.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        val savedLanguage = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"
        val currentLocale = LocaleHelper.getCurrentLocale(newBase)
        super.attachBaseContext(
            if (currentLocale.language != savedLanguage) {
                // Only set locale if it's different from the current locale
                LocaleHelper.setLocale(newBase, savedLanguage)
            } else {
                newBase
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivitySmartBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // SCAN_CACHE is a separate preferences file from the APP_PREFS file read in
        // attachBaseContext.
        prefs = getSharedPreferences("SCAN_CACHE", MODE_PRIVATE)

        setupSystemUI()
        setupRecyclerView()
        setupListeners()
        // Load all cleaning items
        scanViewModel.loadSmartCleaningItems(this)
        // Called after loading so the total reflects the freshly loaded items.
        scanViewModel.updateTotalCleanableSize()
        observeViewModel()
    }

    private fun setupSystemUI() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
        }
        // Pads the root by the system bar insets so the list is not drawn under the status or
        // navigation bars. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
    }

    private fun setupRecyclerView() {
        adapter = SmartCleaningAdapter(this) { item ->
            handleItemClick(item)
        }

        binding.recyclerViewSmartCleaning.apply {
            layoutManager = LinearLayoutManager(this@SmartActivity)
            adapter = this@SmartActivity.adapter
        }
    }


    private fun observeViewModel() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity drops below STARTED and restarts on the
            // next start, so the adapter is not updated while the screen is hidden.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // First combine the cleaning items flow with size flows
                combine(
                    scanViewModel.smartCleaningItemsFlow,
                    scanViewModel.duplicatePhotosSize,
                    scanViewModel.screenshotsSize,
                    scanViewModel.similarImagesSize,
                    scanViewModel.similarVideosSize
                ) { items, duplicatePhotos, screenshots, similarImages, similarVideos ->
                    Quintuple(items, duplicatePhotos, screenshots, similarImages, similarVideos)
                }.combine(scanViewModel.duplicateContactsCount) { (items, duplicatePhotos, screenshots, similarImages, similarVideos), contactsSize ->
                    Log.d("SmartActivity", "Sizes updated - Dup: $duplicatePhotos, Scr: $screenshots, Sim: $similarImages, Vid: $similarVideos")
                    
                    // Values are typed as Number because the contacts entry is a count while the
                    // others are byte sizes. Any item type missing from the map falls back to 0L.
                    val sizeMap: Map<CleaningItem.CleaningType, Number> = mapOf(
                        CleaningItem.CleaningType.DUPLICATE_PHOTOS to duplicatePhotos,
                        CleaningItem.CleaningType.SCREENSHOTS to screenshots,
                        CleaningItem.CleaningType.SIMILAR_PHOTOS to similarImages,
                        CleaningItem.CleaningType.SIMILAR_VIDEOS to similarVideos,
                        CleaningItem.CleaningType.CONTACTS to contactsSize
                    )
                    
                    // Create updated items with new formatted sizes
                    items.map { item ->
                        val cleanableSize = sizeMap[item.type] ?: 0L
                        // copy gives the adapter new item instances with only the label changed.
                        // For example, a contacts count of 12 becomes "12 Found", and 1536 bytes
                        // of screenshots becomes "1.5 KB".
                        item.copy(
                            formatSize = when (item.type) {
                                CleaningItem.CleaningType.CONTACTS -> "$cleanableSize Found"
                                else -> formatSize(cleanableSize.toLong())
                            }
                        )
                    }
                }.collect { updatedItems ->
                    Log.d("SmartActivity", "Updating list with ${updatedItems.size} items")
                    updatedItems.forEach { item ->
                        Log.d("SmartActivity", "${item.type}: ${item.formatSize}")
                    }
                    // Every emission of any of the six flows replaces the whole list.
                    adapter.submitList(updatedItems)
                }
            }
        }
    }
    /**
     * Picks the unit from the base-1024 logarithm. For example, 1536 bytes gives
     * log10(1536)/log10(1024) ≈ 1.06, truncated to 1, so the result is 1536/1024 = "1.5 KB". Zero
     * or negative sizes return "0 B". String.format uses the default locale, so the decimal
     * separator can be a comma.
     */
    private fun formatSize(sizeInBytes: Long): String {
        if (sizeInBytes <= 0) return "0 B"
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        val digitGroups = (log10(sizeInBytes.toDouble()) / log10(1024.0)).toInt()
        return String.format("%.1f %s", sizeInBytes / 1024.0.pow(digitGroups), units[digitGroups])
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }


    /**
     * Contacts needs a runtime permission first, while every other type goes straight to the scan
     * screen.
     */
    private fun handleItemClick(item: CleaningItem) {
        when (item.type) {
            CleaningItem.CleaningType.CONTACTS -> {
                handleContactsClick()
            }
            else -> startCleaningProcess(item)
        }
    }

    /**
     * If READ_CONTACTS is already granted, ContactsActivity opens at once. Otherwise the system
     * dialog is shown and the reply arrives in onRequestPermissionsResult.
     */
    private fun handleContactsClick() {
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


    /**
     * Turns the enum into the SCAN_TYPE string extra for DuplicateActivity. TITLE carries the
     * string resource ID, not text. SUB_TITLE is the scanning_title string with the localized
     * title inserted. CONTACTS returns without starting anything because it is handled elsewhere.
     */
    private fun startCleaningProcess(item: CleaningItem) {
        when (item.type) {
            CleaningItem.CleaningType.CONTACTS -> return
            else -> {
                val scanType = when (item.type) {
                    CleaningItem.CleaningType.DUPLICATE_PHOTOS -> "DUPLICATE_PHOTOS"
                    CleaningItem.CleaningType.SCREENSHOTS -> "SCREENSHOTS"
                    CleaningItem.CleaningType.SIMILAR_PHOTOS -> "SIMILAR_PHOTOS"
                    CleaningItem.CleaningType.SIMILAR_VIDEOS -> "SIMILAR_VIDEOS"
                    CleaningItem.CleaningType.CONTACTS -> return
                }
                startActivity(Intent(this, DuplicateActivity::class.java).apply {
                    putExtra("SCAN_TYPE", scanType)
                    putExtra("TITLE",item.titleResId)
                    putExtra("SUB_TITLE",getString(R.string.scanning_title,getString(item.titleResId)))
                })
            }
        }
    }

    // Helper class for combining multiple flows
    data class Quintuple<A, B, C, D, E>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D,
        val fifth: E
    )

    /**
     * Only the first grant result is checked, since a single permission is requested. An empty
     * result array, as when the request is interrupted, shows the toast like a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            CONTACTS_PERMISSION_REQUEST -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, ContactsActivity::class.java))
                } else {
                    Toast.makeText(this, getString(R.string.permission_required), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * On first launch this runs right after onCreate, so the items are loaded twice.
     */
    override fun onResume() {
        super.onResume()
        // Reload the cleaning items when returning to the activity
        scanViewModel.loadSmartCleaningItems(this)
        scanViewModel.updateTotalCleanableSize()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Drops the view binding so the destroyed view hierarchy is not held by this activity.
        _binding = null
    }
}
