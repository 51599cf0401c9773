/*
 * Holds the results of a storage-cleaning screen: four lists of media items (duplicate photos,
 * screenshots, similar photos, similar videos), their byte totals, their item counts and a
 * duplicate-contact count, each exposed as a StateFlow. Lists are filled by a full scan, by
 * loadMediaAllAtOnce, or by loadCachedData from JSON kept in SharedPreferences. loadMediaAllAtOnce
 * runs ImageFinder, picks URIs per scan type and converts them to MediaItem objects. Each list is
 * paired with a size flow that updateTotalCleanableSize sums, and counts are derived from list
 * sizes and written back to preferences. Deletion goes through moveToTrash, after which
 * updateAllCachesAfterDeletion prunes the flows, rewrites the cache and recomputes counts and the
 * total. Scan types are passed as the strings SIMILAR_PHOTOS, SIMILAR_VIDEOS, DUPLICATE_PHOTOS and
 * SCREENSHOTS, and most branches ignore any other string.
 */
package phone.storage.cleaner.viewmodel

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.ContentUris
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.provider.ContactsContract
import android.provider.MediaStore
import android.provider.MediaStore.Images
import android.telephony.PhoneNumberUtils
import android.util.Log
import androidx.activity.result.IntentSenderRequest
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.lifecycle.AndroidViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.lang.reflect.Type
import java.util.Collections
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore
import phone.storage.cleaner.R
import phone.storage.cleaner.model.ContactData
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.CleaningItem
import phone.storage.cleaner.utils.CleaningItem.CleaningType
import phone.storage.cleaner.utils.FileUtils
import phone.storage.cleaner.utils.ImageFinder
// These two extensions share the names and parameters of the members below, which would shadow them.
import phone.storage.cleaner.viewmodel.updateCacheAsync as writeItemsToCache
import phone.storage.cleaner.viewmodel.updateCachedDataAfterDeletion as writeCachedListAndSize

/**
 * Counts, sizes and the cleanable total are separate flows that do not follow the lists
 * automatically, so any code that changes a list must also call updateCounts,
 * updateTotalCleanableSize or the deletion path to keep them in step.
 */
