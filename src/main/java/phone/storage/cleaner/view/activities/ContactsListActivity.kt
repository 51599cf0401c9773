/*
 * Shows one filtered view of the device's contacts (all, duplicates, incomplete or the saved
 * backups) and lets the user select entries to delete, restore or drop from the backup store. Rows
 * come from a ContactsContract query and pass through applyContacts, which filters them by the
 * contact type from the launching intent and refills contactsList in place, the list handed to the
 * adapter. Every change to selection or data ends in updateHeader, which sets the header, the
 * select-all icon and the action buttons from the adapter's selection count and mode. Deletes back
 * up the selection first, and a content observer reloads the list whenever the contacts provider
 * changes.
 */
package phone.storage.cleaner.view.activities

import android.Manifest
import android.app.AlertDialog
import android.content.ContentProviderOperation
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import phone.storage.cleaner.R
import phone.storage.cleaner.databinding.ActivityContactsListBinding
import phone.storage.cleaner.model.AllContacts
import phone.storage.cleaner.utils.BackupUtils
import phone.storage.cleaner.utils.ContactCache
import phone.storage.cleaner.utils.ContactObserver
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.utils.PermissionUtils
import phone.storage.cleaner.utils.PremiumUtils
import phone.storage.cleaner.view.adapter.AllContactsAdapter
import phone.storage.cleaner.view.bottomsheet.AdGateBottomSheet
import phone.storage.cleaner.viewmodel.UserViewModel
import java.util.Locale

class ContactsListActivity : AppCompatActivity() {


    /**
     * Backing field for binding, set in onCreate and cleared in onDestroy. Reading binding after
     * destroy throws a NullPointerException.
     */
    private var _binding: ActivityContactsListBinding? = null
    /**
     * Kept so onDestroy can unregister the same observer instance that onCreate registered.
     */
    private var contactObserver: ContactObserver? = null
    private val binding get() = _binding!!
    /**
     * Read from the MyApp instance on every access rather than stored in this activity.
     */
    private val userViewModel: UserViewModel
        get() = (application as MyApp).userViewModel

    /**
     * onRequestPermissionsResult uses these request codes to tell apart the read-and-write request
     * made at load and the write-only request made before a delete.
     */
    private val REQUEST_CONTACTS = 100
    private val REQUEST_WRITE_CONTACTS = 101
    /**
     * Holds a delete deferred while WRITE_CONTACTS is requested. It runs once and is cleared when
     * the permission is granted.
     */
    private var pendingDeleteAction: (() -> Unit)? = null
    /**
     * Mirrors the latest value emitted by userViewModel.isPremium().
     */
    private var isPremium = false
    /**
     * Uses the same APP_PREFS file as attachBaseContext. It is lazy because the activity's own
     * context is not usable until attachBaseContext has run.
     */
    private val prefs by lazy {
        getSharedPreferences("APP_PREFS", MODE_PRIVATE)
    }
    /**
     * The single list instance passed to the adapter. applyContacts clears and refills it rather
     * than replacing it, and toggleSelectAll edits its isSelected flags directly.
     */
    val contactsList: MutableList<AllContacts> = mutableListOf()
    /**
     * Created in setUpRecyclerView, which onCreate calls before loading contacts or observing
     * premium state, because both of those touch it.
     */
    lateinit var allContactsAdapter: AllContactsAdapter
    /**
     * One of ALL, DUPLICATES, INCOMPLETE or BACKUPS, read from the intent in onCreate. Any other
     * value falls back to showing every contact.
     */
    private var contactType: String = "ALL"
    /**
     * Applies the saved app language before the activity is created. The stored code defaults to
     * the device language, and the context is wrapped only when that code differs from the current
     * locale. For example, a saved "fr" on an "en" device gives a French context, while a matching
     * value passes newBase through unchanged.
     */
    override fun attachBaseContext(newBase: Context) {

        // Prefs are read from newBase because the activity's own getSharedPreferences is not
        // available until super.attachBaseContext returns.
        val prefs = newBase.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
        val lang = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"

        val currentLocale = LocaleHelper.getCurrentLocale(newBase)

        val contextToUse = if (currentLocale.language != lang) {
            LocaleHelper.setLocale(newBase, lang)
        } else {
            newBase
        }

        super.attachBaseContext(contextToUse)
    }


