/*
 * Registers the host stand-ins for the device's stores (HostMediaStore, HostContacts) with
 * Robolectric, for the start command and the tests; the app itself never registers them.
 */
package phone.storage.cleaner.host

import android.provider.ContactsContract
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

object HostStores {
    fun install(mediaFolder: File?, contactsFile: File? = null) {
        HostMediaStore.root = mediaFolder
        Robolectric.setupContentProvider(HostMediaStore::class.java, MediaStore.AUTHORITY)
        Robolectric.setupContentProvider(HostContacts::class.java, ContactsContract.AUTHORITY)
        contactsFile?.let { HostContacts.current!!.load(it) }
    }
}
