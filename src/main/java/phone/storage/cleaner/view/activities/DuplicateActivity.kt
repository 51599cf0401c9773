/*
 * Shows the media found for one scan type (duplicate photos, similar photos, similar videos or
 * screenshots) in a three-column grid, lets the user select items, and moves the selection to the
 * system trash. appendBatch adds each batch to allItems and refills the adapter. The adapter's
 * selection-count callback drives updateHeader, which switches between the plain header and the
 * selection header with its delete button. Deleting goes through a confirmation dialog, then
 * either straight to executeDelete or through an ad gate when PremiumUtils.canDelete is false,
 * then to scanViewModel.moveToTrash. When moveToTrash hands back an IntentSenderRequest,
 * moveToTrashLauncher receives the user's answer, and both success paths end in
 * handlePostDeletion, which works on the selectedItemsToDelete snapshot.
 */
package phone.storage.cleaner.view.activities

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.databinding.ActivityDuplicateBinding
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.utils.PremiumUtils
import phone.storage.cleaner.view.adapter.DuplicateImgAdapter
import phone.storage.cleaner.view.bottomsheet.AdGateBottomSheet
import phone.storage.cleaner.viewmodel.ScanViewModel
import phone.storage.cleaner.viewmodel.UserViewModel
import java.util.Locale

class DuplicateActivity : AppCompatActivity() {

    /**
     * Inflated lazily on first access; onCreate touches it in setContentView, so every later
     * binding use sees the same view tree.
     */
    private val binding: ActivityDuplicateBinding by lazy {
        ActivityDuplicateBinding.inflate(layoutInflater)
    }

    val TAG = "DuplicateActivity_"

    /**
     * Read from the MyApp application object on every access, so this activity shares that scan
     * state with anything else using the same application instance instead of owning it.
     */
    val scanViewModel: ScanViewModel
        get() = (application as MyApp).scanViewModel

    lateinit var duplicateImageAdapter: DuplicateImgAdapter

    lateinit var prefs: SharedPreferences
    /**
     * Snapshot of the items handed to moveToTrash; set in executeDelete, read by
     * handlePostDeletion after the trash request completes, and reset to empty on cancel and in
     * onDestroy.
     */
    var selectedItemsToDelete: List<MediaItem> = emptyList()


    /**
     * Replaced in onCreate by the SCAN_TYPE extra; it selects title, subtitle, ad placement and
     * the type passed to ResultActivity, and unknown values fall to the generic branch of each
     * when.
     */
    var scanType: String = "DUPLICATE_PHOTOS"

    val DELETION_CHUNK_SIZE = 50

    /**
     * True while appendBatch replaces the adapter data, so selection-count callbacks fired during
     * that replacement do not redraw the header; the runnable posted in appendBatch clears it and
     * then redraws once.
     */
    private var isUpdatingAdapter = false
    private var progressDialog: AlertDialog? = null
    /**
     * Last text written to tvSubTitle; updateSubtitle compares against it to skip redundant
     * setText calls, and because it starts null the first update always writes.
     */
    private var currentSubtitle: String? = null


