/*
 * Reads every image from MediaStore into cached lists, hashes the image files, and finds exact
 * duplicates and near-duplicates from those hashes. Either refreshAll or computeAllHashes fills
 * normalImages, screenshots and similarImages through queryAllImages. computeAllHashes stores
 * native file hashes in hashCache. findDuplicates groups normal images by size and hash, and it
 * removes every duplicate group from similarImages, so calling it before findSimilarImages narrows
 * that scan. The similar-image finders turn cached hex hashes into 64-bit values for
 * compareHashes. findNewScreenshots works apart from the cache: it builds 8x8 visual hashes
 * through computeSmartHash, which keeps them in newHashes.
 */
package phone.storage.cleaner.utils

import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.nativeCode.NativeFastHash

object ImageFinder {
    /**
     * The percent values sent run from 0 to 100, and every scan reports 100 when it finishes.
     */
    interface ProgressListener { fun onProgress(percent: Int, message: String) }

    private const val TAG = "ImageFinder"
    private val io = Dispatchers.IO
    data class ImageMeta(val uri: Uri, val path: String, val name: String, val size: Long, val isScreenShot: Boolean, val dateModified: Long)

    // Cached lists
    private val normalImages = mutableListOf<ImageMeta>()
    /**
     * Holds images whose folder path or file name contains "screenshot", newest first. Every other
     * image goes to normalImages.
     */
    private val screenshots = mutableListOf<ImageMeta>()
    /**
     * Starts as a copy of normalImages after each query. findDuplicates then removes every member
     * of each duplicate group, the kept first image included, so those images are left out of the
     * similar comparison.
     */
    private val similarImages = mutableListOf<ImageMeta>()

    // Written by the hashing chunks that run in parallel.
    private val hashCache = java.util.concurrent.ConcurrentHashMap<String, String>() // uri -> hash

    /**
     * Holds visual hashes from computeSmartHash, keyed by URI string. computeSmartHash reads and
     * writes it only inside synchronized(newHashes), and nothing in this object clears it.
     */
    private val newHashes = mutableMapOf<String, String>()

    /**
     * Sets how many paths go to one native batch call. The same number maps a chunk index back to
     * a position in allItems.
     */
    private const val BATCH_SIZE = 2048

    /**
     * Allows at most 12 chunks to be in native hashing at the same time.
     */
    private const val MAX_JNI_CONCURRENCY = 12

    // -------------------- Public API --------------------

    suspend fun refreshAll(
        context: Context,
        listener: ProgressListener? = null
    ): Pair<List<ImageMeta>, List<ImageMeta>> =
        withContext(io) {
            listener?.onProgress(0, "Querying MediaStore...")
            // queryAllImages only appends, so without these clears each refresh would list every
            // image twice.
            normalImages.clear()
            screenshots.clear()
            similarImages.clear()

            queryAllImages(context, listener)

            listener?.onProgress(100, "Loaded ${normalImages.size + screenshots.size} images")
            // Returns copies, so later refreshes do not change lists a caller already holds.
            Pair(normalImages.toList(), screenshots.toList())
        }

    suspend fun computeAllHashes(context: Context, listener: ProgressListener? = null): Unit =
        withContext(Dispatchers.IO) {
            Log.i(TAG, "STEP 1: Entered computeAllHashes()")

            // Both lists: with only screenshots, each call would query again and list them twice.
            if (normalImages.isEmpty() && screenshots.isEmpty()) {
                queryAllImages(context, listener)
            }
            // Nothing in this object clears hashCache, so each image is hashed once and later calls
            // hash only images without a hash, such as those a refresh added.
            val rawItems = normalImages + screenshots
            // distinctBy keeps the first entry for each URI. The filter then drops any image that
            // already has a cached hash.
            val allItems = rawItems.distinctBy { it.uri }                    // dedupe by URI
                .filter { !hashCache.containsKey(it.uri.toString()) }

            // Returns before any progress is sent when nothing needs a hash.
            if (allItems.isEmpty()) return@withContext

            val total = allItems.size
            val done = AtomicInteger(0)
            val sem = Semaphore(MAX_JNI_CONCURRENCY)

            // paths keep the order of allItems, so a chunk index and a position inside the chunk
            // locate the matching item.
            val paths = allItems.map { it.path }

            Log.i(TAG, "STEP 2: allItems ready = $total (with paths)")

            val t0 = System.currentTimeMillis()
            // For example, 5000 paths give chunks of 2048, 2048 and 904.
            val chunks = paths.chunked(BATCH_SIZE)
            Log.i(TAG, "STEP 3: Chunks prepared (${chunks.size}) in ${System.currentTimeMillis() - t0} ms")

            coroutineScope {
                val jobs = chunks.mapIndexed { chunkIndex, chunk ->
                    async(Dispatchers.IO) {
                        sem.withPermit {
                            val hashes = try {
                                // The result is read by position, so entry idx must belong to
                                // chunk[idx].
                                NativeFastHash.batchQuickHash(chunk.toTypedArray())
                            } catch (t: Throwable) {
                                // If the batch call throws, each path in the chunk is hashed on
                                // its own; without the native library none gets a hash.
                                chunk.map { runCatching { NativeFastHash.quickHash(it) }.getOrNull() }.toTypedArray()
                            }

                            chunk.forEachIndexed { idx, _ ->
                                val global = chunkIndex * BATCH_SIZE + idx
                                val item = allItems.getOrNull(global)
                                val uri = item?.uri
                                // A missing hash is not stored, so the duplicate and similar
                                // scans skip that image.
                                val hash = hashes.getOrNull(idx)
                                if (uri != null && hash != null) hashCache[uri.toString()] = hash

                                val finished = done.incrementAndGet()
                                // Progress is capped at 99 so that only the final call reports
                                // 100. With total 300, finished 6 gives 2, which is reported,
                                // while finished 3 gives 1, which is skipped because only even
                                // percents are sent.
                                val percent = (finished * 100 / total).coerceIn(0, 99)
                                if (percent % 2 == 0) listener?.onProgress(
                                    percent,
                                    "Hashing ${done.get()} / $total"
                                )
                            }
                        }
                    }
                }
                // Waits for every chunk, so hashCache is complete when "Hashing complete" is sent.
                jobs.awaitAll()
            }
            listener?.onProgress(100, "Hashing complete")
        }