    /**
     * Order matters here: setUpRecyclerView creates the adapter before
     * checkPermissionAndLoadContacts and observePremiumStatus, because both reach
     * allContactsAdapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = ActivityContactsListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // On any contacts change the cache is dropped first so that the forced reload reads the
        // provider. The view model is notified afterwards.
        contactObserver = ContactObserver(this) {
            ContactCache.clear(this)
            loadContactsFromDevice(true)
            userViewModel.notifyContactsChanged()
        }

        // The true flag also reports changes under descendant URIs of Contacts.CONTENT_URI.
        // onDestroy unregisters this observer.
        contentResolver.registerContentObserver(
            ContactsContract.Contacts.CONTENT_URI,
            true,
            contactObserver!!
        )

        window.statusBarColor = ContextCompat.getColor(
            this,
            R.color.white
        )
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        // Because the window draws edge to edge, the root is padded by the system bar insets so
        // content does not sit under the status or navigation bar. The insets are returned
        // unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }
        // Missing extras fall back to the ALL type and the all_contacts title.
        contactType = intent.getStringExtra("CONTACT_TYPE") ?: "ALL"
        val title = intent.getStringExtra("CONTACT_TITLE") ?: getString(R.string.all_contacts)
        binding.tvTitle.text = title

        setUpRecyclerView()
        setUpListeners()
        checkPermissionAndLoadContacts()
        observePremiumStatus()
    }

    /**
     * Backs up the selection, deletes it through the adapter on the calling thread, then reloads
     * and resets the selection. Unlike performContactDelete, it does no permission check and does
     * not count a delete trial.
     */
    private fun executeDelete() {
        val selected = allContactsAdapter.getSelectedContacts()
        BackupUtils.saveBackup(this, selected)
        val deletedCount = allContactsAdapter.deleteSelectedFromDevice(contentResolver)
        ContactCache.clear(this)
        loadContactsFromDevice(true)
        allContactsAdapter.multiSelectMode = false
        allContactsAdapter.clearSelection()
        updateHeader()

        Toast.makeText(this, "Deleted $deletedCount contacts (backed up)", Toast.LENGTH_SHORT).show()
        updatePremiumIcons()
    }


    /**
     * Registers two observers on the same LiveData. The first refreshes the gated icon and the
     * header, and the second sets the icon from the premium flag alone. Both write premiumIcon, so
     * whichever runs last decides its visibility.
     */
    private fun observePremiumStatus() {
        userViewModel.isPremium().observe(this) { premium ->
            isPremium = premium
            val selectedCount = allContactsAdapter.getSelectedCount()
            val totalCount = contactsList.size
            updatePremiumIconVisibility(selectedCount, totalCount)
            updateHeader()
        }
        userViewModel.isPremium().observe(this) { premium ->
            updatePremiumUI(premium)
        }
    }

    /**
     * Premium users never see the icon; every other user does.
     */
    private fun updatePremiumUI(isPremium: Boolean) {
            binding.premiumIcon.visibility = if (!isPremium) View.VISIBLE else View.GONE
    }
    private fun updatePremiumIconVisibility(selectedCount: Int = 0, totalCount: Int = 0) {
        val hasDeletedOnce = prefs.getBoolean("HAS_DELETED_ONCE", false)
        // Premium gating is switched off here, so the icon always ends up hidden
        val premiumUser = true
        // The icon would show only when all three hold: a non-premium user, at least one selected
        // row and a stored HAS_DELETED_ONCE flag.
        val shouldShow =
            !premiumUser && selectedCount > 0 && hasDeletedOnce
        binding.premiumIcon.visibility = if (shouldShow) View.VISIBLE else View.GONE
    }