@Suppress("KotlinConstantConditions")
class ScanViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        private const val TAG = "ScanViewModel"
        /**
         * Each list key also has a size key formed by appending _size, for example
         * cached_duplicates_size; saveCachedData writes it and loadCachedData reads it.
         */
        private const val CACHE_KEY_DUPLICATES = "cached_duplicates"
        private const val CACHE_KEY_SCREENSHOTS = "cached_screenshots"
        private const val CACHE_KEY_SIMILAR_IMAGES = "cached_similar_images"
        private const val CACHE_KEY_SIMILAR_VIDEOS = "cached_similar_videos"
        /**
         * Written on every saveCachedData call; calculateQuickCounts measures the age of the cache
         * from it.
         */
        private const val CACHE_KEY_LAST_SCAN = "last_scan_timestamp"
        /**
         * The count keys hold list sizes; the grand total key is written by saveCounts but
         * loadCachedCounts never reads it and recomputes the total instead.
         */
        private const val CACHE_KEY_COUNT_DUPLICATES = "cached_count_duplicates"
        private const val CACHE_KEY_COUNT_SCREENSHOTS = "cached_count_screenshots"
        private const val CACHE_KEY_COUNT_SIMILAR_IMAGES = "cached_count_similar_images"
        private const val CACHE_KEY_COUNT_SIMILAR_VIDEOS = "cached_count_similar_videos"
        private const val CACHE_KEY_COUNT_TOTAL = "cached_count_grand_total"
    }

    /**
     * The Application context does not hold an Activity; updateCounts and loadStorageData use it
     * rather than a context passed in.
     */
    private val context = getApplication<Application>()

    /**
     * The internal backing flow can be written from anywhere in the module, while outside code
     * sees only the read-only StateFlow below; the other three lists and the four size flows
     * follow the same pattern.
     */
    internal val _duplicateImages = MutableStateFlow<List<MediaItem>>(emptyList())
    val duplicateImages: StateFlow<List<MediaItem>> = _duplicateImages

    internal val _similarScreenshots = MutableStateFlow<List<MediaItem>>(emptyList())
    val similarScreenshots: StateFlow<List<MediaItem>> = _similarScreenshots

    internal val _similarImages = MutableStateFlow<List<MediaItem>>(emptyList())
    val similarImages: StateFlow<List<MediaItem>> = _similarImages

    internal val _similarVideos = MutableStateFlow<List<MediaItem>>(emptyList())
    val similarVideos: StateFlow<List<MediaItem>> = _similarVideos

    /**
     * Public mutable flags; loadMediaAllAtOnce sets the flag for its scan type to true before
     * working and back to false in its finally block.
     */
    val isLoadingDuplicates = MutableStateFlow(false)
    val isLoadingScreenshots = MutableStateFlow(false)
    val isLoadingSimilarImages = MutableStateFlow(false)
    val isLoadingSimilarVideos = MutableStateFlow(false)

    /**
     * Snapshot of the four list sizes. grandTotal is declared in the body, so the generated equals
     * leaves it out, but it is derived from the four fields, so two equal instances always have
     * the same total.
     */
    data class ItemCounts(
        val duplicateImages: Int = 0,
        val similarScreenshots: Int = 0,
        val similarImages: Int = 0,
        val similarVideos: Int = 0
    ) {
        val grandTotal: Int
            get() = duplicateImages + similarScreenshots + similarImages + similarVideos
    }

    /**
     * Written by updateCounts, loadCachedData, updateCountsAfterDeletion and calculateQuickCounts;
     * calculateQuickCounts can publish stored numbers that differ from the current list sizes.
     */
    private val _itemCounts = MutableStateFlow(ItemCounts())
    val itemCounts: StateFlow<ItemCounts> = _itemCounts

    /**
     * Byte total of the duplicate list; loadMediaAllAtOnce sets it from item sizes, and
     * loadCachedData sets it from the stored size key.
     */
    internal val _duplicatePhotosSize = MutableStateFlow(0L)
    val duplicatePhotosSize: StateFlow<Long> = _duplicatePhotosSize

    internal val _screenshotsSize = MutableStateFlow(0L)
    val screenshotsSize: StateFlow<Long> = _screenshotsSize

    internal val _similarImagesSize = MutableStateFlow(0L)
    val similarImagesSize: StateFlow<Long> = _similarImagesSize

    internal val _similarVideosSize = MutableStateFlow(0L)
    val similarVideosSize: StateFlow<Long> = _similarVideosSize

    private val _duplicateContactsCount = MutableStateFlow(0)
    val duplicateContactsCount: StateFlow<Int> = _duplicateContactsCount

    /**
     * Sum of the four size flows, refreshed only when updateTotalCleanableSize runs.
     */
    private val _totalCleanableSize = MutableStateFlow(0L)
    val totalCleanableSize: StateFlow<Long> get() = _totalCleanableSize

    /**
     * Fixed list of five cleaning categories built by loadSmartCleaningItems; it stays empty until
     * that method is called.
     */
    private val _smartCleaningItems = MutableStateFlow<List<CleaningItem>>(emptyList())
    val smartCleaningItemsFlow: StateFlow<List<CleaningItem>> = _smartCleaningItems

    /**
     * Number of URIs converted per async job in urisToMediaItems; for example, 600 URIs become
     * chunks of 256, 256 and 88.
     */
    private val URI_BATCH_SIZE = 256
    /**
     * Permit count of the single Semaphore that urisToMediaItems hands to every chunk job.
     */
    private val MAX_IO_CONCURRENCY = 4

    /**
     * Rebuilds the counts from the current list sizes, publishes them and saves them. The save
     * goes to the app-private SCAN_CACHE preferences file, separate from the prefs instance other
     * methods receive; if it fails, the error is logged and the published counts stay.
     */
    fun updateCounts() {
        val counts = ItemCounts(
            duplicateImages = _duplicateImages.value.size,
            similarScreenshots = _similarScreenshots.value.size,
            similarImages = _similarImages.value.size,
            similarVideos = _similarVideos.value.size
        )
        Log.d(
            TAG,
            "updateCounts: dup=${counts.duplicateImages}, ss=${counts.similarScreenshots}, sim=${counts.similarImages}, vid=${counts.similarVideos}, total=${counts.grandTotal}"
        )
        _itemCounts.value = counts

        try {
            val cache = context.getSharedPreferences("SCAN_CACHE", Context.MODE_PRIVATE)
            saveCounts(cache, counts)
        } catch (e: Exception) {
            Log.e(TAG, "Error saving counts in updateCounts", e)
        }
    }

    /**
     * update retries its lambda until its compare-and-set succeeds, so appends from several
     * coroutines at once do not drop items; adding two lists builds a new list, so collectors see
     * a new value. Sizes and counts are left alone, so updateCounts must follow.
     */
    fun appendDuplicateImage(items: List<MediaItem>) {
        _duplicateImages.update { current ->
            current + items
        }
    }

    fun appendSimilarImages(items: List<MediaItem>) {
        _similarImages.update { it + items }
    }

    fun appendScreenshots(items: List<MediaItem>) {
        _similarScreenshots.update { it + items }
    }

    fun appendSimilarVideos(items: List<MediaItem>) {
        _similarVideos.update { it + items }
    }

    /**
     * Returns the last published counts, which after calculateQuickCounts may come from the cache
     * rather than from the lists.
     */
    fun getCounts(): ItemCounts {
        return _itemCounts.value
    }

    fun getTotalCleanableSize(): Long = _totalCleanableSize.value

    /**
     * Runs on the IO dispatcher and returns the result of FullScanTask.run.
     */
    suspend fun runFullScan(
        context: Context,
        prefs: SharedPreferences,
        onProgress: ((Int, String) -> Unit)? = null
    ): Int = withContext(Dispatchers.IO) {
        // The nullable callback is wrapped in a ScanProgressListener and passed as a bound method
        // reference, so FullScanTask always receives a non-null function even when onProgress is
        // null.
        FullScanTask(context, this@ScanViewModel, prefs, ScanProgressListener(onProgress)::onProgress).run()
    }

    /**
     * Counts contact entries that repeat a phone number already seen. Each stored number is split
     * on comma, semicolon, slash or pipe, stripped to digits, and kept only if it has 10 to 15
     * digits. Entries are then grouped by digits alone, so the name plays no part in grouping, and
     * a group of n adds n minus 1. Example: three contacts whose numbers reduce to 1234567890 form
     * one group of three and add 2, while a 9-digit number is dropped before grouping.
     */
    private fun getDuplicateContactsCount(context: Context): Int {
        // Contacts with a blank name or a blank phone are removed here, so they never count.
        val contacts = fetchAllContactsForCounting(context)
            .filter { it.name.isNotBlank() && it.phone.isNotBlank() }
        val normalized = mutableListOf<Pair<String, String>>()
        for (c in contacts) {
            val phones = c.phone.split(",", ";", "/", "|")
            for (p in phones) {
                val digits = p.replace(Regex("\\D"), "")
                if (digits.length in 10..15) {
                    normalized.add(Pair(c.name.lowercase(Locale.ROOT).trim(), digits))
                }
            }
        }
        val grouped = linkedMapOf<String, MutableList<Pair<String, String>>>()
        for (item in normalized) {
            grouped.getOrPut(item.second) { mutableListOf() }.add(item)
        }
        var duplicateCount = 0
        for ((_, list) in grouped) {
            duplicateCount += if (list.size > 1) list.size - 1 else 0
        }
        return duplicateCount
    }

    /**
     * Runs one query over all contacts and then, for each contact flagged as having a phone, a
     * second query on the phone table, so the cost grows with the number of contacts. Only the
     * first phone row returned for each contact is kept, normalised with
     * PhoneNumberUtils.normalizeNumber. Contacts without a phone are added with an empty number,
     * which the caller filters out.
     */
    private fun fetchAllContactsForCounting(context: Context): List<ContactData> {
        val list = mutableListOf<ContactData>()
        val projection = arrayOf(
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Contacts.HAS_PHONE_NUMBER
        )
        context.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            projection,
            null,
            null,
            null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val contactId =
                    cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                // A missing display name becomes an empty string, which the caller's isNotBlank
                // filter then drops.
                val name =
                    cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                        ?: ""
                val hasPhone = cursor.getInt(
                    cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)
                ) > 0

                if (hasPhone) {
                    val phoneCursor = context.contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        arrayOf(contactId.toString()),
                        null
                    )
                    var phone = ""
                    phoneCursor?.use { pc ->
                        if (pc.moveToFirst()) {
                            phone = PhoneNumberUtils.normalizeNumber(pc.getString(pc.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)))
                        }
                    }
                    list.add(ContactData(name, phone))
                } else {
                    list.add(ContactData(name, ""))
                }
            }
        }
        return list
    }

    /**
     * Replaces the flow for the scan type with a copy of the list, so later changes to the
     * caller's mutable list do not alter the published value; an unknown type publishes nothing.
     */
    private suspend fun emitToStateFlow(
        scanType: String,
        items: List<MediaItem>
    ) {
        when (scanType) {
            "SIMILAR_PHOTOS" -> _similarImages.emit(items.toList())
            "SIMILAR_VIDEOS" -> _similarVideos.emit(items.toList())
            "DUPLICATE_PHOTOS" -> _duplicateImages.emit(items.toList())
            "SCREENSHOTS" -> _similarScreenshots.emit(items.toList())
        }
    }

    /**
     * Calls the function that takes prefs first and context second. Because the parameter types
     * differ, this resolves to that other function and not to this member; putting the arguments
     * back in this member's order would make it call itself.
     */
    suspend fun checkForNewItems(context: Context, prefs: SharedPreferences): Boolean =
        withContext(Dispatchers.IO) {
            checkForNewItems(prefs, context)
        }

    /**
     * Forwards to scanNewMedia on the IO dispatcher, passing prefs before context.
     */
    suspend fun loadNewMediaOnly(context: Context, prefs: SharedPreferences) =
        withContext(Dispatchers.IO) {
            scanNewMedia(prefs, context)
        }

    /**
     * Collects images and videos whose date_modified is later than since, newest first, as
     * MediaItem objects. Integer division truncates the cutoff: 5500 ms becomes 5, so an item
     * modified at second 5 is excluded and one at second 6 is included. Images are marked as
     * screenshots by substring matches, while videos get no such check. Each media kind has its
     * own try block, so a failed image query still lets the video query run, and a failure gives a
     * partial or empty list rather than an exception.
     */
    internal fun queryNewMedia(context: Context, since: Long): List<MediaItem> {
        val newItems = mutableListOf<MediaItem>()
        // MediaStore dates are stored in seconds
        val sinceSeconds = (since / 1000).toString()
        // Android 10 and later address the external volume by name; older releases use the fixed
        // external content URI.
        val uriImages = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }
        val uriVideos = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        val selection = "date_modified > ?"
        val selectionArgs = arrayOf(sinceSeconds)
        val sortOrder = "date_modified DESC"

        try {
            // RELATIVE_PATH exists from Android 10; below it the DATA path alone names the folder.
            val projectionImages = listOfNotNull(
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.DATE_MODIFIED,
                MediaStore.Images.Media.DISPLAY_NAME,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.RELATIVE_PATH else null,
                MediaStore.Images.Media.DATA
            ).toTypedArray()
            context.contentResolver.query(
                uriImages, projectionImages,
                selection, selectionArgs, sortOrder
            )?.use { cursor ->
                val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
                val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
                // This uses getColumnIndex rather than the throwing form because RELATIVE_PATH is
                // left out of the projection below Android 10, and the index is then -1.
                val pathCol = cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
                val dataPathCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idCol)
                    val size = cursor.getLong(sizeCol)
                    val name = cursor.getString(nameCol) ?: ""
                    val uri = ContentUris.withAppendedId(uriImages, id)
                    val relPath =
                        if (pathCol < 0 || cursor.isNull(pathCol)) null else cursor.getString(pathCol)
                    val lowerRel = relPath?.lowercase(Locale.getDefault()) ?: ""
                    val dataPath =
                        if (cursor.isNull(dataPathCol)) null else cursor.getString(dataPathCol)
                    val lowerData = dataPath?.lowercase(Locale.getDefault()) ?: ""
                    // The two paths are lowercased but the display name is appended as stored, so
                    // the name only matches lowercase spellings. Example: a RELATIVE_PATH of
                    // Pictures/Screenshots/ lowercases to pictures/screenshots/, which contains
                    // screenshot, so the item is marked as a screenshot whatever its name is.
                    val full = "$lowerRel $lowerData $name"
                    val isShot = full.contains("screenshot") ||
                            full.contains("screen_shot") ||
                            full.contains("screenshots") ||
                            full.contains("screen capture") ||
                            full.contains("screen-capture")
                    // The item's URI string is the content URI itself, built from the queried
                    // collection and the row id.
                    newItems.add(MediaItem(uri, uri.toString(), false, isShot, size))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error querying images", e)
        }

        try {
            val idCol = MediaStore.Video.Media._ID
            val sizeCol = MediaStore.Video.Media.SIZE
            // Uses the same date filter and newest-first order as the image query; no screenshot
            // test is applied to videos.
            context.contentResolver.query(
                uriVideos,
                arrayOf(
                    MediaStore.Video.Media._ID,
                    MediaStore.Video.Media.SIZE,
                    MediaStore.Video.Media.DATE_ADDED,
                    MediaStore.Video.Media.DATE_MODIFIED,
                    MediaStore.Video.Media.DISPLAY_NAME
                ),
                selection, selectionArgs, sortOrder
            )?.use { c ->
                val vidIdCol = c.getColumnIndexOrThrow(idCol)
                val vidSizeCol = c.getColumnIndexOrThrow(sizeCol)
                while (c.moveToNext()) {
                    val id = c.getLong(vidIdCol)
                    val size = c.getLong(vidSizeCol)
                    val uri = ContentUris.withAppendedId(uriVideos, id)
                    newItems.add(MediaItem(uri, uri.toString(), true, fileSize = size))
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error querying videos", e)
        }

        return newItems
    }

    /**
     * Switches to the Default dispatcher and forwards to the function that takes existing items,
     * new items and context in that order; that order keeps the call from resolving to this
     * member.
     */
    suspend fun findDuplicateImages(
        context: Context,
        newItems: List<MediaItem>,
        existingItems: List<MediaItem>
    ): List<MediaItem> = withContext(Dispatchers.Default) {
        findDuplicateImages(existingItems, newItems, context)
    }

    /**
     * Forwards to findSimilarImagesResult on the Default dispatcher, passing the threshold through
     * unchanged.
     */
    suspend fun findSimilarImages(
        context: Context,
        newItems: List<MediaItem>,
        cachedSimilarPhotos: List<MediaItem>,
        threshold: Int = 12
    ): List<MediaItem> = withContext(Dispatchers.Default) {
        findSimilarImagesResult(cachedSimilarPhotos, newItems, threshold, context)
    }

    /**
     * Forwards to findSimilarScreenshotsResult on the Default dispatcher, passing its own default
     * threshold through unchanged.
     */
    suspend fun findSimilarScreenshots(
        context: Context,
        newItems: List<MediaItem>,
        cachedSimilarSS: List<MediaItem>,
        threshold: Int = 8
    ): List<MediaItem> = withContext(Dispatchers.Default) {
        findSimilarScreenshotsResult(
            cachedSimilarSS,
            newItems,
            threshold,
            context
        )
    }

    private data class Quadruple<A, B, C, D>(
        val first: A,
        val second: B,
        val third: C,
        val fourth: D
    )

    /**
     * Forwards to findNewScreenshotsResult on the Default dispatcher, with the cached list as the
     * first argument.
     */
    suspend fun findNewScreenshots(
        context: Context,
        newItems: List<MediaItem>,
        cachedSimilarPhotos: List<MediaItem>
    ): List<MediaItem> = withContext(Dispatchers.Default) {
        findNewScreenshotsResult(
            cachedSimilarPhotos,
            newItems,
            context
        )
    }

    /**
     * Compares new videos only with one another. Non-videos and items already in the cached list
     * (matched by URI string) are dropped; the rest are bucketed by size, and every bucket of two
     * or more is returned whole. The result holds only new items, never cached ones, and is empty
     * when no two new videos share a bucket. Runs on the caller's thread.
     */
    fun findSimilarVideos(
        newItems: List<MediaItem>,
        cachedVideos: List<MediaItem>
    ): List<MediaItem> {
        val processedUris = cachedVideos.map { it.uriString }.toSet()
        val newVideos =
            newItems.filter { it.isVideo && !processedUris.contains(it.uriString) }
        // Videos falling into the same 100 KB size bucket are treated as similar
        val bySize =
            newVideos.groupBy { it.fileSize / (100 * 1024) }
        // Example: 150 KB (153600 bytes) and 180 KB (184320 bytes) both fall in bucket 1 and are
        // returned, while 250 KB (256000 bytes) falls alone in bucket 2 and is dropped. Files of
        // 99 KB and 101 KB land in buckets 0 and 1, so they are not paired.
        val similarNew = mutableListOf<MediaItem>()
        bySize.forEach { (_, group) ->
            if (group.size > 1) similarNew.addAll(group)
        }
        return similarNew
    }

    /**
     * Restores the four lists and their sizes from SharedPreferences, then recomputes the
     * cleanable total and the counts. It writes the counts back only when they differ from the
     * stored ones. Missing keys give empty lists and a size of zero.
     */
    fun loadCachedData(prefs: SharedPreferences) {
        Log.d(TAG, "Loading cached data from SharedPreferences...")

        val gson = Gson()
        val type: Type = object : TypeToken<List<MediaItem>>() {}.type

        // Unreadable JSON gives an empty list instead of an exception. Each saved item is rebuilt
        // through MediaItem.fromUri from its stored URI string and isVideo flag, then given back
        // its stored fileSize, so only those three saved fields reach the result.
        fun parseAndFixUris(key: String): List<MediaItem> {
            val json = prefs.getString(key, null) ?: return emptyList()
            val saved: List<MediaItem> = try {
                gson.fromJson(json, type)
            } catch (e: Exception) {
                emptyList()
            }
            return saved.map {
                val correctedUri = it.uriString.toUri()
                val isVideo = it.isVideo
                val mediaItem = MediaItem.fromUri(correctedUri, isVideo)
                mediaItem.copy(fileSize = it.fileSize)
            }
        }

        val newDuplicates = parseAndFixUris(CACHE_KEY_DUPLICATES)
        _duplicateImages.value = newDuplicates
        // The stored size key wins even if it differs from the items; the sum of item sizes is
        // used only when the key is absent.
        _duplicatePhotosSize.value = prefs.getLong(
            "${CACHE_KEY_DUPLICATES}_size",
            newDuplicates.sumOf { it.fileSize }
        )

        val newScreenshots = parseAndFixUris(CACHE_KEY_SCREENSHOTS)
        _similarScreenshots.value = newScreenshots
        _screenshotsSize.value = prefs.getLong(
            "${CACHE_KEY_SCREENSHOTS}_size",
            newScreenshots.sumOf { it.fileSize }
        )

        val newSimilarImages = parseAndFixUris(CACHE_KEY_SIMILAR_IMAGES)
        _similarImages.value = newSimilarImages
        _similarImagesSize.value = prefs.getLong(
            "${CACHE_KEY_SIMILAR_IMAGES}_size",
            newSimilarImages.sumOf { it.fileSize }
        )

        val newSimilarVideos = parseAndFixUris(CACHE_KEY_SIMILAR_VIDEOS)
        _similarVideos.value = newSimilarVideos
        _similarVideosSize.value = prefs.getLong(
            "${CACHE_KEY_SIMILAR_VIDEOS}_size",
            newSimilarVideos.sumOf { it.fileSize }
        )

        updateTotalCleanableSize()

        val loadedCounts = ItemCounts(
            duplicateImages = newDuplicates.size,
            similarScreenshots = newScreenshots.size,
            similarImages = newSimilarImages.size,
            similarVideos = newSimilarVideos.size
        )
        _itemCounts.value = loadedCounts

        // The comparison covers the four list counts only, since grandTotal is outside equals;
        // skipping the write when they are equal avoids a preferences write on every load.
        val cachedCounts = loadCachedCounts(prefs)
        if (loadedCounts != cachedCounts) {
            saveCounts(prefs, loadedCounts)
        }
    }

    /**
     * The androidx edit extension applies asynchronously by default, so the values are in memory
     * at once but reach disk later.
     */
    private fun saveCounts(prefs: SharedPreferences, counts: ItemCounts) {
        prefs.edit {
            putInt(CACHE_KEY_COUNT_DUPLICATES, counts.duplicateImages)
            putInt(CACHE_KEY_COUNT_SCREENSHOTS, counts.similarScreenshots)
            putInt(CACHE_KEY_COUNT_SIMILAR_IMAGES, counts.similarImages)
            putInt(CACHE_KEY_COUNT_SIMILAR_VIDEOS, counts.similarVideos)
            putInt(CACHE_KEY_COUNT_TOTAL, counts.grandTotal)
        }
    }

    /**
     * Absent keys read as zero, so a cache that was never saved gives an all-zero ItemCounts with
     * a grandTotal of 0.
     */
    private fun loadCachedCounts(prefs: SharedPreferences): ItemCounts {
        return ItemCounts(
            duplicateImages = prefs.getInt(CACHE_KEY_COUNT_DUPLICATES, 0),
            similarScreenshots = prefs.getInt(CACHE_KEY_COUNT_SCREENSHOTS, 0),
            similarImages = prefs.getInt(CACHE_KEY_COUNT_SIMILAR_IMAGES, 0),
            similarVideos = prefs.getInt(CACHE_KEY_COUNT_SIMILAR_VIDEOS, 0)
        )
    }

    /**
     * Measures the capacity of external storage and counts audio, document, image and video rows,
     * then stores all seven numbers as longs. Example: a block size of 4096 with 1000 blocks, 250
     * of them available, gives a total of 4096000, free of 1024000 and used of 3072000 bytes.
     * Everything sits in one try, so any failed query skips all the writes.
     */
    suspend fun loadStorageData(prefs: SharedPreferences) = withContext(Dispatchers.IO) {
        try {
            val stat = StatFs(Environment.getExternalStorageDirectory().path)
            val totalBytes = stat.blockCountLong * stat.blockSizeLong
            val freeBytes = stat.availableBlocksLong * stat.blockSizeLong
            val usedBytes = totalBytes - freeBytes

            val audioCount = getMediaCount(
                context,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Audio.Media._ID)
            )

            val documentsCount = getDocumentCount(context)

            val imagesCount = getMediaCount(
                context,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Images.Media._ID)
            )
            val videosCount = getMediaCount(
                context,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID)
            )

            // One editor applies all seven values together, so readers never see a mix of old and
            // new numbers from this call.
            prefs.edit().apply {
                putLong("cached_images", imagesCount.toLong())
                putLong("cached_videos", videosCount.toLong())
                putLong("cached_audios", audioCount.toLong())
                putLong("cached_documents", documentsCount.toLong())
                putLong("cached_total_storage", totalBytes)
                putLong("cached_free_storage", freeBytes)
                putLong("cached_used_storage", usedBytes)
                apply()
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error loading storage data", e)
        }
    }

    /**
     * Counts MediaStore file rows whose MIME type is one of the four listed; the result is the
     * cursor's row count, and a null cursor counts as zero.
     */
    private fun getDocumentCount(context: Context): Int {
        val docsUri = MediaStore.Files.getContentUri("external")
        val selection =
            "mime_type IN (?, ?, ?, ?)"
        val selectionArgs = arrayOf(
            "application/pdf",
            "application/msword",
            "application/vnd.ms-excel",
            "text/plain"
        )
        val projection = arrayOf(MediaStore.Files.FileColumns._ID)
        val cursor = context.contentResolver.query(
            docsUri,
            projection,
            selection,
            selectionArgs,
            null
        )
        val count = cursor?.count ?: 0
        cursor?.close()
        return count
    }

    /**
     * Generic row counter: queries with no selection and returns the cursor's size, or 0 when the
     * provider returns null.
     */
    private fun getMediaCount(context: Context, uri: Uri, projection: Array<String>): Int {
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        val count = cursor?.count ?: 0
        cursor?.close()
        return count
    }

    /**
     * Runs the contact queries synchronously on the calling thread, then publishes a fixed list of
     * five categories. The duplicate-contact count goes to its own flow rather than into the list.
     */
    fun loadSmartCleaningItems(context: Context) {
        val duplicateContactsCount = getDuplicateContactsCount(context)
        _duplicateContactsCount.value = duplicateContactsCount
        _smartCleaningItems.value = listOf(
            CleaningItem(
                titleResId = R.string.duplicate_photos,
                subtitleResId = R.string.subtitle_duplicate_photos,
                iconResId = R.drawable.dd,
                type = CleaningType.DUPLICATE_PHOTOS
            ),
            CleaningItem(
                titleResId = R.string.screenshots,
                subtitleResId = R.string.subtitle_screenshots,
                iconResId = R.drawable.ss,
                type = CleaningType.SCREENSHOTS
            ),
            CleaningItem(
                titleResId = R.string.similar_photos,
                subtitleResId = R.string.subtitle_similar_photos,
                iconResId = R.drawable.sp,
                type = CleaningType.SIMILAR_PHOTOS
            ),
            CleaningItem(
                titleResId = R.string.similar_videos,
                subtitleResId = R.string.subtitle_similar_videos,
                iconResId = R.drawable.sv,
                type = CleaningType.SIMILAR_VIDEOS
            ),
            CleaningItem(
                titleResId = R.string.contacts,
                subtitleResId = R.string.duplicate_contacts,
                iconResId = R.drawable.cc,
                type = CleaningType.CONTACTS
            )
        )
    }

    /**
     * Reads the DATA column for a single URI; an empty result, a missing column or any exception
     * gives null.
     */
    fun getRealPathFromUri(context: Context, uri: Uri): String? {
        return try {
            val projection = arrayOf(Images.Media.DATA)
            context.contentResolver.query(uri, projection, null, null, null)?.use { cursor ->
                val columnIndex = cursor.getColumnIndexOrThrow(Images.Media.DATA)
                if (cursor.moveToFirst()) {
                    cursor.getString(columnIndex)
                } else null
            }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Maps a scan type to a key from a naming set separate from the CACHE_KEY constants; unknown
     * types all share cache_default.
     */
    internal fun getCacheKeyForScanType(scanType: String): String {
        return when (scanType) {
            "SIMILAR_PHOTOS" -> "cache_similar_photos"
            "SIMILAR_VIDEOS" -> "cache_similar_videos"
            "DUPLICATE_PHOTOS" -> "cache_duplicate_photos"
            "SCREENSHOTS" -> "cache_screenshots"
            else -> "cache_default"
        }
    }

    /**
     * Switches to IO and forwards with the first two arguments swapped, which selects the other
     * removeItemsAndUpdateCache instead of recursing into this one.
     */
    suspend fun removeItemsAndUpdateCache(
        scanType: String,
        itemsToRemove: List<MediaItem>,
        prefs: SharedPreferences
    ) = withContext(Dispatchers.IO) {
        removeItemsAndUpdateCache(
            itemsToRemove,
            scanType,
            prefs
        )
    }

    internal suspend fun updateCacheAsync(
        prefs: SharedPreferences,
        cacheKey: String,
        items: List<MediaItem>
    ) = withContext(Dispatchers.IO) {
        writeItemsToCache(prefs, cacheKey, items)
    }

    /**
     * Moves items to the trash. URIs under the external images, video or audio MediaStore
     * collections go through a system trash request, which needs the user's consent through the
     * IntentSender passed to onIntentSenderNeeded. Other URIs are handed to moveNonMediaToTrash in
     * a background coroutine. Below Android 11, every URI goes to moveLegacyToTrash instead, and
     * an empty list calls onComplete at once.
     */
    fun moveToTrash(
        context: Context,
        mediaItems: List<MediaItem>,
        onComplete: () -> Unit,
        onIntentSenderNeeded: (IntentSenderRequest) -> Unit
    ) {
        val contentResolver = context.contentResolver
        val uris = mediaItems.map { it.uri }
        if (uris.isEmpty()) {
            onComplete()
            return
        }

        val mediaStoreUris = mutableListOf<Uri>()
        val directDeleteUris = mutableListOf<Uri>()

        for (uri in uris) {
            val s = uri.toString()
            if (s.startsWith("content://media/external/images/") ||
                s.startsWith("content://media/external/video/") ||
                s.startsWith("content://media/external/audio/")
            ) {
                mediaStoreUris.add(uri)
            } else {
                directDeleteUris.add(uri)
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // A mutable box, so the flag set while building the trash request is the same object
            // the background coroutine later receives.
            val pendingTrash =
                Ref.BooleanRef()

            if (mediaStoreUris.isNotEmpty()) {
                try {
                    val trashRequest =
                        MediaStore.createTrashRequest(contentResolver, mediaStoreUris, true)
                    // Set before the consent request is sent out; if createTrashRequest throws,
                    // the flag stays false and this path is not treated as pending.
                    pendingTrash.element = true
                    val intentSender = trashRequest.intentSender
                    onIntentSenderNeeded(
                        IntentSenderRequest.Builder(intentSender).build()
                    )
                } catch (e: Exception) {
                    Log.e("MoveToTrash", "MediaStore trash failed", e)
                }
            }

            if (directDeleteUris.isNotEmpty()) {
                // The CoroutineScope is created on the spot and is not tied to the ViewModel, so
                // clearing the ViewModel does not cancel it; moveNonMediaToTrash receives the
                // pending flag together with onComplete.
                CoroutineScope(Dispatchers.IO).launch {
                    moveNonMediaToTrash(
                        context,
                        directDeleteUris,
                        pendingTrash,
                        onComplete
                    )
                }
            } else if (!pendingTrash.element) {
                // With no direct URIs, onComplete fires here only when no trash request is
                // pending; when one is pending, this method does not call onComplete at all.
                onComplete()
            }
        } else {
            CoroutineScope(Dispatchers.IO).launch {
                moveLegacyToTrash(
                    context,
                    uris,
                    onComplete
                )
            }
        }
    }

    /**
     * Saves one scan type's list as JSON, its byte total under the _size key and the current time
     * as the last-scan stamp, all in one apply. Unknown scan types return before anything is
     * written.
     */
    internal fun saveCachedData(
        prefs: SharedPreferences,
        scanType: String,
        items: List<MediaItem>
    ) {
        val gson = Gson()
        val cacheKey = when (scanType) {
            "SIMILAR_PHOTOS" -> CACHE_KEY_SIMILAR_IMAGES
            "SIMILAR_VIDEOS" -> CACHE_KEY_SIMILAR_VIDEOS
            "DUPLICATE_PHOTOS" -> CACHE_KEY_DUPLICATES
            "SCREENSHOTS" -> CACHE_KEY_SCREENSHOTS
            else -> return
        }

        val totalSize = items.sumOf { it.fileSize }
        prefs.edit {
            putString(cacheKey, gson.toJson(items))
            putLong("${cacheKey}_size", totalSize)
            putLong(CACHE_KEY_LAST_SCAN, System.currentTimeMillis())
        }
    }

    /**
     * Order matters: the flows are pruned first on Main, the cache is rewritten next, and then the
     * counts are recomputed from the pruned list sizes; running the count step earlier would save
     * the old counts. Any exception is logged and the remaining steps are skipped.
     */
    suspend fun updateAllCachesAfterDeletion(
        scanType: String,
        deletedItems: List<MediaItem>,
        prefs: SharedPreferences
    ) = withContext(Dispatchers.IO) {
        try {
            removeItemsFromStateFlows(scanType, deletedItems)

            updateCachedDataAfterDeletion(scanType, prefs)

            updateCountsAfterDeletion(prefs)

            updateTotalCleanableSize()
        } catch (e: Exception) {
            Log.e(TAG, "Error updating caches after deletion", e)
        }
    }

    /**
     * Forwards with the arguments reversed, which selects the other removeItemsFromStateFlows, and
     * runs it on the Main dispatcher.
     */
    private suspend fun removeItemsFromStateFlows(
        scanType: String,
        deletedItems: List<MediaItem>
    ) = withContext(Dispatchers.Main) {
        removeItemsFromStateFlows(
            deletedItems,
            scanType
        )
    }

    private suspend fun updateCachedDataAfterDeletion(
        scanType: String,
        prefs: SharedPreferences
    ) = withContext(Dispatchers.IO) {
        writeCachedListAndSize(
            scanType,
            prefs
        )
    }

    /**
     * Derives the counts the same way as updateCounts, but writes them to the prefs passed in
     * rather than to the SCAN_CACHE file.
     */
    private fun updateCountsAfterDeletion(prefs: SharedPreferences) {
        val counts = ItemCounts(
            duplicateImages = _duplicateImages.value.size,
            similarScreenshots = _similarScreenshots.value.size,
            similarImages = _similarImages.value.size,
            similarVideos = _similarVideos.value.size
        )
        _itemCounts.value = counts
        saveCounts(prefs, counts)
    }

    /**
     * Must be called after any size flow changes, because nothing recomputes the total
     * automatically.
     */
    fun updateTotalCleanableSize() {
        _totalCleanableSize.value =
            _duplicatePhotosSize.value +
                    _screenshotsSize.value +
                    _similarImagesSize.value +
                    _similarVideosSize.value
    }

    /**
     * Publishes counts without scanning. Non-empty in-memory lists win; otherwise stored counts
     * are used if they total more than zero and the last scan is under an hour old; otherwise all
     * zeros are published.
     */
    suspend fun calculateQuickCounts(prefs: SharedPreferences): Unit = withContext(Dispatchers.IO) {
        try {
            val currentCounts = ItemCounts(
                duplicateImages = _duplicateImages.value.size,
                similarScreenshots = _similarScreenshots.value.size,
                similarImages = _similarImages.value.size,
                similarVideos = _similarVideos.value.size
            )
            if (currentCounts.grandTotal > 0) {
                _itemCounts.emit(currentCounts)
                return@withContext
            }

            // Cached counts are only trusted for one hour after the last scan
            val lastScanTime = prefs.getLong(CACHE_KEY_LAST_SCAN, 0)
            // Example: a scan 30 minutes ago gives 1800000 ms, below 3600000, so the cache is
            // fresh; a missing stamp reads as 0, which makes the elapsed time huge and the cache
            // stale.
            val isCacheStale = (System.currentTimeMillis() - lastScanTime) >= 3600000

            val cachedCounts = loadCachedCounts(prefs)
            if (cachedCounts.grandTotal > 0 && !isCacheStale) {
                _itemCounts.emit(cachedCounts)
            } else {
                _itemCounts.emit(ItemCounts())
            }
        } catch (e: Exception) {
            Log.e(TAG, "Error calculating quick counts", e)
        }
    }

    /**
     * From Android 13, both image and video read permissions are required; earlier releases need
     * only the external storage read permission.
     */
    private fun hasRequiredPermissions(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_MEDIA_VIDEO
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Returns a cold flow: nothing runs until it is collected, and each collection scans again.
     * Without permissions it completes without emitting, though the finally block still clears the
     * loading flag. Otherwise it sets the flag, runs ImageFinder, picks URIs for the scan type,
     * converts them, emits one list, publishes it, and stores the size and cache before refreshing
     * the total. Errors are logged, and the flow then completes normally instead of failing.
     */
    fun loadMediaAllAtOnce(
        context: Context,
        scanType: String,
        prefs: SharedPreferences
    ): Flow<List<MediaItem>> {
        return kotlinx.coroutines.flow.flow {
            try {
                if (!hasRequiredPermissions(context)) {
                    return@flow
                }

                when (scanType) {
                    "SIMILAR_PHOTOS" -> isLoadingSimilarImages.emit(true)
                    "SIMILAR_VIDEOS" -> isLoadingSimilarVideos.emit(true)
                    "DUPLICATE_PHOTOS" -> isLoadingDuplicates.emit(true)
                    "SCREENSHOTS" -> isLoadingScreenshots.emit(true)
                }

                val allItems = mutableListOf<MediaItem>()
                val listener = ProgressLogger()

                // Hashes are computed for every scan type, including SIMILAR_VIDEOS, which then
                // takes its URIs from loadSimilarVideoUris instead.
                ImageFinder.computeAllHashes(context, listener)

                // An unknown scan type yields no URIs, so an empty list is emitted and nothing is
                // cached, since saveCachedData ignores unknown types.
                val rawUris = when (scanType) {
                    "SIMILAR_PHOTOS" -> ImageFinder.findSimilarImages(listener)
                    "SIMILAR_VIDEOS" ->
                        withContext(Dispatchers.IO) { loadSimilarVideoUris(context) }

                    "DUPLICATE_PHOTOS" -> ImageFinder.findDuplicates(listener)
                    "SCREENSHOTS" ->
                        ImageFinder.findSimilarScreenshots(listener)

                    else -> emptyList()
                }

                val items = urisToMediaItems(context, rawUris)
                allItems.addAll(items)
                // The collector receives the mutable list itself, while emitToStateFlow publishes
                // a copy of it.
                emit(allItems)
                emitToStateFlow(scanType, allItems)

                val totalSize = allItems.sumOf { it.fileSize }
                when (scanType) {
                    "SIMILAR_PHOTOS" -> _similarImagesSize.value = totalSize
                    "SIMILAR_VIDEOS" -> _similarVideosSize.value = totalSize
                    "DUPLICATE_PHOTOS" -> _duplicatePhotosSize.value = totalSize
                    "SCREENSHOTS" -> _screenshotsSize.value = totalSize
                }

                // Caching happens only after a successful conversion; an exception earlier leaves
                // the previous cache untouched.
                saveCachedData(prefs, scanType, allItems)
                updateTotalCleanableSize()
            } catch (e: Exception) {
                Log.e(TAG, "Error loading media for $scanType", e)
            } finally {
                // Runs on success, on error and on the early return for missing permissions, so
                // the loading flag is reset in each of those cases.
                when (scanType) {
                    "SIMILAR_PHOTOS" -> isLoadingSimilarImages.emit(false)
                    "SIMILAR_VIDEOS" -> isLoadingSimilarVideos.emit(false)
                    "DUPLICATE_PHOTOS" -> isLoadingDuplicates.emit(false)
                    "SCREENSHOTS" -> isLoadingScreenshots.emit(false)
                }
            }
        }.flowOn(Dispatchers.IO)
    }

    /**
     * Splits the URIs into chunks of URI_BATCH_SIZE and starts one async job per chunk; every job
     * receives the same Semaphore and the same synchronized list through mediaItemsForChunk. The
     * result is built from each job's return value, not from that shared list. Empty input gives
     * no chunks and an empty result.
     */
    suspend fun urisToMediaItems(context: Context, uris: List<Uri>): List<MediaItem> =
        withContext(
            Dispatchers.IO
        ) {
            val semaphore = Semaphore(MAX_IO_CONCURRENCY)
            val mediaItems = Collections.synchronizedList(ArrayList<MediaItem>())
            // Chunks convert in parallel; their results are joined in the order of the URIs.
            uris.chunked(URI_BATCH_SIZE).map { chunk ->
                async { mediaItemsForChunk(semaphore, chunk, context, mediaItems) }
            }.awaitAll().flatten()
        }

    /**
     * Builds a MediaItem from the file behind the URI, returning null when no path is found, the
     * file does not exist, or any exception occurs. The video flag comes from the extension alone,
     * ignoring case, so clip.MOV counts as a video and photo.JPG does not; the size is the file's
     * length on disk.
     */
    @SuppressLint("DefaultLocale")
    internal fun fastToMediaItem(uri: Uri, context: Context): MediaItem? {
        return try {
            val path = FileUtils.getFastPath(context, uri) ?: return null
            val file = File(path)
            if (!file.exists()) return null

            val extension = file.extension.lowercase(Locale.ROOT)
            val isVideo =
                extension in listOf("mp4", "mkv", "avi", "mov", "3gp", "webm")

            MediaItem(
                uri = uri,
                isVideo = isVideo,
                fileSize = file.length()
            )
        } catch (_: Exception) {
            null
        }
    }
}