    suspend fun computeSmartHash(context: Context, uri: Uri): String? = withContext(Dispatchers.IO) {
        // Return the cached hash for this URI if there is one
        val key = uri.toString()
        // A cache hit returns at once, without opening or decoding the image.
        synchronized(newHashes) { newHashes[key] }?.let { return@withContext it }

        try {
            val contentResolver = context.contentResolver
            // When there is no stream, the call returns null and nothing is cached, so a later
            // call tries again.
            val inputStream = contentResolver.openInputStream(uri) ?: return@withContext null

            // Decode the image
            val bitmap = inputStream.use { BitmapFactory.decodeStream(it) } ?: return@withContext null

            // Shrink to 8x8
            val scaled = Bitmap.createScaledBitmap(bitmap, 8, 8, false)
            // Only the 8x8 copy is needed from here on.
            bitmap.recycle() // Free RAM immediately

            // Generate the 'visual' string
            val pixels = IntArray(64)
            // The sum stays small: at most 64 * 255 = 16320.
            var totalGray = 0
            for (y in 0 until 8) {
                for (x in 0 until 8) {
                    val c = scaled.getPixel(x, y)
                    // The gray value is the integer mean of red, green and blue. Alpha is ignored.
                    val avg = (Color.red(c) + Color.green(c) + Color.blue(c)) / 3
                    pixels[y * 8 + x] = avg
                    totalGray += avg
                }
            }
            scaled.recycle()

            // Uses integer division, so the mean is rounded down.
            val avgGray = totalGray / 64
            // Each of the 64 pixels gives 1 if it is at or above the mean and 0 otherwise. Each
            // group of 4 bits becomes one hex digit, for example "1010" becomes "a", so the hash
            // has 16 hex digits and fits hexToLong exactly.
            val visualHash = buildString {
                for (px in pixels) append(if (px >= avgGray) '1' else '0')
            }.chunked(4)
                .joinToString("") { Integer.toHexString(it.toInt(2)) }

            // Cache the hash for this URI
            synchronized(newHashes) {
                newHashes[key] = visualHash
            }

            visualHash
        } catch (e: Exception) {
            // A failure returns null and is not cached.
            Log.w("computeSmartHash", "Visual hash failed: ${e.message}")
            null
        }
    }

    /**
     * Counts differing characters, not bits, and only up to the shorter length. For example, "a0"
     * and "b0" give 1, and "a0" and "a0ff" give 0.
     */
    fun hammingDistance(a: String, b: String): Int {
        var count = 0
        val len = minOf(a.length, b.length)
        for (i in 0 until len) if (a[i] != b[i]) count++
        return count // How many hex digits differ
    }

