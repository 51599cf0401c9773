/*
 * Shows a contacts summary screen with four cards (duplicates, incomplete, backups, all contacts)
 * whose counts come from the contacts provider and from stored preferences. Once contacts
 * permission is granted, loadContactsAsync computes the counts on the IO dispatcher and passes the
 * card list to updateRecyclerView on the main thread. A reload is triggered by swipe-to-refresh, a
 * ContentObserver on the contacts URI, a view-model trigger, and resuming after the list screen.
 * loadJob holds the single in-flight load, and each new load cancels the previous one. Tapping a
 * card opens ContactsListActivity with a type string chosen from the card's title.
 */
package phone.storage.cleaner.view.activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.telephony.PhoneNumberUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import phone.storage.cleaner.R
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.AdsManager
import phone.storage.cleaner.databinding.ActivityContactsBinding
import phone.storage.cleaner.model.AllContacts
import phone.storage.cleaner.model.ContactCard
import phone.storage.cleaner.model.ContactData
import phone.storage.cleaner.utils.ContactCache
import phone.storage.cleaner.utils.ContactObserver
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.MyApp
import phone.storage.cleaner.utils.PermissionUtils
import phone.storage.cleaner.view.adapter.ContactsAdapter
import phone.storage.cleaner.viewmodel.UserViewModel

class ContactsActivity : AppCompatActivity() {
    /**
     * Set in onCreate and cleared in onDestroy; after that the binding getter throws, so late
     * callbacks check _binding first.
     */
    private var _binding: ActivityContactsBinding? = null
    private val binding get() = _binding!!
    /**
     * Read from the application object on every access, so this screen shares the view model with
     * other screens.
     */
    private val userViewModel: UserViewModel
        get() = (application as MyApp).userViewModel
    private var adapter: ContactsAdapter? = null
    private var contactObserver: ContactObserver? = null
    /**
     * The only running count job; replaced and cancelled by each new load and cancelled again in
     * onDestroy.
     */
    private var loadJob: Job? = null
    /**
     * Time in milliseconds of the last accepted card tap, used for the one-second debounce in
     * handleContactCardClick.
     */
    private var lastClickTime = 0L
    private val CONTACTS_PERMISSION_REQUEST = 1001
    /**
     * Set when a card opens the list screen and consumed by onResume to force one reload on
     * return.
     */
    private var returnedFromContactsList = false


    /**
     * Wraps the base context only when the stored language differs from the current locale. For
     * example, stored "fr" with current "en" calls setLocale, while "en" with "en" passes newBase
     * through. If nothing is stored, the device language is the default.
     */
    override fun attachBaseContext(newBase: Context) {
        val prefs = newBase.getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        val langCode = prefs.getString("APP_LANGUAGE", Locale.getDefault().language) ?: "en"

        val currentLocale = LocaleHelper.getCurrentLocale(newBase)
        val newContext = if (currentLocale.language != langCode) {
            LocaleHelper.setLocale(newBase, langCode)
        } else {
            newBase
        }
        super.attachBaseContext(newContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        _binding = ActivityContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Status bar color
        window.statusBarColor = ContextCompat.getColor(this, R.color.white)
        // Dark status bar icons, so they stay visible on the white status bar.
        WindowInsetsControllerCompat(window, window.decorView).apply { isAppearanceLightStatusBars = true
        }

        // EdgeToEdge insets
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // With edge-to-edge, the system bar sizes become root padding so content is not drawn
            // under the bars; the insets are returned unconsumed.
            view.updatePadding(
                left = systemBars.left,
                top = systemBars.top,
                right = systemBars.right,
                bottom = systemBars.bottom
            )
            insets
        }

        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        setUpListeners()
        // Must run after the binding is set, because a granted permission starts a load that
        // touches swipeRefreshLayout.
        checkAndRequestContactsPermission()

        showNativeAd()

    }