    /**
     * The adapter invokes this callback on each selection change. Multi-select mode follows
     * whether anything is selected, so deselecting the last row turns it off, and then the header
     * is redrawn.
     */
    private fun setUpRecyclerView() {
        allContactsAdapter = AllContactsAdapter(contactsList) {
            val selectedCount = allContactsAdapter.getSelectedCount()
            if (selectedCount > 0) {
                allContactsAdapter.multiSelectMode = true

            } else {
                allContactsAdapter.multiSelectMode = false
            }
            updateHeader()
        }
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = allContactsAdapter
    }

     /**
      * Rebuilds the header from current state in four cases. An empty list shows the no-data view.
      * Multi-select with a selection swaps to headerBar2 and the action buttons. Multi-select with
      * nothing selected leaves multi-select and clears it. Otherwise the normal header shows a
      * count subtitle.
      */
     fun updateHeader() {
         val selectedCount = allContactsAdapter.getSelectedCount()
         val totalCount = contactsList.size
         val isBackups = contactType == "BACKUPS"

         // The empty list takes priority over selection state and returns early, hiding the delete
         // container and both select-all icons.
         if (contactsList.isEmpty()) {
             binding.noDataFound.visibility = View.VISIBLE
             binding.recyclerView.visibility = View.GONE

             binding.headerBar.visibility = View.VISIBLE
             binding.headerBar2.visibility = View.GONE
             binding.deleteButtonContainer.visibility = View.GONE
             binding.selectAll.visibility = View.GONE
             binding.selectAll2.visibility = View.GONE
             return
         }

         binding.noDataFound.visibility = View.GONE
         binding.recyclerView.visibility = View.VISIBLE

         if (allContactsAdapter.multiSelectMode) {
             if (selectedCount > 0) {
                 binding.headerBar.visibility = View.GONE
                 binding.headerBar2.visibility = View.VISIBLE
                 binding.selectAll.visibility = View.GONE
                 binding.selectAll2.visibility = View.VISIBLE
                 // The icon reflects full selection: 5 of 5 selected shows done, while 4 of 5
                 // shows place.
                 binding.selectAll2.setImageResource(
                     if (selectedCount == totalCount) R.drawable.done else R.drawable.place
                 )

                 // Backups get the restore panel in place of the delete container, and tvDelete
                 // reuses the restore string with the count.
                 if (isBackups) {
                     binding.deleteButtonContainer.visibility = View.GONE
                     binding.buttonPanel.visibility = View.VISIBLE
                     binding.deleteButton.visibility = View.GONE
                     binding.restoreButton.visibility = View.VISIBLE
                     binding.tvDelete.text = getString(R.string.restore, selectedCount)
                     binding.restoreButton.text =
                         getString(R.string.restore, selectedCount)

                 } else {
                     binding.deleteButtonContainer.visibility = View.VISIBLE
                     binding.buttonPanel.visibility = View.GONE
                     binding.deleteButton.visibility = View.VISIBLE
                     binding.restoreButton.visibility = View.GONE
                     binding.tvDelete.text =
                         getString(R.string.delete_with_count, selectedCount)
                     binding.deleteButton.text =
                         getString(R.string.delete_contacts, selectedCount)

                 }

             } else {
                 // Reached when multi-select is on but nothing is selected, for example after
                 // toggleSelectAll clears every row. The mode is switched off here.
                 allContactsAdapter.multiSelectMode = false
                 allContactsAdapter.clearSelection()

                 binding.headerBar.visibility = View.VISIBLE
                 binding.headerBar2.visibility = View.GONE
                 binding.deleteButtonContainer.visibility = View.GONE
                 binding.buttonPanel.visibility = View.GONE
                 binding.restoreButton.visibility = View.GONE
                 binding.deleteButton.visibility = View.GONE
                 binding.selectAll.visibility = View.VISIBLE
                 binding.selectAll.setImageResource(R.drawable.place)
                 binding.selectAll2.visibility = View.GONE
             }
         } else {
             binding.headerBar.visibility = View.VISIBLE
             binding.headerBar2.visibility = View.GONE
             binding.deleteButtonContainer.visibility = View.GONE
             binding.buttonPanel.visibility = View.GONE
             binding.restoreButton.visibility = View.GONE
             binding.deleteButton.visibility = View.GONE

             // The subtitle is set only in this branch, outside multi-select, so it keeps its last
             // value while the user is selecting. For example, 12 duplicates give "12 Duplicate
             // Contacts", and backups show the bare count.
             binding.tvSubTitle.text = when (contactType) {
                 "DUPLICATES" -> "$totalCount Duplicate Contacts"
                 "INCOMPLETE" -> "$totalCount Incomplete Contacts"
                 "ALL" -> "$totalCount All Contacts"
                 "BACKUPS" -> "$totalCount"
                 else -> "$totalCount Contacts"
             }

             binding.selectAll.visibility = View.VISIBLE
             binding.selectAll.setImageResource(R.drawable.place)
             binding.selectAll2.visibility = View.GONE
         }
    }