    // Exact duplicate detection (requires computed hashes)
    suspend fun findDuplicates(listener: ProgressListener? = null): List<Uri> = withContext(io) {
        // Screenshots never take part in exact duplicate detection.
        if (normalImages.isEmpty()) return@withContext emptyList()

        val duplicateUris = mutableSetOf<Uri>()
        val duplicateGroupUris = mutableSetOf<Uri>()
        val sizeGroups = normalImages.groupBy { it.size }
        // Keeps only sizes shared by at least two images and larger than 10,000 bytes. Because
        // there is then at least one group, totalGroups is never zero inside the loop.
        val candidateSizeGroups = sizeGroups.filter { it.value.size > 1 && it.key > 10_000L }
        val totalGroups = candidateSizeGroups.size
        var doneGroups = 0

        for ((_, sameSizeList) in candidateSizeGroups) {
            // Images without a cached hash are skipped, so computeAllHashes must run first.
            val hashedUris = sameSizeList.mapNotNull { hashCache[it.uri.toString()]?.let { h -> h to it.uri } }
            // Images count as duplicates only when both size and hash match.
            val groupedByHash = hashedUris.groupBy { it.first }.values.filter { it.size > 1 }

            for (uris in groupedByHash) {
                // Keep the first (original), remove the rest (duplicates)
                duplicateUris += uris.drop(1).map { it.second }
                // The kept first image is the most recently modified one, because groupBy
                // preserves the newest-first order of normalImages.
                duplicateGroupUris += uris.map { it.second }
            }

            doneGroups++
            listener?.onProgress((doneGroups * 100 / totalGroups).coerceIn(0, 100), "Scanning duplicates $doneGroups / $totalGroups")
        }

        // This removal changes what a later findSimilarImages call compares.
        similarImages.removeAll { it.uri in duplicateGroupUris }
        duplicateUris.toList()
    }

    // Similar image detection
    suspend fun findSimilarImages(listener: ProgressListener? = null, thresholdBits: Int = 10): List<Uri> = withContext(io) {
        // Returns empty before a query has run, and also when findDuplicates has removed every
        // image.
        if (similarImages.isEmpty()) return@withContext emptyList()
        Log.i(TAG, "findSimilarImages: ${similarImages.size}")

        // Images with no cached hash, or with one that will not parse, are left out.
        val hashed = similarImages.mapNotNull { meta ->
            hashCache[meta.uri.toString()]?.let { hHex ->
                try {
                    hexToLong(hHex) to meta.uri
                } catch (_: Exception) {
                    null
                }
            }
        }
        compareHashes(hashed, thresholdBits, listener, "Comparing similar images")
    }

    // Similar screenshot detection
    suspend fun findSimilarScreenshots(listener: ProgressListener? = null, thresholdBits: Int = 8): List<Uri> = withContext(io) {
        // Uses a tighter default threshold of 8 bits, against 10 for ordinary images.
        if (screenshots.isEmpty()) return@withContext emptyList()

        val hashed = screenshots.mapNotNull { meta ->
            hashCache[meta.uri.toString()]?.let { hHex ->
                try {
                    hexToLong(hHex) to meta.uri
                } catch (_: Exception) {
                    null
                }
            }
        }
        compareHashes(hashed, thresholdBits, listener, "Comparing similar screenshots")
    }

    suspend fun findNewScreenshots(
        context: Context,
        list: List<MediaItem>,
        thresholdBits: Int = 8,
        listener: ProgressListener? = null
    ): List<Uri> = withContext(Dispatchers.IO) {

        if (list.isEmpty()) return@withContext emptyList<Uri>()

        // Compute hashes in parallel, a few decodes at a time, as each holds a full-size bitmap
        val decodes = Semaphore(Runtime.getRuntime().availableProcessors())
        // The semaphore has one permit per processor, which limits how many full-size bitmaps are
        // decoded at once.
        val deferredHashes = list.map { item ->
            async(Dispatchers.IO) {
                val hHex = decodes.withPermit { computeSmartHash(context, item.uri) }
                Log.i("DevLog", "findSimilarScreenshots:hash =$hHex")
                // Items whose decode fails are dropped here.
                if (hHex != null) item to hHex else null
            }
        }
        val results = deferredHashes.awaitAll().filterNotNull()


        // Reads the hash back from newHashes, where computeSmartHash stored it before returning
        // hHex.
        val hashed = results.mapNotNull { (meta, hHex) ->
            val hashHex = newHashes[meta.uri.toString()]
            hashHex?.let {
                try {
                    hexToLong(it) to meta.uri
                } catch (e: Exception) {
                    null
                }
            }
        }

        // Compare hashes
        return@withContext compareHashes(hashed, thresholdBits, listener, "Comparing new screenshots")
    }


    // -------------------- private helpers --------------------

