/*
 * Drives ScanViewModel through a full scan, a cache reload in a fresh view model, an incremental
 * load of media changed after the scan, and a deletion. Each step is checked against the lists,
 * per-section sizes, total and item counts the view model exposes, and against a new ScanViewModel
 * built from the SCAN_CACHE preferences. Scans run through onIo, off the main thread, while the
 * main looper settles. The shared app.scanViewModel plays the running app, and a new ScanViewModel
 * plays the next launch.
 */
package phone.storage.cleaner

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import phone.storage.cleaner.host.HostStores
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.FileUtils
import phone.storage.cleaner.viewmodel.ScanViewModel
import phone.storage.cleaner.viewmodel.ScanViewModel.ItemCounts

/**
 * The scan engine behind the home, smart-cleaning and review screens, driven through the app's
 * ScanViewModel with media served by HostMediaStore.
 * ImageFinder keeps its full-scan lists and picture hashes for the whole process, so only the first
 * test meets images in its full scan; the second one's full scan sees videos alone, which keeps
 * both right in either order.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanEngineTest {
    /**
     * A getter, so every use reads the SCAN_CACHE preferences afresh instead of keeping one
     * reference.
     */
    private val cache get() = prefs("SCAN_CACHE")

    @Test
    fun fullScanGroupsMediaAndAnotherLaunchReloadsItFromTheCache() {
        // aged makes each listed file older than the one before, so original.jpg is met before
        // copy.jpg and is the one kept.
        HostStores.install(aged(
            "DCIM/original.jpg" to picture(1), "DCIM/copy.jpg" to picture(1), "DCIM/other.jpg" to picture(2),
            "DCIM/small1.jpg" to picture(3, 5_000), "DCIM/small2.jpg" to picture(3, 6_000, dot = true),
            "Screenshots/shot1.png" to picture(4, 3_000), "Screenshots/shot2.png" to picture(4, 3_000, dot = true),
            "Screenshot_3.png" to picture(5, 3_000),
            "Movies/v1.mp4" to bytes(6, 20_000), "Movies/v2.mp4" to bytes(7, 90_000), "Movies/v3.mp4" to bytes(8, 150_000)
        ))
        val vm = app.scanViewModel
        onIo { vm.runFullScan(app, cache) }

        // Same size and picture over 10,000 bytes: the first met is kept and the copy offered; a file
        // of the same size with another picture is no duplicate, nor similar. A look-alike is similar.
        assertEquals(listOf("copy.jpg"), names(vm.duplicateImages.value))
        assertEquals(listOf("small2.jpg"), names(vm.similarImages.value))
        // Look-alike screenshots (by folder or name) are grouped apart from photos, whatever their size.
        assertEquals(listOf("shot2.png"), names(vm.similarScreenshots.value))
        // Videos in the same 100 KB size bucket are similar; one alone in its bucket is not.
        assertEquals(listOf("v1.mp4", "v2.mp4"), names(vm.similarVideos.value))
        // The sizes are, in order, duplicates, similar images, screenshots and videos. copy.jpg is
        // 20,000 bytes, small2.jpg 6,000, shot2.png 3,000, and the videos 20,000 + 90,000 =
        // 110,000. Their sum is 139,000.
        assertEquals(listOf(20_000L, 6_000L, 3_000L, 110_000L), sizes(vm))
        assertEquals(139_000L, vm.totalCleanableSize.value)
        assertEquals(ItemCounts(duplicateImages = 1, similarScreenshots = 1, similarImages = 1, similarVideos = 2), vm.itemCounts.value)

        // The next launch: quick counts from the cache first, then the lists and sizes as saved.
        val next = ScanViewModel(app)
        // calculateQuickCounts suspends, so it runs under runBlocking. It must already match the
        // counts before any list is loaded.
        runBlocking { next.calculateQuickCounts(cache) }
        assertEquals(vm.itemCounts.value, next.itemCounts.value)
        // loadCachedData is an ordinary call and rebuilds the lists and sizes that were saved.
        next.loadCachedData(cache)
        assertEquals(uris(vm), uris(next))
        assertEquals(sizes(vm), sizes(next))
        assertEquals(139_000L, next.totalCleanableSize.value)
    }

    @Test
    fun mediaAddedAfterTheScanIsPickedUpAndDeletedItemsLeaveListsSizesAndCounts() {
        val dir = aged("Movies/v1.mp4" to bytes(1, 20_000), "Movies/v2.mp4" to bytes(2, 90_000))
        HostStores.install(dir)
        val vm = app.scanViewModel
        onIo { vm.runFullScan(app, cache) }
        // The scan time stored by the full scan. Media counts as new only when its modification
        // time is later than this.
        val scanned = cache.getLong("last_scan_timestamp", 0)
        // Nothing has been modified since the scan, so no new items are reported.
        assertFalse(runBlocking { vm.checkForNewItems(app, cache) })

        // Two identical photos and a screenshot are modified after the scan.
        val photo = picture(6)
        val shot = picture(7)
        add(dir, "DCIM/p1.png", photo, scanned + 3_000)
        add(dir, "DCIM/p2.png", photo, scanned + 2_000)
        // p1 is newer than p2, and both are newer than the screenshot. All three fall after the
        // scan time.
        add(dir, "Screenshots/s.png", shot, scanned + 1_000)
        assertTrue(runBlocking { vm.checkForNewItems(app, cache) })
        onIo { vm.loadNewMediaOnly(app, cache) }

        // The newer photo is kept and its copy offered; the screenshot joins the screenshots; the
        // earlier results stay, and the scan time moves on.
        assertEquals(listOf("p2.png"), names(vm.duplicateImages.value))
        assertEquals(listOf("s.png"), names(vm.similarScreenshots.value))
        assertEquals(listOf("v1.mp4", "v2.mp4"), names(vm.similarVideos.value))
        // The duplicate size is p2's size. Similar images stay at 0 because this process's full
        // scan saw only videos. The screenshot adds its own size, and the videos keep 110,000.
        assertEquals(listOf(photo.size.toLong(), 0L, shot.size.toLong(), 110_000L), sizes(vm))
        assertEquals(ItemCounts(duplicateImages = 1, similarScreenshots = 1, similarVideos = 2), vm.itemCounts.value)
        assertTrue(cache.getLong("last_scan_timestamp", 0) > scanned)

        // Deleting the copy as DuplicateActivity does: out of the list, its cache, sizes and counts.
        val deleted = vm.duplicateImages.value
        onIo {
            // Removing the items from the list and cache comes first, then the file is deleted,
            // then every cache is updated, in the order DuplicateActivity uses.
            vm.removeItemsAndUpdateCache("DUPLICATE_PHOTOS", deleted, cache)
            File(dir, "DCIM/p2.png").delete()
            vm.updateAllCachesAfterDeletion("DUPLICATE_PHOTOS", deleted, cache)
        }
        assertEquals(emptyList<MediaItem>(), vm.duplicateImages.value)
        assertEquals(listOf(0L, 0L, shot.size.toLong(), 110_000L), sizes(vm))
        // With the duplicate gone, the total is the screenshot's size plus the 110,000 bytes of
        // video.
        assertEquals(shot.size + 110_000L, vm.totalCleanableSize.value)
        assertEquals(ItemCounts(similarScreenshots = 1, similarVideos = 2), vm.itemCounts.value)
        // A fresh view model built from the cache agrees with the live one, which shows the
        // deletion was written to the cache as well.
        val next = ScanViewModel(app).apply { loadCachedData(cache) }
        assertEquals(uris(vm), uris(next))
        assertEquals(ItemCounts(similarScreenshots = 1, similarVideos = 2), next.itemCounts.value)
    }

    /**
     * Runs [block] off the main thread, as the app's coroutines do, while the main looper runs the
     * work the scan posts to it.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private fun <T> onIo(block: suspend CoroutineScope.() -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async(block = block)
        // The loop settles 50 ms at a time, up to 600 times, or about 30 seconds in all. If the
        // job is still running after that, getCompleted throws and the test fails.
        repeat(600) { if (!job.isCompleted) settle(50) }
        return job.getCompleted()
    }

    /** A media folder whose files are older the later they are listed, so the scan meets them in order. */
    private fun aged(vararg files: Pair<String, ByteArray>) = mediaFolder(*files).also { dir ->
        val hourAgo = System.currentTimeMillis() - 3_600_000
        // The first file listed is an hour old, and each later one is another minute older. For
        // example, the third file is 62 minutes old.
        files.forEachIndexed { i, (name, _) -> File(dir, name).setLastModified(hourAgo - i * 60_000L) }
    }

    private fun add(dir: File, name: String, content: ByteArray, modified: Long) =
        File(dir, name).apply { parentFile.mkdirs(); writeBytes(content); setLastModified(modified) }

    /**
     * Names are resolved from each uri through FileUtils.getFastPath and sorted, so the checks do
     * not depend on list order. The !! fails the test if a uri has no path.
     */
    private fun names(items: List<MediaItem>) = items.map { File(FileUtils.getFastPath(app, it.uri)!!).name }.sorted()

    /**
     * Lists are compared by their uri strings, section by section, in the same order as sizes.
     */
    private fun uris(vm: ScanViewModel) = listOf(vm.duplicateImages, vm.similarImages, vm.similarScreenshots, vm.similarVideos)
        .map { flow -> flow.value.map { it.uriString } }

    private fun sizes(vm: ScanViewModel) =
        listOf(vm.duplicatePhotosSize.value, vm.similarImagesSize.value, vm.screenshotsSize.value, vm.similarVideosSize.value)
}