    private var isPremium = false
    /**
     * Reads APP_LANGUAGE from APP_PREFS (device language when absent) and wraps the base context
     * only when the current locale's language differs, so later getString calls follow the chosen
     * language; this has to happen here because resources are bound before onCreate.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        val savedLang = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"
        val context =
            if (LocaleHelper.getCurrentLocale(newBase).language != savedLang)
                LocaleHelper.setLocale(newBase, savedLang)
            else newBase
        super.attachBaseContext(context)
    }

    private val userViewModel: UserViewModel
        get() = (application as MyApp).userViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)

        // prefs is lateinit, so any use before this assignment would throw.
        prefs = getSharedPreferences("SCAN_CACHE", MODE_PRIVATE)

        scanType = intent.getStringExtra("SCAN_TYPE")
            ?: "DUPLICATE_PHOTOS"

        window.statusBarColor =
            ContextCompat.getColor(this, R.color.white)

        val insetsController =
            WindowInsetsControllerCompat(window, window.decorView)

        insetsController.isAppearanceLightStatusBars = true


        // With edge-to-edge drawing, pads the root by the system bar insets so the header and the
        // bottom delete button are not drawn under the status or navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(
                systemBars.left,
                systemBars.top,
                systemBars.right,
                systemBars.bottom
            )
            insets
        }

        // Order matters: setupRecycler creates the lateinit adapter before setupObservers starts
        // collecting results and before any listener can reach it.
        loadPrefs()
        setupRecycler()
        setupListeners()
        observePremiumStatus()

        setupObservers(scanType)

        checkPremiumIcon()

        binding.tvTitle.text = getTitleForScanType(scanType)
        // The subtitle starts at a count of 0 until the first batch is appended.
        binding.tvSubTitle.text = getSubTitle(scanType, 0)

        // The check runs after the observers are started; finish() ends the activity, and its
        // lifecycleScope coroutines are cancelled on destroy.
        if (!hasStoragePermission()) {
            showToast(getString(R.string.storage_permission_required))
            finish()
        }
    }



    /**
     * Picks the native-ad placement and enable flag for the scan type; unrecognised types reuse
     * the duplicate-photos pair. When ads are not allowed or loading fails, the whole tabAd
     * container is hidden rather than left as an empty slot.
     */
    private fun showNativeAd(type: String) {
        if (AdConst.canShowAd(true)) {
            val (adPlacement, enabled) = when (type) {
                "SIMILAR_PHOTOS" ->
                    Pair(AdConst.native_similarsphotos, AdConst.isSimilarPicsShow)

                "SIMILAR_VIDEOS" ->
                    Pair(AdConst.native_similarvideos, AdConst.isSimilarVideosNativeShow)

                "DUPLICATE_PHOTOS" ->
                    Pair(AdConst.native_duplicatephotos, AdConst.isDuplicateNativeShow)

                "SCREENSHOTS" ->
                    Pair(AdConst.native_similarscreenshots, AdConst.isSimilarSSNativeShow)

                else ->
                    Pair(AdConst.native_duplicatephotos, AdConst.isDuplicateNativeShow)
            }

            AdsManager.getOrLoadNativeAd(
                this, adPlacement, AdConst.DUPLICATE_N, enabled,
                { ad ->
                    AdsManager.showNative(
                        this,
                        ad,
                        binding.tabNative,
                        com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                        binding.shimmerAds.shimmerNativeLarge,
                        AdConst.DUPLICATE_N
                    )
                },
                {
                   binding.tabAd.visibility = View.GONE
                }
            )

        } else {
           binding.tabAd.visibility = View.GONE
        }
    }

    /**
     * Dismisses any earlier dialog first, so progressDialog refers to at most one dialog. The
     * bar's max is totalItems and the text starts at 0 of totalItems; the user cannot cancel it,
     * so only dismissProgressDialog closes it.
     */
    fun showProgressDialog(totalItems: Int) {
        dismissProgressDialog()
        val view = layoutInflater.inflate(R.layout.dialog_progress, null)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val tvProgress = view.findViewById<TextView>(R.id.tvProgress)

        progressBar?.max = totalItems
        progressBar?.progress = 0
        tvProgress?.text = getString(
            R.string.deletion_in_process,
            0,
            totalItems
        )

        progressDialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .create()
            .also { it.show() }
    }

    /**
     * Looks the views up again on the shown dialog and does nothing when no dialog is open.
     * Example: current 20 and total 50 set the bar to 20 of max 50 with the text for 20 and 50.
     */
    fun updateProgressDialog(current: Int, total: Int) {

        progressDialog?.let { dialog ->
            val progressBar = dialog.findViewById<ProgressBar>(R.id.progressBar)
            val tvProgress = dialog.findViewById<TextView>(R.id.tvProgress)
            progressBar?.progress = current
            tvProgress?.text = getString(
                R.string.deletion_in_process,
                current,
                total
            )
        }
    }

    fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }


    /**
     * Removes the adapter's currently selected items from allItems, shows the empty state if
     * nothing is left, then opens ResultActivity with the count and scan type and finishes with
     * RESULT_OK. It depends on the adapter selection still being set when it is called.
     */
    fun navigateToResult(deletedCount: Int) {

        val deletedItems = duplicateImageAdapter.getSelectedItems().toList()
        allItems.removeAll(deletedItems.toSet())

        duplicateImageAdapter.updateData(allItems)

        updateHeader(0, allItems.size)

        if (allItems.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.linearEmpty.visibility = View.VISIBLE
            binding.selectAll.visibility = View.GONE
            binding.selectAll2.visibility = View.GONE
        }

        val intent = Intent(this, ResultActivity::class.java).apply {
            putExtra("DELETED_COUNT", deletedCount)
            putExtra("SCAN_TYPE", scanType)
        }

        setResult(RESULT_OK)

        startActivity(intent)
        finish()
    }

    /**
     * Copies the snapshot before launching, so a later reset of selectedItemsToDelete (for example
     * in onDestroy) does not change the list the running task uses; PostDeletionTask runs on the
     * main dispatcher in lifecycleScope.
     */
    private fun handlePostDeletion() {
        val deletedItems = selectedItemsToDelete.toList()
        val deletedCount = deletedItems.size

        lifecycleScope.launch(Dispatchers.Main) {
            PostDeletionTask(deletedCount, this@DuplicateActivity, deletedItems).invoke(this)

        }
    }

    /**
     * Runs the three-argument processItemsInChunksOptimized on the IO dispatcher and returns its
     * Boolean to the suspended caller.
     */
    suspend fun processItemsInChunksOptimized(items: List<MediaItem>, totalItems: Int): Boolean = withContext(Dispatchers.IO) {

        processItemsInChunksOptimized(items, totalItems, this@DuplicateActivity)

    }

    /**
     * Two modes. With a selection, headerBar2 shows it, both delete labels carry the count, and
     * selectAll2 shows done only when every item is selected. With none, the plain header returns,
     * the delete button hides, and selectAll appears only if there are items. Example: 5 of 5
     * selected shows done, 4 of 5 shows place.
     */
    private fun updateHeader(selectedCount: Int, totalCount: Int) {
        if (selectedCount > 0) {
            // Selection active - hide select all, show selection header
            binding.headerBar.visibility = View.GONE
            binding.headerBar2.visibility = View.VISIBLE
            binding.tvDelete.text = getString(R.string.delete_with_count, selectedCount)
            binding.deleteButton.text = getString(R.string.delete_with_count, selectedCount)
            binding.deleteButtonContainer.visibility = View.VISIBLE
            checkPremiumIcon()

            updateSubtitle(scanType, selectedCount, totalCount)
            binding.tvTitle.text = getTitleForScanType(scanType)
            binding.selectAll.visibility = View.GONE
            binding.selectAll2.visibility = View.VISIBLE

            binding.selectAll2.setImageResource(
                if (selectedCount == totalCount) R.drawable.done else R.drawable.place
            )
        } else {
            // No selection - hide selection header, ensure select all is visible
            binding.headerBar.visibility = View.VISIBLE
            binding.headerBar2.visibility = View.GONE
            binding.deleteButtonContainer.visibility = View.GONE
            checkPremiumIcon()

            updateSubtitle(scanType, 0, totalCount)
            binding.tvTitle.text = getTitleForScanType(scanType)

            // Show select all when there are items and no selection
            if (totalCount > 0) {
                binding.selectAll.visibility = View.VISIBLE
                binding.selectAll.setImageResource(R.drawable.place)
                binding.selectAll2.visibility = View.GONE
            } else {
                binding.selectAll.visibility = View.GONE
                binding.selectAll2.visibility = View.GONE
            }
        }
    }
    /**
     * The premium icon is shown only while PremiumUtils.canDelete is false, which is the same case
     * where deleting goes through AdGateBottomSheet.
     */
    fun checkPremiumIcon() {
        if (PremiumUtils.canDelete()) {
            binding.premiumIcon.visibility = View.GONE
        } else {
            binding.premiumIcon.visibility = View.VISIBLE
        }
    }

    /**
     * LiveData observer bound to this activity's lifecycle, so updates stop after destroy; each
     * emission re-evaluates the icon.
     */
    private fun observePremiumStatus() {
        userViewModel.isPremium().observe(this) { premium ->
            isPremium = premium
            checkPremiumIcon()
        }
    }

    private fun loadPrefs() {
        getSharedPreferences("APP_PREFS", MODE_PRIVATE)
            .getBoolean("IS_PREMIUM_USER", false)
        isPremium = true
    }

    /**
     * The collecting coroutine lives in lifecycleScope and is cancelled when the activity is
     * destroyed.
     */
    private fun setupObservers(scanType: String) {
        Log.d(TAG, "🔍 Observing scanType: $scanType")
        lifecycleScope.launch {
            observeScanResults(scanType)
        }
    }

    private fun setupListeners() {
        binding.backButton.setOnClickListener {
            // The activity's own back handling, which clears a selection first.
            onBackPressed()
        }

        // Toggle: when everything is selected it unselects all; otherwise it selects all, but
        // lists of more than 1000 get only the first 1000 plus a toast. Example: 1500 items
        // selects items 1 to 1000.
        binding.selectAll.setOnClickListener {
            if (duplicateImageAdapter.getSelectedCount() == duplicateImageAdapter.itemCount) {
                duplicateImageAdapter.unselectAll()
            } else {
                if (duplicateImageAdapter.itemCount > 1000) {
                    duplicateImageAdapter.selectFirst(1000)
                    showToast(getString(R.string.selected_first_n_items, 1000))
                } else {
                    duplicateImageAdapter.selectAll()
                }
            }
        }

        // Same toggle as selectAll, attached to the icon shown in the selection header.
        binding.selectAll2.setOnClickListener {
            if (duplicateImageAdapter.getSelectedCount() == duplicateImageAdapter.itemCount) {
                duplicateImageAdapter.unselectAll()
            } else {
                if (duplicateImageAdapter.itemCount > 1000) {
                    duplicateImageAdapter.selectFirst(1000)
                    showToast(getString(R.string.selected_first_n_items, 1000))
                } else {
                    duplicateImageAdapter.selectAll()
                }
            }
        }

        binding.crossButton.setOnClickListener { duplicateImageAdapter.clearSelection() }

        // Rejects an empty selection or more than 1000 items before the confirmation dialog. After
        // confirmation, users allowed by PremiumUtils.canDelete delete directly and others must
        // pass the ad gate first.
        binding.deleteButton.setOnClickListener {
            val selected = duplicateImageAdapter.getSelectedItems()
            if (selected.isEmpty()) {
                showToast(getString(R.string.no_items_selected))
            } else if (selected.size > 1000) {
                showToast(getString(R.string.too_many_items_selected, 1000))
            } else {
                showDeleteDialog {
                    if (PremiumUtils.canDelete()) {
                        proceedWithDelete()
                    } else {
                        AdGateBottomSheet.show(supportFragmentManager) {
                            executeDelete()
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the selection again because it could have changed between opening the dialog and
     * confirming.
     */
    private fun proceedWithDelete() {
        val items = duplicateImageAdapter.getSelectedItems()
        if (items.isEmpty()) {
            showToast(getString(R.string.no_items_selected))
            return
        }
        executeDelete()
    }

    /**
     * Counts a delete trial before calling moveToTrash. The first callback is the completion path;
     * the second receives an IntentSenderRequest for the system consent dialog, and the
     * full-screen ad lock is taken before launching it and released in moveToTrashLauncher.
     */
    private fun executeDelete() {
        val selectedItems = duplicateImageAdapter.getSelectedItems()
        if (selectedItems.isEmpty()) {
            showToast(getString(R.string.no_items_selected))
            return
        }

        PremiumUtils.incrementDeleteTrial()
        selectedItemsToDelete = selectedItems.toList()
        scanViewModel.moveToTrash(this, selectedItemsToDelete,
            { handlePostDeletion() },
            { intentSenderRequest ->
                AdsManager.acquireFullScreenAdLock()
                moveToTrashLauncher.launch(intentSenderRequest)
            }
        )
    }
    /**
     * Both buttons dismiss the dialog, and only Delete calls onConfirm, after the dismissal. The
     * !! lookups throw if dialog_delete lacks any of the four ids.
     */
    private fun showDeleteDialog(onConfirm: () -> Unit) {
        val view = layoutInflater.inflate(R.layout.dialog_delete, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        val btnCancel = view.findViewById<MaterialButton>(R.id.btnCancel)!!
        val btnDelete = view.findViewById<MaterialButton>(R.id.btnDelete)!!
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)!!
        val tvMessage = view.findViewById<TextView>(R.id.tvMessage)!!

        tvTitle.text = getString(R.string.delete_permanently)
        tvMessage.text = getString(R.string.are_you_sure_you_want_to_delete_this_item)
        btnCancel.setOnClickListener { dialog.dismiss() }
        btnDelete.setOnClickListener {
            dialog.dismiss(); onConfirm()
        }

        dialog.show()
    }

    /**
     * The adapter reports the new selection count after each change, and the header follows it
     * unless appendBatch is mid-update. The grid has three columns, no item animator, a fixed size
     * and a 20-view cache.
     */
    private fun setupRecycler() {
        duplicateImageAdapter = DuplicateImgAdapter(mutableListOf()) { count ->
            if (!isUpdatingAdapter) {
                updateHeader(count, allItems.size)
            }
        }

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@DuplicateActivity, 3)
            adapter = duplicateImageAdapter
            itemAnimator = null
            setHasFixedSize(true)
            setItemViewCacheSize(20)
        }
    }

    /**
     * Holds every appended item in arrival order; the adapter is refilled from it and
     * navigateToResult removes deleted items from it.
     */
    private val allItems = mutableListOf<MediaItem>()


    /**
     * Batches accumulate: each call adds to allItems and hands the whole list to the adapter.
     * Above 10000 items only a warning is logged and nothing is dropped; for example, 9000 held
     * plus 2000 new logs 11000 and keeps all. The header reset and native ad are posted for every
     * non-empty batch.
     */
    fun appendBatch(newItems: List<MediaItem>, scanType: String) {


        if (allItems.size + newItems.size > 10000) {
            Log.w(TAG, "⚠️ Warning: Dataset getting very large (${allItems.size + newItems.size})")
        }

        allItems.addAll(newItems)

        if (allItems.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.linearEmpty.visibility = View.VISIBLE
            binding.selectAll.visibility = View.GONE
            binding.selectAll2.visibility = View.GONE
            updateHeader(0, 0)
            Log.d(TAG, "⚠️ No items found for $scanType")
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.linearEmpty.visibility = View.GONE
            binding.selectAll.visibility = View.VISIBLE
            // Both select icons are made visible here; the posted updateHeader then hides the one
            // that does not fit the zero-selection state.
            binding.selectAll2.visibility = View.VISIBLE

            Log.d(TAG, "✅ Showing ${allItems.size} items")

            isUpdatingAdapter = true
            duplicateImageAdapter.updateData(allItems)
            // Runs after the current main-thread work, so the header is redrawn once with no
            // selection and the full count, after the callbacks caused by updateData were ignored.
            binding.root.post {
                isUpdatingAdapter = false
                updateHeader(0, allItems.size)
                showNativeAd(scanType)
            }
        }
    }

    private fun getTitleForScanType(scanType: String): String = when (scanType) {
        "SIMILAR_PHOTOS" -> getString(R.string.similar_photos)
        "SIMILAR_VIDEOS" -> getString(R.string.similar_videos)
        "DUPLICATE_PHOTOS" -> getString(R.string.duplicate_photos)
        "SCREENSHOTS" -> getString(R.string.similar_screenshots)
        else -> getString(R.string.app_name)
    }

    /**
     * With a selection the text is selected of total, for example 3 of 10; with none it is the
     * scan type's found message for totalCount.
     */
    private fun updateSubtitle(scanType: String, selectedCount: Int, totalCount: Int) {
        val subtitle = if (selectedCount > 0) {
            getString(R.string.selected_count, selectedCount, totalCount)
        } else {
            getSubTitle(scanType, totalCount)
        }

        if (subtitle != currentSubtitle) {
            binding.tvSubTitle.text = subtitle
            currentSubtitle = subtitle
            Log.d(TAG, "📢 Subtitle updated: $subtitle")
        }
    }
    /**
     * Premium status is refreshed on every return to the screen, and the ad container is hidden
     * when PremiumUtils.isPremium reports true.
     */
    override fun onResume() {
        super.onResume()

        userViewModel.refreshPremiumStatus()

        if (PremiumUtils.isPremium()) {
            binding.tabAd.visibility = View.GONE
        }
    }

    /**
     * Unknown scan types use the generic found_media string.
     */
    private fun getSubTitle(scanType: String, count: Int): String {
        val message = when (scanType) {
            "SIMILAR_PHOTOS" -> getString(R.string.found_similar_photos, count)
            "SIMILAR_VIDEOS" -> getString(R.string.found_similar_videos, count)
            "DUPLICATE_PHOTOS" -> getString(R.string.found_duplicate_photos, count)
            "SCREENSHOTS" -> getString(R.string.found_similar_screenshots, count)
            else -> getString(R.string.found_media, count)
        }
        Log.d(TAG, "📢 getSubTitle output: $message")
        return message
    }

    fun showToast(msg: String) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
    }

    /**
     * On API 33 and above READ_MEDIA_IMAGES is checked; below that, READ_EXTERNAL_STORAGE is
     * checked.
     */
    private fun hasStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity starts, as
     * the Activity Result API requires. The ad lock is released whatever the outcome. On RESULT_OK
     * the deletion is finished and the trash is queried; otherwise the snapshot is cleared and any
     * progress dialog is closed.
     */
    private val moveToTrashLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->

        AdsManager.releaseFullScreenAdLock()

        if (result.resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "User confirmed deletion")
            handlePostDeletion()

            refreshTrashFolder(this)

        } else {
            Log.d(TAG, "User cancelled deletion dialog")
            selectedItemsToDelete = emptyList()
            dismissProgressDialog()
        }
    }

    /**
     * Queries external MediaStore files whose IS_TRASHED column equals 1, newest modification
     * first, and turns each _ID into a content URI under the same collection. Returns an empty
     * list when the query gives null or no rows.
     */
    private fun refreshTrashFolder(context: Context): List<Uri> {
        val trashUris = mutableListOf<Uri>()
        val collection = MediaStore.Files.getContentUri("external")

        val projection = arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME)
        val selection = "${MediaStore.Files.FileColumns.IS_TRASHED} = ?"
        val selectionArgs = arrayOf("1")
        val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

        context.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val contentUri = ContentUris.withAppendedId(collection, id)
                trashUris.add(contentUri)
            }
        }

        return trashUris
    }



    /**
     * Dismissing the dialog here keeps its window from outliving the activity; the lists are
     * emptied before the superclass call.
     */
    override fun onDestroy() {
        dismissProgressDialog()
        selectedItemsToDelete = emptyList()
        allItems.clear()
        super.onDestroy()
    }

    /**
     * Back with a selection only clears the selection; a second back leaves the screen.
     */
    override fun onBackPressed() {
        if (duplicateImageAdapter.getSelectedCount() > 0) {
            duplicateImageAdapter.clearSelection()
        } else {
            super.onBackPressed()
        }
    }
}
