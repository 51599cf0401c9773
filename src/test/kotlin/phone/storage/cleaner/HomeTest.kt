/*
 * Runs HomeActivity end to end over a media folder installed through HostStores. The tests cover
 * four starts: a first scan with media permission, a refresh that finds nothing and then picks up
 * two new identical photos, a start that fills every section from the SCAN_CACHE preferences, and
 * a start without permission that waits on the permission view until the grant arrives. Each test
 * builds the activity with Robolectric and waits on state it can observe with settleUntil. It then
 * reads visibility and text off the activity's binding. The photos helper gives every test the
 * same three files, because ImageFinder keeps its first scan for the whole process.
 */
package phone.storage.cleaner

import android.Manifest
import android.content.pm.PackageManager
import android.text.format.Formatter
import android.view.View
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import phone.storage.cleaner.host.HostStores
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.view.activities.DuplicateActivity
import phone.storage.cleaner.view.activities.HomeActivity

/** The home dashboard, with media served by HostMediaStore. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {

    @Test
    fun firstScanFillsTheSectionsARefreshAddsNewMediaAndASectionOpensItsReview() {
        val dir = photos()
        HostStores.install(dir)
        grantMedia()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val b = home.binding
        // The wait ends only when the cache holds a scan time above zero and the loader overlay
        // has gone. Checking both keeps the test from reading the sections partway through a scan.
        settleUntil { prefs("SCAN_CACHE").getLong("last_scan_timestamp", 0) > 0 && b.loaderOverlay.root.visibility == View.GONE }

        assertEquals(View.GONE, b.loaderOverlay.root.visibility)
        assertEquals(View.VISIBLE, b.linearDuplicateLoaded.visibility)
        assertEquals(View.GONE, b.duplicateImg2.visibility)
        // a.jpg and b.jpg are identical, so one copy is offered: "1 Items", with the second
        // thumbnail hidden. c.jpg has nothing to match, so the similar section stays on its
        // no-data view.
        assertEquals("1 Items", b.tvDuplicatesItems.text.toString())
        assertEquals(View.VISIBLE, b.linearSimilarNoData.visibility)
        assertTrue(prefs().getBoolean("IS_PERMISSION_GRANTED", false))

        // Nothing new since the scan: the spinner stops with its message.
        b.linearRefresh.performClick()
        // The refresh has finished once the swipe spinner stops. The latest toast then says
        // whether anything new was found.
        settleUntil { !b.swipeRefresh.isRefreshing }
        assertEquals(home.getString(R.string.no_new_items_found), ShadowToast.getTextOfLatestToast())

        // Two identical photos arrive after the scan: the refresh adds the copy.
        val photo = picture(6)
        listOf("DCIM/d.png", "DCIM/e.png").forEach {
            // Setting the modification times 5 seconds into the future places both files after
            // last_scan_timestamp, which is what makes the refresh treat them as new.
            File(dir, it).apply { writeBytes(photo); setLastModified(System.currentTimeMillis() + 5_000) }
        }
        b.linearRefresh.performClick()
        settleUntil { !b.swipeRefresh.isRefreshing }
        assertEquals(home.getString(R.string.updated_with_new_items), ShadowToast.getTextOfLatestToast())
        // The new pair adds one copy to the one from the first scan, giving "2 Items", and the
        // second thumbnail becomes visible.
        assertEquals("2 Items", b.tvDuplicatesItems.text.toString())
        assertEquals(View.VISIBLE, b.duplicateImg2.visibility)

        b.duplicatePhotos.performClick()
        // The section's click starts DuplicateActivity and passes the list to review in the
        // SCAN_TYPE extra.
        val review = nextStarted()!!
        assertEquals(DuplicateActivity::class.java.name, review.component!!.className)
        assertEquals("DUPLICATE_PHOTOS", review.getStringExtra("SCAN_TYPE"))
    }

    @Test
    fun aLaterStartShowsEachSectionFromTheCache() {
        HostStores.install(mediaFolder())
        grantMedia()
        val uri = { id: Int -> android.net.Uri.parse("content://media/external/images/media/$id") }
        // commit() writes synchronously, so the cached lists and scan time are stored before the
        // activity is created and reads them.
        prefs("SCAN_CACHE").edit()
            .putString("cached_duplicates", Gson().toJson(listOf(MediaItem(uri(1), fileSize = 2048))))
            .putString("cached_screenshots", Gson().toJson(listOf(MediaItem(uri(2)), MediaItem(uri(3)))))
            .putString("cached_similar_videos", Gson().toJson(listOf(MediaItem(uri(4), isVideo = true))))
            .putLong("last_scan_timestamp", System.currentTimeMillis()).commit()

        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val b = home.binding
        settle(1500)
        assertEquals(View.GONE, b.loaderOverlay.root.visibility)
        assertEquals("1 Items", b.tvDuplicatesItems.text.toString())
        assertEquals(View.VISIBLE, b.linearDuplicateLoaded.visibility)
        assertEquals(View.GONE, b.duplicateImg2.visibility)
        assertEquals("2 Items", b.tvScreenshotsItems.text.toString())
        assertEquals(View.VISIBLE, b.screenshotImg2.visibility)
        // tvSimilarItems counts similar images only, and none are cached, so it reads "0 Items"
        // with its no-data view. The one cached video shows in the separate video section.
        assertEquals("0 Items", b.tvSimilarItems.text.toString())
        assertEquals(View.VISIBLE, b.linearSimilarNoData.visibility)
        assertEquals(View.GONE, b.linearSimilarLoaded.visibility)
        assertEquals(View.VISIBLE, b.similarVideoLoaded.visibility)
        // Only the duplicate carries a fileSize, 2048 bytes, so the release-storage text begins
        // with 2048 bytes as Formatter renders it.
        assertTrue(b.releaseStorage.text.startsWith(Formatter.formatFileSize(home, 2048)))
    }

    @Test
    fun withoutMediaPermissionThePermissionViewShowsAndGrantingStartsTheScan() {
        HostStores.install(photos())
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Media permission has not been granted before the build, so the activity shows the
        // permission view in place of the main screen.
        assertEquals(View.VISIBLE, home.binding.permissionCheck.visibility)
        assertEquals(View.GONE, home.binding.mainScreen.visibility)

        home.binding.givePermission.performClick()
        // Robolectric records the request's permissions and code. The test grants them and then
        // delivers the result itself, as the system dialog would.
        val request = shadowOf(home).lastRequestedPermission
        assertTrue(Manifest.permission.READ_MEDIA_IMAGES in request.requestedPermissions)
        grantMedia()
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        assertEquals(View.GONE, home.binding.permissionCheck.visibility)
        // The overlay is visible straight after the result arrives, which shows that the grant
        // starts a scan at once.
        assertEquals(View.VISIBLE, home.binding.loaderOverlay.root.visibility)
        settleUntil { home.binding.loaderOverlay.root.visibility == View.GONE }
        assertEquals(View.GONE, home.binding.loaderOverlay.root.visibility)
        assertEquals("1 Items", home.binding.tvDuplicatesItems.text.toString())
        assertTrue(prefs().getBoolean("IS_PERMISSION_GRANTED", false))
    }

    /** Two identical photos and another, an hour old; the same in each test, as ImageFinder keeps its first scan. */
    private fun photos() = mediaFolder("DCIM/a.jpg" to picture(1), "DCIM/b.jpg" to picture(1), "DCIM/c.jpg" to picture(2)).also { dir ->
        dir.walk().filter { it.isFile }.forEach { it.setLastModified(System.currentTimeMillis() - 3_600_000) }
    }
}
