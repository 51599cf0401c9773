/*
 * Shows the outcome of a clean-up. It reads the scan type and deleted-item count from the
 * launching intent, then collects the matching result list from the application-wide ScanViewModel
 * to show how many items remain, with up to three thumbnails. The free-up-space button shows a
 * finish interstitial through AdsManager and then restarts HomeActivity in a fresh task. The view
 * binding is only usable between inflation in onCreate and onDestroy.
 */
package phone.storage.cleaner.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import kotlinx.coroutines.launch
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.databinding.ActivityResultBinding
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.viewmodel.ScanViewModel

class ResultActivity : AppCompatActivity() {

    private var _binding: ActivityResultBinding? = null
    /**
     * Throws if read before inflation in onCreate or after onDestroy clears _binding, so only
     * touch it while the views exist.
     */
    private val binding get() = _binding!!

    lateinit var scanType: String

    private val allMediaItems = mutableListOf<MediaItem>()

    /**
     * Reads the ScanViewModel held by the application on every access, so this screen sees the
     * same flows that the scanning screens filled.
     */
    internal val scanViewModel: ScanViewModel
        get() = (application as MyApp).scanViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra becomes an empty string, which falls to the else branch in
        // observeMediaByScanType and shows zero remaining items.
        scanType = intent.getStringExtra("SCAN_TYPE") ?: ""
        AdsManager.loadInterFinish(this)

        setupWindowInsets()
        setUpListeners()

        // Defaults to 0 when the launcher did not pass a count.
        val deletedCount = intent.getIntExtra("DELETED_COUNT", 0)
        binding.tvDeletedInfo.text = getString(R.string.items_deleted, deletedCount)

        observeMediaByScanType()
    }

    private fun setupWindowInsets() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val sb = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(sb.left, sb.top, sb.right, sb.bottom)
            insets
        }
    }

    private fun observeMediaByScanType() {
        lifecycleScope.launch {
            // Collection is cancelled when the activity stops and restarted on each return to
            // STARTED, so collect is re-subscribed rather than left running in the background.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                when (scanType) {
                    "SIMILAR_PHOTOS" -> scanViewModel.similarImages.collect { updateMedia(it) }
                    "SIMILAR_VIDEOS" -> scanViewModel.similarVideos.collect { updateMedia(it) }
                    "DUPLICATE_PHOTOS" -> scanViewModel.duplicateImages.collect { updateMedia(it) }
                    "SCREENSHOTS" -> scanViewModel.similarScreenshots.collect { updateMedia(it) }
                    else -> updateMedia(emptyList())
                }
            }
        }
    }

    internal fun updateMedia(newItems: List<MediaItem>) {
        allMediaItems.clear()
        // Keeps the first item per uri, e.g. five results where two share a uri give a count of 4.
        allMediaItems.addAll(newItems.distinctBy { it.uri })

        val fileCount = allMediaItems.size
        binding.tvItemsCount.text = getString(R.string.remaining_items, fileCount)

        val imageViews = listOf(binding.resultImg1, binding.resultImg2, binding.resultImg3)

        // Fills the three image slots in order, e.g. two remaining items show resultImg1 and
        // resultImg2 and hide resultImg3.
        imageViews.forEachIndexed { index, imageView ->
            if (index < allMediaItems.size) {
                Glide.with(this)
                    .load(allMediaItems[index].uri)
                    .into(imageView)
                imageView.visibility = View.VISIBLE
            } else {
                imageView.visibility = View.GONE
            }
        }

        binding.remainingDataTitle.text = getString(R.string.remaining_files)
    }

    private fun setUpListeners() {
        binding.freeUpSpace.setOnClickListener {
            AdsManager.showInterFinish(this) {
                val homeIntent = Intent(this, HomeActivity::class.java).apply {
                    // Clearing the task removes this screen and the scan screens, so Back from
                    // home does not return here.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                startActivity(homeIntent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
