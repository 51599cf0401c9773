/*
 * Runs the smart-cleaning overview, the duplicate review and delete, the result screen and the ad
 * gate. It works on scan results written as Gson JSON into the SCAN_CACHE preferences and loaded
 * into the shared scanViewModel, so no scan has to run. Items are either real rows of the
 * installed media store (item) or URIs that name no file (fake). A delete is confirmed in a
 * dialog. It then goes either to the system trash request, answered on HostMediaStore before the
 * activity result is delivered, or to the ad-gate sheet once delete_trial_count shows the free
 * delete is used.
 */
package phone.storage.cleaner

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import phone.storage.cleaner.host.HostContacts
import phone.storage.cleaner.host.HostMediaStore
import phone.storage.cleaner.host.HostStores
import phone.storage.cleaner.model.MediaItem
import phone.storage.cleaner.utils.CleaningItem
import phone.storage.cleaner.utils.CleaningItem.CleaningType
import phone.storage.cleaner.view.activities.ContactsActivity
import phone.storage.cleaner.view.activities.DuplicateActivity
import phone.storage.cleaner.view.activities.HomeActivity
import phone.storage.cleaner.view.activities.PremiumActivity
import phone.storage.cleaner.view.activities.ResultActivity
import phone.storage.cleaner.view.activities.SmartActivity
import phone.storage.cleaner.view.bottomsheet.AdGateBottomSheet