    /**
     * Wires every button once from onCreate. Each action works on the selection captured at click
     * time.
     */
    private fun setUpListeners() {
        binding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.selectAll.setOnClickListener { toggleSelectAll() }
        binding.selectAll2.setOnClickListener { toggleSelectAll() }
        // Leaves multi-select and drops every selection without touching any data.
        binding.crossButton.setOnClickListener {
            allContactsAdapter.multiSelectMode = false
            allContactsAdapter.clearSelection()
            updateHeader()
        }

        // The cache is cleared first, on the main thread, and then refreshContacts runs in the
        // same coroutine.
        binding.swipeRefreshLayout.setOnRefreshListener {
            lifecycleScope.launch {
                ContactCache.clear(this@ContactsListActivity)
                refreshContacts(binding)
            }
        }
        // Delete flow: an empty selection is refused with a toast. Otherwise the confirm dialog
        // runs, and the delete goes ahead directly when PremiumUtils.canDelete allows it, or only
        // after the ad gate sheet calls back.
        binding.deleteButton.setOnClickListener {
            val selected = allContactsAdapter.getSelectedContacts()

            if (selected.isEmpty()) {
                Toast.makeText(this, "No contacts selected", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            showDeleteDialog {

                if (PremiumUtils.canDelete()) {
                    // A new list copied from the captured selection is passed on.
                    executeContactDelete(selected.toMutableList())
                } else {
                    AdGateBottomSheet.show(supportFragmentManager) {
                        executeContactDelete(selected.toMutableList())
                    }
                }
            }
        }
        // Restore flow for backup entries, run on the IO dispatcher after confirmation. Each entry
        // is written as a new raw contact, then restored entries are removed from the backup store
        // and the list reloads on the main thread.
        binding.restoreButton.setOnClickListener {
            val selected = allContactsAdapter.getSelectedContacts()

            if (selected.isEmpty()) {
                Toast.makeText(this, "No contacts selected", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            showRestoreDialog {
                lifecycleScope.launch(Dispatchers.IO) {
                    val failed = mutableListOf<AllContacts>()
                    for (contact in selected) {
                        // Skip contacts whose number is already on the device
                        if (contact.phone.isNotBlank() && getContactIdByPhone(contact.phone) != null) continue

                        // The back references to index 0 take the id of the raw contact inserted
                        // by this first operation, so the name and phone rows join the new
                        // contact. ACCOUNT_TYPE and ACCOUNT_NAME are left null.
                        val ops = arrayListOf<ContentProviderOperation>()
                        ops.add(
                            ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                                .build()
                        )
                        ops.add(
                            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                                )
                                .withValue(
                                    ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                    contact.name
                                )
                                .build()
                        )
                        // Entries with a blank phone get only a name row, and every restored phone
                        // is stored with the mobile type.
                        if (contact.phone.isNotBlank()) {
                            ops.add(
                                ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                    .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                                    .withValue(
                                        ContactsContract.Data.MIMETYPE,
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                    )
                                    .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, contact.phone)
                                    .withValue(
                                        ContactsContract.CommonDataKinds.Phone.TYPE,
                                        ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE
                                    )
                                    .build()
                            )
                        }
                        try {
                            // Each contact is a separate batch. A failure keeps only that contact
                            // in the backup and the loop continues with the next one.
                            contentResolver.applyBatch(ContactsContract.AUTHORITY, ops)
                        } catch (e: Exception) {
                            failed.add(contact)
                            continue
                        }
                    }

                    // Drop the restored entries from the backup list
                    val restored = selected - failed.toSet()
                    // restored is selected minus failed, so an entry skipped because its number
                    // already exists also counts as restored and leaves the backup. Backups are
                    // matched on exact name and phone, so every backup copy with the same pair is
                    // removed.
                    val remaining = BackupUtils.loadBackups(this@ContactsListActivity)
                        .filterNot { backup -> restored.any { it.name == backup.name && it.phone == backup.phone } }
                    // The store is cleared and then rewritten with what remains. When nothing
                    // remains it stays empty, so restoring 3 of 3 backups leaves no saved backup.
                    BackupUtils.clearBackups(this@ContactsListActivity)
                    if (remaining.isNotEmpty()) {
                        BackupUtils.saveBackup(this@ContactsListActivity, remaining)
                    }

                    // The cache and adapter are touched back on the main thread, and then the
                    // forced reload refetches the list.
                    withContext(Dispatchers.Main) {
                        ContactCache.clear(this@ContactsListActivity)
                        allContactsAdapter.multiSelectMode = false
                        allContactsAdapter.clearSelection()
                        loadContactsFromDevice(true)
                    }
                }
            }
        }
        // Removes the selected entries from the backup store only; device contacts are not
        // touched. Matching uses exact name and phone.
        binding.delButton.setOnClickListener {
            val selected = allContactsAdapter.getSelectedContacts()

            if (selected.isEmpty()) {
                Toast.makeText(this, "No contacts selected", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            showPermanentDeleteDialog {
                lifecycleScope.launch(Dispatchers.IO) {
                    val remaining = BackupUtils.loadBackups(this@ContactsListActivity)
                        .filterNot { backup -> selected.any { it.name == backup.name && it.phone == backup.phone } }
                    BackupUtils.clearBackups(this@ContactsListActivity)
                    if (remaining.isNotEmpty()) {
                        BackupUtils.saveBackup(this@ContactsListActivity, remaining)
                    }

                    withContext(Dispatchers.Main) {
                        allContactsAdapter.multiSelectMode = false
                        allContactsAdapter.clearSelection()
                        loadContactsFromDevice(true)
                    }
                }
            }
        }
    }
    /**
     * Deletes right away when WRITE_CONTACTS is held. Otherwise it stores the delete in
     * pendingDeleteAction and requests the permission, and onRequestPermissionsResult runs the
     * stored delete on grant.
     */
    private fun executeContactDelete(selected: MutableList<AllContacts>) {

        if (hasWriteContactsPermission()) {
            performContactDelete(selected)
        } else {
            pendingDeleteAction = { performContactDelete(selected) }
            requestWriteContactsPermission()
        }
    }
    /**
     * Saves the backup on the IO dispatcher before any device delete, so a saved copy exists
     * first. The device delete uses the adapter's current selection, not the selected argument, so
     * the selection must still be intact when this runs. After that the cache is cleared, the list
     * is reloaded and one delete trial is counted.
     */
    private fun performContactDelete(selected: MutableList<AllContacts>) {

        lifecycleScope.launch(Dispatchers.IO) {

            BackupUtils.saveBackup(this@ContactsListActivity, selected)

            withContext(Dispatchers.Main) {
                val deletedCount = allContactsAdapter.deleteSelectedFromDevice(contentResolver)
                ContactCache.clear(this@ContactsListActivity)
                loadContactsFromDevice(true)
                allContactsAdapter.multiSelectMode = false
                allContactsAdapter.clearSelection()
                updateHeader()
                Toast.makeText(
                    this@ContactsListActivity,
                    "Deleted $deletedCount contacts (backed up)",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // Runs after the main-thread block returns, still on the IO dispatcher.
            PremiumUtils.incrementDeleteTrial()
        }
    }

    /**
     * Confirms removal from the backup store, with a red delete button. The dialog is not
     * cancelable, so only its two buttons close it.
     */
    private fun showPermanentDeleteDialog(onConfirm: () -> Unit) {
        val view = layoutInflater.inflate(R.layout.dialod_permanent_delete, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()

        // Each !! assertion throws if the inflated layout lacks that id.
        val cancel = view.findViewById<MaterialButton>(R.id.btnCancel)!!
        val delete = view.findViewById<MaterialButton>(R.id.btnDelete)!!
        val title = view.findViewById<TextView>(R.id.tvTitle)!!
        val message = view.findViewById<TextView>(R.id.tvMessage)!!

        title.text = getString(R.string.delete_permanently)
        message.text = getString(R.string.are_you_sure_you_want_to_delete_this_item)
        delete.text = getString(R.string.delete)
        cancel.text = getString(R.string.cancel)

        delete.backgroundTintList = ContextCompat.getColorStateList(this, android.R.color.holo_red_dark)
        delete.setTextColor(ContextCompat.getColor(this, android.R.color.white))


        cancel.setOnClickListener { dialog.dismiss() }
        delete.setOnClickListener {
            // The dialog is dismissed before onConfirm, so the callback runs with the dialog
            // already closed.
            dialog.dismiss()
            onConfirm()
        }

        dialog.show()
    }

    /**
     * Reuses the delete layout with restore texts; the confirm button keeps its btnDelete id.
     */
    private fun showRestoreDialog(onConfirm: () -> Unit) {
        val view = layoutInflater.inflate(R.layout.dialog_delete, null)
        val dialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()

        val cancel = view.findViewById<MaterialButton>(R.id.btnCancel)!!
        val delete = view.findViewById<MaterialButton>(R.id.btnDelete)!!
        val title = view.findViewById<TextView>(R.id.tvTitle)!!
        val message = view.findViewById<TextView>(R.id.tvMessage)!!

        title.text = getString(R.string.restore)
        message.text = getString(R.string.are_you_sure_you_want_to_restore)
        delete.text = getString(R.string.restore)
        cancel.text = getString(R.string.cancel)

        delete.setOnClickListener {
            dialog.dismiss()
            onConfirm()
        }
        cancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Returns the _ID of the first PhoneLookup match for the number, or null when no row matches
     * or the query returns no cursor. The number is URI-encoded because it becomes a path segment
     * of the filter URI. use closes the cursor even on the early return.
     */
    internal fun getContactIdByPhone(phoneNumber: String): Long? {
        val uri = Uri.withAppendedPath(
            ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phoneNumber)
        )

        val cursor = contentResolver.query(
            uri,
            arrayOf(ContactsContract.PhoneLookup._ID),
            null,
            null,
            null
        )

        cursor?.use {
            if (it.moveToFirst()) {
                return it.getLong(it.getColumnIndex(ContactsContract.PhoneLookup._ID))
            }
        }

        return null
    }


    private fun hasWriteContactsPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The result comes back to onRequestPermissionsResult under REQUEST_WRITE_CONTACTS.
     */
    private fun requestWriteContactsPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_CONTACTS),
            REQUEST_WRITE_CONTACTS
        )
    }

    /**
     * Shows premiumIcon only while PremiumUtils.canDelete is false. It is called from onResume and
     * executeDelete, and the premium observers can later overwrite the same view.
     */
    private fun updatePremiumIcons() {
        val canDelete = PremiumUtils.canDelete()

        if (canDelete) {
            binding.premiumIcon.visibility = View.GONE
        } else {
            binding.premiumIcon.visibility = View.VISIBLE
        }
    }


    /**
     * Turns on multi-select, then sets every row to the opposite of "all selected". With 2 of 5
     * selected, all 5 become selected; with 5 of 5, all are cleared and updateHeader then leaves
     * multi-select. On an empty list nothing changes and the empty view shows.
     */
    private fun toggleSelectAll() {
        allContactsAdapter.multiSelectMode = true
        val allSelected = contactsList.all { it.isSelected }

        contactsList.forEach { it.isSelected = !allSelected }

        allContactsAdapter.notifyDataSetChanged()
        updateHeader()
    }

    /**
     * Uses the same layout as the restore dialog, but sets only the title and message, so the
     * buttons keep the layout's own texts.
     */
    private fun showDeleteDialog(onConfirm: () -> Unit) {
        val view = layoutInflater.inflate(R.layout.dialog_delete, null)
        val dialog = AlertDialog.Builder(this)
            .setView(view)
            .setCancelable(false)
            .create()


        val cancel = view.findViewById<MaterialButton>(R.id.btnCancel)!!
        val delete = view.findViewById<MaterialButton>(R.id.btnDelete)!!
        val title = view.findViewById<TextView>(R.id.tvTitle)!!
        val message = view.findViewById<TextView>(R.id.tvMessage)!!


        title.text = getString(R.string.delete_permanently)
        message.text = getString(R.string.are_you_sure_you_want_to_delete_this_item)

        cancel.setOnClickListener { dialog.dismiss() }
        delete.setOnClickListener {

            dialog.dismiss()
            onConfirm()
        }
        dialog.show()
    }


    /**
     * With contacts permission, the list loads without forcing a reload. Otherwise read and write
     * are requested together, and loading waits for the result.
     */
    private fun checkPermissionAndLoadContacts() {
        if (PermissionUtils.hasContactsPermission(this)) {
            loadContactsFromDevice(false)
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS
                ),
                REQUEST_CONTACTS
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Loading needs every requested permission. A partial grant, for example read without
        // write, only shows a toast.
        if (requestCode == REQUEST_CONTACTS) {
            if (grantResults.isNotEmpty() &&
                grantResults.all { it == PackageManager.PERMISSION_GRANTED }
            ) {
                loadContactsFromDevice(false)
            } else {
                Toast.makeText(this, getString(R.string.permission_required), Toast.LENGTH_SHORT).show()
            }
        }

        if (requestCode == REQUEST_WRITE_CONTACTS) {
            // Only the first result is checked because this request asks for a single permission.
            // On denial the selection is dropped and the header is reset.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pendingDeleteAction?.invoke()
                pendingDeleteAction = null
            } else {
                Toast.makeText(
                    this,
                    "Write permission required to delete contacts",
                    Toast.LENGTH_LONG
                ).show()
                allContactsAdapter.multiSelectMode = false
                allContactsAdapter.clearSelection()
                updateHeader()
            }
        }
    }

    /**
     * Starts fetchAndApplyContacts on the IO dispatcher in lifecycleScope, so the work is
     * cancelled when the activity is destroyed. Callers pass true after any change to the data or
     * the cache.
     */
    internal fun loadContactsFromDevice(forceReload: Boolean = false) {
        lifecycleScope.launch(Dispatchers.IO) { fetchAndApplyContacts(forceReload) }
    }

    /**
     * Runs blocking provider queries: one over all contacts sorted by display name, plus one phone
     * query for each contact that has a number. Only that contact's first number is kept. A null
     * name becomes "", and a contact without numbers gets "" as its phone.
     */
    internal fun fetchContactsFromDevice(): List<AllContacts> {
        val list = mutableListOf<AllContacts>()

        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.DISPLAY_NAME,
                ContactsContract.Contacts.HAS_PHONE_NUMBER
            ),
            null,
            null,
            ContactsContract.Contacts.DISPLAY_NAME + " ASC"
        )

        cursor?.use {
            val idIndex = it.getColumnIndex(ContactsContract.Contacts._ID)
            val nameIndex = it.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
            val hasNumberIndex = it.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)

            while (it.moveToNext()) {
                val contactId = it.getLong(idIndex)
                val name = it.getString(nameIndex) ?: ""
                // HAS_PHONE_NUMBER is 1 or 0, and the phone query is skipped for 0.
                val hasNumber = it.getInt(hasNumberIndex)
                var phone = ""

                if (hasNumber > 0) {
                    val phonesCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        arrayOf(contactId.toString()),
                        null
                    )

                    phonesCursor?.use { p ->
                        if (p.moveToFirst()) {
                            val phoneIndex =
                                p.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                            val rawNumber = p.getString(phoneIndex)

                            // normalizeNumber drops formatting characters, so "(555) 123-4567"
                            // becomes "5551234567".
                            phone = PhoneNumberUtils.normalizeNumber(rawNumber)
                        }
                    }
                }

                val contact = AllContacts(
                    name = name,
                    phone = phone,
                    id = contactId
                )

                list.add(contact)
            }
        }