    /**
     * Loads or reuses a native ad only when AdConst allows it, and hides the placeholder
     * otherwise. The success callback checks _binding because it can arrive after onDestroy. On
     * failure the placeholder is left as it is.
     */
    private fun showNativeAd() {

        if (AdConst.canShowAd(true)) {
            AdsManager.getOrLoadNativeAd(
                activity = this,
                adId = AdConst.native_similarcontacts,
                adKey = AdConst.CONTACTS_N,
                remoteValue = AdConst.isSimilarContactsShow
                , onSuccess = { ad ->
                    if (_binding != null) {
                        AdsManager.showNative(
                            activity = this,
                            nativeAd = ad,
                            adPlaceHolder = binding.tabNative,
                            nativeAdLayoutRes = com.google.android.ads.nativetemplates.R.layout.gnt_medium_template_view,
                            containerShimmerLoading = binding.shimmerAds.shimmerNativeLarge
                        )
                    }
                },
                onFail = {

                },
            )
        } else {
            binding.tabNative.visibility = View.GONE
        }


    }

    /**
     * Wires two refresh sources, both of which reload without a toast: the view model's
     * contactChangeTrigger LiveData, and a ContentObserver on the contacts table. The observer
     * also clears ContactCache and notifies the view model. Returns early without permission, so
     * nothing is registered until access is granted.
     */
    private fun setupContactObserver() {
        if (!PermissionUtils.hasContactsPermission(this)) return
        // Bound to this activity's lifecycle, so updates are delivered only while it is started.
        userViewModel.contactChangeTrigger.observe(this) {
            Log.d("ContactsActivity", "Contact data changed — refreshing automatically")
            loadContactsAsync(showToast = false)
        }

        contactObserver = ContactObserver(this) {
            Log.d("ContactsActivity", "Contact database changed - reloading")
            ContactCache.clear(this)
            loadContactsAsync(showToast = false)
            userViewModel.notifyContactsChanged()

        }

        // Passing true also reports changes under descendant URIs of the contacts table.
        contentResolver.registerContentObserver(
            ContactsContract.Contacts.CONTENT_URI,
            true,
            contactObserver!!
        )
    }