/** Smart cleaning, review and delete, the result and the ad gate, on scan results loaded from SCAN_CACHE. */
@RunWith(RobolectricTestRunner::class)
class CleaningFlowTest {
    /**
     * Every item URI is built under this external-volume images URI, so both real and fake items
     * look like media store rows.
     */
    private val images = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)

    /** A HostMediaStore file as the scan lists it. */
    private fun item(name: String) = app.contentResolver.query(images, arrayOf("_id", "_size"), "_display_name = ?", arrayOf(name), null)!!
        .use { it.moveToFirst(); MediaItem(ContentUris.withAppendedId(images, it.getLong(0)), fileSize = it.getLong(1)) }

    /**
     * The id is appended as the last path segment, with size 0 unless given, e.g. fake(1, 1024) is
     * "$images/1" of 1024 bytes.
     */
    private fun fake(id: Int, size: Long = 0) = MediaItem(Uri.parse("$images/$id"), fileSize = size)

    /** Scan results as a returning user's start loads them from SCAN_CACHE. */
    private fun cached(key: String, items: List<MediaItem>) {
        // commit() writes synchronously, so loadCachedData reads the new value right after.
        prefs("SCAN_CACHE").edit().putString(key, Gson().toJson(items)).commit()
        app.scanViewModel.loadCachedData(prefs("SCAN_CACHE"))
    }

    /**
     * Returns the controller, not the activity, so a test can recreate it; SCAN_TYPE
     * DUPLICATE_PHOTOS picks the cached duplicates.
     */
    private fun reviewing() = Robolectric.buildActivity(DuplicateActivity::class.java,
        Intent(app, DuplicateActivity::class.java).putExtra("SCAN_TYPE", "DUPLICATE_PHOTOS")).setup()
    private fun review() = reviewing().get().also { settle(500) }

    private fun <T : View> Activity.v(id: Int): T = findViewById<T>(id)!!
    private fun Activity.click(id: Int) = v<View>(id).performClick()
    private fun Activity.text(id: Int) = v<TextView>(id).text.toString()
    /**
     * Only rows laid out have a view holder; a row off screen must be scrolled to and settled
     * first, or !! throws.
     */
    private fun RecyclerView.row(i: Int) = findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * Taps Delete, then confirms in the newest dialog, which is the confirm dialog just opened.
     */
    private fun DuplicateActivity.confirmDelete() {
        click(R.id.deleteButton)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete)!!.performClick()
        settle(500)
    }

    /**
     * null while the gate sheet is not attached.
     */
    private fun DuplicateActivity.sheet() = supportFragmentManager.findFragmentByTag("AdGateBottomSheet") as AdGateBottomSheet?

    @Test
    fun smartCleaningListsTheFiveItemsWithTheirSizesAndOpensTheirScreens() {
        HostStores.install(mediaFolder())
        HostContacts.current!!.add("Ann", "5550102345")
        HostContacts.current!!.add("Ann B", "555-010-2345")
        // Two cached duplicates of 1024 and 512 bytes add up to 1536 B, shown as "1.5 KB" on the
        // first row.
        cached("cached_duplicates", listOf(fake(1, 1024), fake(2, 512)))
        val smart = Robolectric.buildActivity(SmartActivity::class.java).setup().get()
        settle(500)
        val list = smart.v<RecyclerView>(R.id.recyclerViewSmartCleaning)
        @Suppress("UNCHECKED_CAST")
        val items = (list.adapter as ListAdapter<CleaningItem, *>).currentList
        // One row per CleaningType, in the enum's order.
        assertEquals(CleaningType.values().toList(), items.map { it.type })
        // The contacts row reports "1 Found" for Ann and Ann B, whose numbers have the same
        // digits.
        assertEquals(listOf("1.5 KB", "0 B", "0 B", "0 B", "1 Found"), items.map { it.formatSize })
        assertEquals("1.5 KB", list.row(0).findViewById<TextView>(R.id.itemAction)!!.text.toString())

        list.row(0).performClick()
        val review = nextStarted()!!
        assertEquals(DuplicateActivity::class.java.name, review.component!!.className)
        assertEquals("DUPLICATE_PHOTOS", review.getStringExtra("SCAN_TYPE"))

        // Contacts asks for READ_CONTACTS first, and opens once it is granted.
        list.scrollToPosition(4)
        // Lets the list lay out row 4 after the scroll, so row(4) finds its holder.
        settle(200)
        list.row(4).performClick()
        val request = shadowOf(smart).lastRequestedPermission
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions.single())
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)
        // The permission answer is handed to the activity directly, and it then opens the contacts
        // screen.
        smart.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(ContactsActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun theFreeDeleteGoesThroughTheSystemTrashToTheResultAndTheNextMeetsTheAdGate() {
        // a/b and c/d hold the same bytes; b and d are cached as the duplicates to review.
        HostStores.install(mediaFolder("a.jpg" to bytes(1), "b.jpg" to bytes(1), "c.jpg" to bytes(2), "d.jpg" to bytes(2)))
        grantMedia()
        cached("cached_duplicates", listOf(item("b.jpg"), item("d.jpg")))
        val dup = review()
        dup.v<RecyclerView>(R.id.recyclerView).row(0).performClick()
        // Selecting the first row (b.jpg) counts 1 of the 2 reviewed.
        assertEquals("1 of 2 selected", dup.text(R.id.tvSubTitle))
        dup.confirmDelete()

        // The system asks the user; on yes the item is gone and the result follows.
        val request = shadowOf(dup).lastIntentSenderRequest
        // The free delete is counted when the trash request goes out, before the user answers it.
        assertEquals(1, prefs().getInt("delete_trial_count", 0))
        HostMediaStore.current!!.answerTrashRequest(true)
        shadowOf(dup).callOnActivityResult(request.requestCode, Activity.RESULT_OK, Intent())
        settleUntil { dup.isFinishing }
        val result = nextStarted()!!
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertEquals(1, result.getIntExtra("DELETED_COUNT", 0))
        assertEquals("DUPLICATE_PHOTOS", result.getStringExtra("SCAN_TYPE"))
        // Only d.jpg remains in the view model, and the cached count below drops to 1 to match.
        assertEquals(listOf(item("d.jpg")), app.scanViewModel.duplicateImages.value)
        assertEquals(1, prefs("SCAN_CACHE").getInt("cached_count_duplicates", -1))
        assertTrue(dup.isFinishing)

        // The free delete is used: the next one meets the ad gate, and nothing goes to the trash.
        val next = review()
        next.click(R.id.selectAll)
        next.confirmDelete()
        assertNotNull(next.sheet())
        assertNull(shadowOf(next).lastIntentSenderRequest)
    }

    @Test
    fun selectingOneThenAllStopsAtTheFirstThousandAndTheCrossClears() {
        grantMedia()
        // 1001 cached items, one more than select-all will take.
        cached("cached_duplicates", (1..1001).map { fake(it) })
        val dup = review()
        dup.v<RecyclerView>(R.id.recyclerView).row(0).performClick()
        assertEquals("1 of 1001 selected", dup.text(R.id.tvSubTitle))
        assertEquals("Delete (1)", dup.text(R.id.deleteButton))

        // Select-all stops at 1000 of 1001 and says so in a toast.
        dup.click(R.id.selectAll2)
        assertEquals("1000 of 1001 selected", dup.text(R.id.tvSubTitle))
        assertEquals("Selected the first 1000 items", ShadowToast.getTextOfLatestToast())

        // The cross clears the selection, brings the header back and hides the delete bar.
        dup.click(R.id.crossButton)
        assertEquals("Found 1001 duplicate photos", dup.text(R.id.tvSubTitle))
        assertEquals(View.VISIBLE, dup.v<View>(R.id.headerBar).visibility)
        assertEquals(View.GONE, dup.v<View>(R.id.deleteButtonContainer).visibility)

        // A batch from the scan lays the grid out anew: an earlier pick goes, the next one counts alone.
        settle(300)
        dup.v<RecyclerView>(R.id.recyclerView).row(0).performClick()
        // A new batch from the scan rebinds the grid, dropping the pick made at row 0, so the pick
        // at row 1 counts alone as Delete (1).
        app.scanViewModel.appendDuplicateImage(listOf(fake(1002)))
        settle(500)
        dup.v<RecyclerView>(R.id.recyclerView).row(1).performClick()
        assertEquals("Delete (1)", dup.text(R.id.deleteButton))
    }

    @Test
    fun filesOutsideTheMediaStoreGoToTheAppsTrashEachKept() {
        // Two files share the name a.txt in different folders.
        val dir = mediaFolder("one/a.txt" to "first".toByteArray(), "two/a.txt" to "second".toByteArray())
        var done = false
        app.scanViewModel.moveToTrash(app, listOf("one/a.txt", "two/a.txt").map { MediaItem(Uri.fromFile(File(dir, it))) }, { done = true }, {})
        settleUntil { done }
        assertFalse(File(dir, "one/a.txt").exists())
        // Both contents are found in Trash, so the second a.txt did not overwrite the first.
        val trashed = File(app.getExternalFilesDir(null), "Trash").listFiles()!!.map { it.readText() }
        assertEquals(setOf("first", "second"), trashed.toSet())
    }

    @Test
    fun theAdGateOffersProAndItsFailedAdLetsTheDeleteGoOn() {
        // A trial count of 1 means the free delete is used, so the first confirm opens the gate.
        prefs().edit().putInt("delete_trial_count", 1).commit()
        HostStores.install(mediaFolder("c.jpg" to bytes(2), "d.jpg" to bytes(2)))
        grantMedia()
        cached("cached_duplicates", listOf(item("d.jpg")))
        val controller = reviewing().also { settle(500) }
        var dup = controller.get()
        dup.click(R.id.selectAll)
        dup.confirmDelete()
        dup.sheet()!!.requireView().findViewById<View>(R.id.btnGoPro)!!.performClick()
        settle(500)
        assertEquals(PremiumActivity::class.java.name, nextStarted()!!.component!!.className)
        // Going Pro opens PremiumActivity and closes the sheet.
        assertNull(dup.sheet())

        // A sheet the system recreates (rotation) has no caller left to reward: it closes.
        dup.confirmDelete()
        // The recreated activity's sheet closes, since no caller is left to reward.
        dup = controller.recreate().get().also { settle(500) }
        assertNull(dup.sheet())
        // No rewarded ad loads here; the failure path rewards anyway, so the delete goes on.
        dup.click(R.id.selectAll)
        dup.confirmDelete()
        dup.sheet()!!.requireView().findViewById<View>(R.id.btnWatchAd)!!.performClick()
        settle(1000)
        assertNull(dup.sheet())
        // The failed ad still lets the trash request go out, and the trial count rises to 2.
        assertNotNull(shadowOf(dup).lastIntentSenderRequest)
        assertEquals(2, prefs().getInt("delete_trial_count", 0))
    }

    @Test
    fun theResultShowsItsCountsAndPreviewsAndFreeUpSpaceGoesHomeOnAClearedTask() {
        cached("cached_screenshots", listOf(fake(1), fake(2)))
        val result = Robolectric.buildActivity(ResultActivity::class.java, Intent(app, ResultActivity::class.java)
            .putExtra("DELETED_COUNT", 3).putExtra("SCAN_TYPE", "SCREENSHOTS")).setup().get()
        settle(500)
        // The deleted count comes from the DELETED_COUNT extra, and the items count from the two
        // cached screenshots.
        assertEquals("3 items deleted", result.text(R.id.tvDeletedInfo))
        assertEquals("2 items", result.text(R.id.tvItemsCount))
        // With two cached items, the second preview is shown and the third is hidden.
        assertEquals(View.VISIBLE, result.v<View>(R.id.resultImg2).visibility)
        assertEquals(View.GONE, result.v<View>(R.id.resultImg3).visibility)

        result.click(R.id.freeUpSpace)
        val home = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        // Free up space opens Home with both NEW_TASK and CLEAR_TASK set.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0 && home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