        return list
    }

    /**
     * Filters the fetched list for the current type and refills contactsList in place, then
     * notifies the adapter and redraws the header. Because it touches views, it must run on the
     * main thread. BACKUPS ignores the argument and reads the backup store instead.
     */
    internal fun applyContacts(allContacts: List<AllContacts>) {
        val filtered = when (contactType) {
            "ALL" -> allContacts
            "DUPLICATES" -> findDuplicates(allContacts)
            // Incomplete: a blank name, or a first number with fewer than 10 digits (no number always
            // counts). Taken from the list already fetched off the main thread.
            "INCOMPLETE" -> allContacts.filter { it.name.isBlank() || it.phone.replace(Regex("\\D"), "").length < 10 }
            "BACKUPS" -> loadBackups()
            else -> allContacts
        }

        // clear and addAll keep the same list instance that the adapter was given.
        contactsList.clear()
        contactsList.addAll(filtered)

        allContactsAdapter.notifyDataSetChanged()
        updateHeader()
    }

    /**
     * Returns only the second and later entries of each group, leaving out the first entry that
     * has a given number. For example, three contacts with the digits 5551234567 give two
     * duplicates. Order follows the input, so the entry that comes first in display-name order is
     * the one kept.
     */
    private fun findDuplicates(allContacts: List<AllContacts>): List<AllContacts> {
        // Entries with a blank name or phone are dropped. The rest are compared with a lowercased
        // name and a digits-only phone, and returned as stored, so a backup keeps their data.
        val cleaned = allContacts.filter { it.name.isNotBlank() && it.phone.isNotBlank() }
            .map {
                it to it.copy(
                    name = it.name.trim().lowercase(),
                    phone = it.phone.replace(Regex("\\D"), "")
                )
            }

        val seen = LinkedHashSet<String>()
        val duplicates = mutableListOf<AllContacts>()

        cleaned.forEach { (stored, contact) ->
            val number = contact.phone
            // Numbers under 10 digits never count as duplicates, so "12345" is skipped.
            if (number.length < 10) return@forEach

            // The key is the digits-only number, so two entries with the same digits but different
            // names still match.
            val key = number.ifEmpty { contact.name }

            if (key in seen) {
                duplicates.add(stored)
            } else {
                seen.add(key)
            }
        }

        return duplicates
    }

    private fun loadBackups(): List<AllContacts> {
        return BackupUtils.loadBackups(this)
    }

    /**
     * Clears every saved backup, shows a toast and forces a reload so that a BACKUPS list empties.
     */
    private fun clearAllBackups() {
        BackupUtils.clearBackups(this)
        Toast.makeText(this, "All backups cleared", Toast.LENGTH_SHORT).show()
        loadContactsFromDevice(true)  // Reload to remove from list
    }

    /**
     * Unregisters the observer registered in onCreate and drops the binding; binding must not be
     * read after this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        contactObserver?.let {
            contentResolver.unregisterContentObserver(it)
        }
        _binding = null
    }

    /**
     * An empty list triggers a load without forcing; otherwise the existing rows and header are
     * redrawn. The view model is then asked to refresh the premium status.
     */
    override fun onResume() {
        super.onResume()
        updatePremiumIcons()
        if (contactsList.isEmpty()) {
            loadContactsFromDevice(false)
        } else {
            allContactsAdapter.notifyDataSetChanged()
            updateHeader()
        }
        userViewModel.refreshPremiumStatus()
    }
    /**
     * While a selection is active, back only leaves multi-select; a second press closes the
     * screen.
     */
    override fun onBackPressed() {
        if (allContactsAdapter.multiSelectMode && allContactsAdapter.getSelectedCount() > 0) {
            allContactsAdapter.multiSelectMode = false
            allContactsAdapter.clearSelection()
            updateHeader()
        } else {
            super.onBackPressed()
        }
    }

}