    /**
     * Cancels any running load, shows the refresh spinner, then computes the four counts one after
     * another on IO. Only the last started load reaches the UI. Any failure in a count query hides
     * the spinner and shows an error toast.
     */
    private fun loadContactsAsync(showToast: Boolean = true) {
        if (!PermissionUtils.hasContactsPermission(this)) {
            return
        }

        loadJob?.cancel()
        binding.swipeRefreshLayout.isRefreshing = true

        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            try {
                val duplicates = getDuplicateContactsCount()
                val incomplete = getIncompleteContactsCount()
                val backups = getBackupsCount()
                val all = getAllContactsCount()


                // These titles are matched again in handleContactCardClick, so a card's title
                // string decides which list type is opened.
                val cardList = listOf(
                    ContactCard(getString(R.string.title_duplicates), getString(R.string.duplicates_count, duplicates)),
                    ContactCard(getString(R.string.title_incomplete_contacts), getString(R.string.incomplete_contacts_count, incomplete)),
                    ContactCard(getString(R.string.title_backups), getString(R.string.backups_count, backups)),
                    ContactCard(getString(R.string.title_all_contacts), getString(R.string.all_contacts_count, all))
                )

                withContext(Dispatchers.Main) {
                    updateRecyclerView(cardList)
                    binding.swipeRefreshLayout.isRefreshing = false

                    if (showToast) {
                        // Only swipe refresh asks for a toast. For example, counts 0, 3, 0, 0 give
                        // "Data updated", and all zeros give "No Data Found".
                        val gotData = listOf(duplicates, incomplete, backups, all).any { it > 0 }
                        val data = if (gotData) "Data updated" else "No Data Found"
                        Toast.makeText(this@ContactsActivity, data, Toast.LENGTH_SHORT).show()
                    }
                }

            } catch (e: CancellationException) {
                // Cancellation is only logged; the spinner is left to the load that replaced this
                // one, or to teardown.
                Log.d("ContactsActivity", "Contact loading cancelled")
            } catch (e: Exception) {
                Log.e("ContactsActivity", "Error loading contacts", e)
                withContext(Dispatchers.Main) {
                    binding.swipeRefreshLayout.isRefreshing = false
                    Toast.makeText(this@ContactsActivity, "Failed to load contacts", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * The first call creates the adapter with the click handler; later calls push the new list
     * into the same adapter.
     */
    fun updateRecyclerView(items: List<ContactCard>) {
        adapter?.let { it.updateData(items) } ?: run {
            adapter = ContactsAdapter(items) { handleContactCardClick(it) }
            binding.recyclerView.adapter = adapter
        }
    }

    /**
     * With permission, loads the counts and registers the observers once, guarded by the
     * contactObserver null check. Without it, a counter stored in preferences, which outlives this
     * activity, limits system prompts to two. For example, attempts 0 is stored as 1 and asks; 1
     * is stored as 2 and asks; 2 shows a toast and opens app settings instead.
     */
    private fun checkAndRequestContactsPermission() {
        if (PermissionUtils.hasContactsPermission(this)) {
            loadContactsAsync(showToast = false)
            if (contactObserver == null) setupContactObserver()
        } else {
            // ✅ Track how many times user was asked (max 2 times)
            val prefs = getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE)
            val attempts = prefs.getInt("permission_attempts", 0)

            if (attempts < 2) {
                prefs.edit().putInt("permission_attempts", attempts + 1).apply()
                // The answer comes back to onRequestPermissionsResult under the same request code.
                requestPermissions(
                    arrayOf(
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.WRITE_CONTACTS,
                        Manifest.permission.READ_PHONE_NUMBERS
                    ),
                    CONTACTS_PERMISSION_REQUEST
                )
            } else {
                Toast.makeText(
                    this,
                    "Please allow Contacts permission from Settings to continue",
                    Toast.LENGTH_LONG
                ).show()

                openAppSettings()
            }
        }
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CONTACTS_PERMISSION_REQUEST) {
            // Decides from PermissionUtils instead of grantResults, then loads and registers the
            // observers.
            if (PermissionUtils.hasContactsPermission(this)) {
                loadContactsAsync(showToast = false)
                setupContactObserver()
            } else {
                Toast.makeText(this, "Contacts permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Premium status is refreshed on every resume. Counts are reloaded only when the flag set by a
     * card tap is present, and ContactCache is cleared first.
     */
    override fun onResume() {
        super.onResume()
        userViewModel.refreshPremiumStatus()

        if (returnedFromContactsList && PermissionUtils.hasContactsPermission(this)) {
            returnedFromContactsList = false
            ContactCache.clear(this)
            loadContactsAsync(showToast = false)
        }
    }


    /**
     * Ignores taps less than 1000 ms after the last accepted one. For example, taps at 5000 and
     * 5600 keep only the first, while a tap at 6100 is accepted. A title with no match sends an
     * empty type string.
     */
    private fun handleContactCardClick(item: ContactCard) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 1000) return
        lastClickTime = currentTime

        if (PermissionUtils.hasContactsPermission(this)) {
            // Set before launching, so onResume reloads the counts when the user comes back.
            returnedFromContactsList = true

            val intent = Intent(this, ContactsListActivity::class.java).apply {
                putExtra(
                    "CONTACT_TYPE", when (item.title) {
                        getString(R.string.title_duplicates) -> "DUPLICATES"
                        getString(R.string.title_incomplete_contacts) -> "INCOMPLETE"
                        getString(R.string.title_backups) -> "BACKUPS"
                        getString(R.string.title_all_contacts) -> "ALL"
                        else -> ""
                    }
                )
                putExtra("CONTACT_TITLE", item.title)
            }
            startActivity(intent)
        } else showPermissionRequiredDialog()
    }

    private fun setUpListeners() {
        binding.backButton.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            loadContactsAsync(showToast = true)
        }

    }

    /**
     * Grant runs the full permission check again, so the prompt counter still applies and may lead
     * to app settings.
     */
    private fun showPermissionRequiredDialog() {
        AlertDialog.Builder(this)
            .setTitle("Contacts Permission Needed")
            .setMessage("This feature requires access to your contacts. Please grant permission to continue.")
            .setPositiveButton("Grant") { _, _ -> checkAndRequestContactsPermission() }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Opens the system details page for this app's own package.
     */
    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }

    /**
     * Counts entries in the JSON list stored under "backup_contacts". A missing key gives 0, and
     * any parse exception also gives 0.
     */
    private fun getBackupsCount(): Int = getSharedPreferences("APP_PREFS", MODE_PRIVATE)
        .getString("backup_contacts", null)
        ?.let { jsonString ->
            try {
                Gson().fromJson<List<AllContacts>>(jsonString, object : TypeToken<List<AllContacts>>() {}.type).size
            } catch (e: Exception) { 0 }
        } ?: 0


    private fun getAllContactsCount(): Int {
        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID), null, null, null
        )
        // One row per aggregated contact, since only _ID is projected; a null cursor counts as 0.
        return cursor?.use { it.count } ?: 0
    }

    /**
     * Keeps contacts with both a name and a phone, splits the phone on , ; / |, and strips
     * non-digits. Only results of 10 to 15 digits are kept. Numbers are grouped by their digits,
     * and each group of n entries adds n-1. For example, three contacts with "+1 (555) 123-4567"
     * all become "15551234567", a group of 3, which counts as 2 duplicates.
     */
    private fun getDuplicateContactsCount(): Int {
        val contactList = fetchAllContactsForCounting().filter { it.name.isNotBlank() && it.phone.isNotBlank() }

        val flattened = contactList.flatMap { contact ->
            contact.phone.split(",", ";", "/", "|").mapNotNull { singleNumber ->
                val cleaned = singleNumber.replace(Regex("\\D"), "")
                // The lowercased, trimmed name is kept as the group value, but only the group size
                // affects the result.
                if (cleaned.length in 10..15) cleaned to contact.name.lowercase().trim() else null
            }
        }

        // Every extra entry sharing the same digits counts as one duplicate
        val phoneMap = flattened.groupBy({ it.first }, { it.second })
        return phoneMap.values.sumOf { names -> if (names.size > 1) names.size-1  else 0 }
    }


    /**
     * Walks every contact and looks up its first phone row only when HAS_PHONE_NUMBER is set,
     * which means one extra query per such contact. A contact is incomplete if the trimmed name is
     * blank, there is no phone, or the phone has fewer than 10 digits. For example, "Ann" with
     * "12345" has 5 digits and counts as incomplete.
     */
    private fun getIncompleteContactsCount(): Int {
        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER),
            null, null, null
        ) ?: return 0

