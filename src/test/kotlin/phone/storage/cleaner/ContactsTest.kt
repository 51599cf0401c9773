/*
 * Runs the contacts overview and ContactsListActivity against the HostContacts store, with read
 * and write permission granted up front. A list screen is opened by its CONTACT_TYPE extra; rows
 * are the list's laid-out children, and deletes and restores are confirmed through the newest
 * dialog. Backups live in BackupUtils, so tests check the device's contacts and the saved backups
 * side by side. The cases cover how each card counts, that a list matches its card, backup before
 * delete, the ad gate after the free delete, and restore skipping numbers already on the device.
 */
package phone.storage.cleaner

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract.Contacts
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import phone.storage.cleaner.host.HostContacts
import phone.storage.cleaner.host.HostStores
import phone.storage.cleaner.model.AllContacts
import phone.storage.cleaner.utils.BackupUtils
import phone.storage.cleaner.utils.PremiumUtils
import phone.storage.cleaner.view.activities.ContactsActivity
import phone.storage.cleaner.view.activities.ContactsListActivity

/** The contacts overview and the contacts list, on the host contacts store, on a phone-sized screen (all four cards show). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class ContactsTest {
    private lateinit var device: HostContacts

    @Before
    fun setUp() {
        // Both permissions are granted before any screen starts, so no permission prompt appears.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        HostStores.install(null)
        // The HostContacts store that install just set up; tests add contacts to it and read it
        // back through the content resolver.
        device = HostContacts.current!!
    }

    /**
     * type is one of DUPLICATES, INCOMPLETE, BACKUPS or ALL; the screen is settled before it is
     * returned.
     */
    private fun list(type: String): ContactsListActivity {
        val intent = Intent(app, ContactsListActivity::class.java).putExtra("CONTACT_TYPE", type)
        return Robolectric.buildActivity(ContactsListActivity::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Only rows attached to the RecyclerView, i.e. laid out; count() below gives the adapter's
     * full item count.
     */
    private fun Activity.rows(): List<View> = requireViewById<RecyclerView>(R.id.recyclerView).let { r -> (0 until r.childCount).map(r::getChildAt) }
    private fun Activity.count() = requireViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount
    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun Activity.shown(id: Int) = requireViewById<View>(id).isShown

    /** Pulls a SwipeRefreshLayout down: runs the listener the screen set on it. */
    private fun Activity.pull() {
        // Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, without
        // a drag gesture; the cast fails if the screen set no listener.
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(requireViewById(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        settle()
    }

    /** Confirms the latest delete/restore dialog. */
    private fun confirm() { ShadowDialog.getLatestDialog().requireViewById<View>(R.id.btnDelete).performClick(); settle() }

    /**
     * The device's contact names, sorted by display name.
     */
    private fun deviceNames(): List<String> =
        app.contentResolver.query(Contacts.CONTENT_URI, arrayOf(Contacts.DISPLAY_NAME), null, null, Contacts.DISPLAY_NAME)!!
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    private fun backupNames() = BackupUtils.loadBackups(app).map { it.name }

    @Test
    fun overviewCountsEachKindRefreshesAndOpensItsList() {
        device.add("Ann", "555 123 4567")
        device.add("Anne", "(555) 123-4567")
        device.add("Carl")
        device.add("", "555 987 6543")
        device.add("Dan", "12345")
        BackupUtils.saveBackup(app, listOf(AllContacts("Eve", "5550001111", 9)))
        val overview = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        settle()
        val subtitles = { overview.rows().map { it.requireViewById<TextView>(R.id.tvSubtitle).text.toString() } }
        // Ann and Anne share the digits 5551234567, which counts as 1 duplicate; Carl has no
        // number, one contact has no name and Dan's 12345 is short, which makes 3 incomplete;
        // there is 1 saved backup and 5 contacts.
        assertEquals(listOf("1 duplicates", "3 incomplete contacts", "1 backups", "5 contacts"), subtitles())

        device.add("Fay", "555 222 3333")
        settle() // the screen's contact observer reloads first
        overview.pull()
        // The pull reloads and toasts, and the spinner is off again afterwards.
        assertEquals("Data updated", ShadowToast.getTextOfLatestToast())
        assertEquals("6 contacts", subtitles().last())
        assertFalse(overview.requireViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing)

        // Opens the card whose title is the duplicates title, which starts the list with
        // CONTACT_TYPE DUPLICATES.
        overview.rows().first { it.requireViewById<TextView>(R.id.tvTitle).text == overview.getString(R.string.title_duplicates) }.performClick()
        val next = nextStarted()!!
        assertEquals(ContactsListActivity::class.java.name, next.component?.className)
        assertEquals("DUPLICATES", next.getStringExtra("CONTACT_TYPE"))
    }

    /** Each list holds the contacts its overview card counts, by the same rules. */
    @Test
    fun eachListHoldsWhatItsCardCounts() {
        listOf("5551234567", "555-123-4567", "(555) 1234567").forEachIndexed { i, n -> device.add("Dup$i", n) }
        device.add("Intl", "+1 555 123 4567") // 11 digits: another number, not a duplicate
        device.add("NoNumber")
        device.add("Short", "+44 20")
        BackupUtils.saveBackup(app, listOf(AllContacts("Eve", "5550001111", 9), AllContacts("Fay", "", 10)))
        val overview = Robolectric.buildActivity(ContactsActivity::class.java).setup().get()
        settle()
        val counts = overview.rows().map { it.requireViewById<TextView>(R.id.tvSubtitle).text.split(" ")[0].toInt() }
        // The three spellings of 5551234567 give 2 duplicates; NoNumber and Short give 2
        // incomplete; there are 2 backups and 6 contacts.
        assertEquals(listOf(2, 2, 2, 6), counts)
        listOf("DUPLICATES", "INCOMPLETE", "BACKUPS", "ALL").zip(counts).forEach { (type, count) ->
            assertEquals(type, count, list(type).count())
        }

        // A duplicate deleted from its list is backed up as the device held it.
        val duplicates = list("DUPLICATES")
        // A long press starts selection on the first row.
        duplicates.rows()[0].performLongClick()
        settle(300)
        duplicates.tap(R.id.deleteButton)
        confirm()
        assertEquals("Dup1" to "5551234567", BackupUtils.loadBackups(app).last().let { it.name to it.phone })
    }

    @Test
    fun deleteBacksUpFirstThenTheSecondGoesThroughTheAdGate() {
        listOf("Ann" to "5551234567", "Bob" to "5559876543", "Cid" to "5550001111").forEach { (n, p) -> device.add(n, p) }
        val list = list("ALL")
        // All three contacts are listed; select-all picks them for "Delete (3)", and the cross
        // then hides the delete button.
        assertEquals("3 All Contacts", list.text(R.id.tvSubTitle))
        list.tap(R.id.selectAll)
        assertEquals("Delete (3)", list.text(R.id.tvDelete))
        list.tap(R.id.crossButton)
        assertFalse(list.shown(R.id.deleteButton))

        list.rows()[0].performLongClick()
        settle(300)
        // The long press selects one row, and the button shows that count.
        assertEquals("Delete Contacts (1)", list.text(R.id.deleteButton))
        list.tap(R.id.deleteButton)
        confirm()
        // Ann leaves the device only after being saved to the backups, as the next line checks.
        assertEquals(listOf("Bob", "Cid"), deviceNames())
        assertEquals(listOf("Ann" to "5551234567"), BackupUtils.loadBackups(app).map { it.name to it.phone })
        assertEquals("Deleted 1 contacts (backed up)", ShadowToast.getTextOfLatestToast())
        // The free delete is now used up.
        assertFalse(PremiumUtils.canDelete())

        // the free delete is used: the next one waits behind the ad gate
        list.rows()[0].performLongClick()
        settle(300)
        list.tap(R.id.deleteButton)
        confirm()
        val gate = list.supportFragmentManager.findFragmentByTag("AdGateBottomSheet")!!
        // The gate is up and nothing has been deleted yet.
        assertEquals(listOf("Bob", "Cid"), deviceNames())
        // the rewarded ad fails to load, and the sheet's own failure path lets the delete through
        gate.requireView().requireViewById<View>(R.id.btnWatchAd).performClick()
        // Gives the rewarded ad time to fail, so the sheet's failure path deletes Bob and backs
        // him up.
        settle(3000)
        assertEquals(listOf("Cid"), deviceNames())
        assertEquals(listOf("Ann", "Bob"), backupNames())
        // the backups list offers both; select-all picks them for restoring
        val backups = list("BACKUPS")
        backups.tap(R.id.selectAll)
        assertEquals("Restore", backups.text(R.id.restoreButton))
        assertTrue(backups.shown(R.id.restoreButton))
    }

    @Test
    fun backupsRestoreToTheDeviceOrGoForGood() {
        BackupUtils.saveBackup(app, listOf(AllContacts("Ann", "5551234567", 1), AllContacts("Bob", "5559876543", 2), AllContacts("Cy", "5550001111", 3)))
        device.add("Bob", "5559876543")
        val list = list("BACKUPS")
        assertEquals(3, list.count())
        // A long press selects Ann, and the tap on the next row adds Bob to the selection.
        list.rows()[0].performLongClick()
        settle(300)
        list.rows()[1].performClick()
        settle(300)
        assertTrue(list.shown(R.id.restoreButton) && list.shown(R.id.delButton))
        list.tap(R.id.restoreButton)
        confirm()
        // Bob's number is already on the device, so only Ann is inserted
        assertEquals(listOf("Ann", "Bob"), deviceNames())
        // Both restored entries leave the backups, including Bob, who was skipped; only Cy
        // remains.
        assertEquals(listOf("Cy"), backupNames())
        assertEquals(1, list.count())

        list.rows()[0].performLongClick()
        settle(300)
        // Deleting removes the backup only; the device's contacts stay as they were.
        list.tap(R.id.delButton)
        confirm()
        assertEquals(emptyList<String>(), backupNames())
        assertEquals(listOf("Ann", "Bob"), deviceNames())
        assertTrue(list.shown(R.id.noDataFound))
        list.pull()
        // Refreshing an empty list toasts "No Data Found".
        assertEquals("No Data Found", ShadowToast.getTextOfLatestToast())
    }
}