    private suspend fun queryAllImages(context: Context, listener: ProgressListener? = null) = withContext(Dispatchers.IO) {
        // Results are appended to the cached lists, so callers clear them first when they need a
        // fresh listing.
        listener?.onProgress(10, "Querying images...")

        // RELATIVE_PATH exists from API 29; below it the folder is read from the DATA path.
        val projection = listOfNotNull(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DISPLAY_NAME,
            if (Build.VERSION.SDK_INT >= 29) MediaStore.Images.Media.RELATIVE_PATH else null,
            MediaStore.Images.Media.DATE_MODIFIED,
            MediaStore.Images.Media.DATA
        ).toTypedArray()

        // From API 29 the external volume is named explicitly, and each row URI is built from this
        // same collection.
        val collection = if (Build.VERSION.SDK_INT >= 29) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val resolver = context.contentResolver
        // Sorting by DATE_MODIFIED DESC puts the newest first in every list. If the query returns
        // null, nothing is added.
        resolver.query(collection, projection, null, null, "${MediaStore.Images.Media.DATE_MODIFIED} DESC")?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME)
            // Below API 29 the column is not in the projection, so this returns -1 and the DATA
            // path is used instead.
            val pathCol = cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH)
            val dateCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_MODIFIED)
            val dataCol = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)

            val total = cursor.count
            var done = 0

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idCol)
                val size = cursor.getLong(sizeCol)
                val name = cursor.getString(nameCol) ?: ""
                val modified = cursor.getLong(dateCol)
                val absPath = cursor.getString(dataCol)
                // The path is lowercased so the "screenshot" check ignores case. A missing path
                // becomes "".
                val relPath = (if (pathCol >= 0) cursor.getString(pathCol) else absPath)?.lowercase() ?: ""
                val uri = ContentUris.withAppendedId(collection, id)

                // For example, a relative path of "pictures/screenshots/" marks the image as a
                // screenshot whatever its name.
                val isScreenshot = relPath.contains("screenshot") || name.lowercase().contains("screenshot")

                val meta = ImageMeta(
                    uri = uri,
                    path = absPath,
                    name = name,
                    size = size,
                    isScreenShot = isScreenshot,
                    dateModified = modified
                )

                if (isScreenshot) {
                    screenshots.add(meta)
                } else {
                    normalImages.add(meta)
                    // Only non-screenshots are candidates for the similar-image scan.
                    similarImages.add(meta)

                }

                // total is at least 1 once a row has been read, so the percent below never divides
                // by zero.
                done++
                listener?.onProgress((done * 100 / total).coerceIn(0, 100), "Reading $done / $total")
            }
        }

        Log.i(TAG, "queryAllImages: ss = ${screenshots.size}")
        Log.i(TAG, "queryAllImages: normal = ${normalImages.size}")

        listener?.onProgress(100, "Query complete")
    }


    private fun hexToLong(hex: String): Long {
        // A blank hash throws, and the callers catch the exception and leave that image out.
        if (hex.isBlank()) throw NumberFormatException("No hash")
        return try {
            // Only the last 16 hex digits are kept, so the value fits in 64 bits. Blank or
            // unparseable input throws, and the callers leave that image out.
            java.lang.Long.parseUnsignedLong(hex.trim().takeLast(16), 16)
        } catch (e: Exception) {
            // Logs the failure and rethrows it, so the caller still skips the image.
            e.printStackTrace()
            throw e
        }
    }

    // Bucketed pairwise comparison of 64-bit hashes
    private fun compareHashes(
        hashed: List<Pair<Long, Uri>>,
        thresholdBits: Int,
        listener: ProgressListener?,
        label: String
    ): List<Uri> {
        // LinkedHashMap keeps buckets in first-seen order, so images are compared in input order.
        val buckets = LinkedHashMap<Long, MutableList<Pair<Long, Uri>>>()
        for ((h, u) in hashed) {
            // Only hashes with identical upper 32 bits are compared. A pair that differs in those
            // bits is never matched, even if its total difference is within the threshold.
            val key = (h ushr 32) // 32-bit prefix
            buckets.getOrPut(key) { mutableListOf() }.add(h to u)
        }

        val duplicates = mutableSetOf<Uri>()
        var processed = 0
        val total = buckets.size

        for ((_, group) in buckets) {
            processed++
            if (group.size < 2) continue

            // Compares every pair in the bucket once, which takes quadratic time in the bucket
            // size.
            for (i in group.indices) {
                val (hA, _) = group[i]
                for (j in i + 1 until group.size) {
                    val (hB, uB) = group[j]
                    // The bit count of the XOR is the number of differing bits. For example, 1011
                    // and 0010 XOR to 1001, which is 2 bits.
                    if (java.lang.Long.bitCount(hA xor hB) <= thresholdBits) {
                        // Only the later image of a pair is marked, so the first image of a bucket
                        // is never marked. In a chain of images A, B, C, both B and C are marked.
                        duplicates.add(uB)
                    }
                }
            }

            // processed counts skipped single-image buckets too, but progress is reported only
            // after buckets that had pairs to compare.
            val percent = (processed * 100 / total).coerceIn(0, 100)
            listener?.onProgress(percent, "$label $processed / $total")
        }

        listener?.onProgress(100, "$label complete")
        // Each URI appears at most once in the result, even when it matched several images.
        return duplicates.toList()
    }
}