        var incompleteCount = 0
        cursor.use {
            while (it.moveToNext()) {
                val contactId = it.getLong(it.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                val name = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))?.trim() ?: ""
                val hasPhone = it.getInt(it.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0
                var phone = ""

                if (hasPhone) {
                    contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID}=?",
                        arrayOf(contactId.toString()),
                        null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            phone = PhoneNumberUtils.normalizeNumber(
                                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            )
                        }
                    }
                }

                // Digits only, so "+123456789" counts 9 digits and is treated as incomplete.
                val phoneRawDigits = phone.replace(Regex("\\D"), "")
                val isCompleteContact = name.isNotBlank() && phone.isNotBlank() && phoneRawDigits.length >= 10
                if (!isCompleteContact) {
                    incompleteCount++
                }
            }
        }

        return incompleteCount
    }


    /**
     * Walks contacts the same way as getIncompleteContactsCount but does not trim names. Contacts
     * without a phone are added with an empty phone, and getDuplicateContactsCount filters them
     * out.
     */
    private fun fetchAllContactsForCounting(): List<ContactData> {
        val contactList = mutableListOf<ContactData>()
        val cursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.HAS_PHONE_NUMBER),
            null, null, null
        ) ?: return contactList

        cursor.use {
            while (it.moveToNext()) {
                val contactId = it.getLong(it.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                val name = it.getString(it.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME)) ?: ""
                var phone = ""

                if (it.getInt(it.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                        "${ContactsContract.CommonDataKinds.Phone.CONTACT_ID}=?",
                        arrayOf(contactId.toString()),
                        null
                    )?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            phone = PhoneNumberUtils.normalizeNumber(
                                cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            )
                        }
                    }
                }

                contactList.add(ContactData(name, phone))
            }
        }

        return contactList
    }



    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops a running load from posting to the UI after _binding is cleared
        // below.
        loadJob?.cancel()
        // Unregisters only if setupContactObserver created an observer.
        contactObserver?.let { contentResolver.unregisterContentObserver(it) }
        _binding = null
    }

}
