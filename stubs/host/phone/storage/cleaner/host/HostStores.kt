/*
 * Registers the host stand-ins for the device's stores (HostMediaStore, HostContacts) with
 * Robolectric, for the start command and the tests; the app itself never registers them. The
 * external storage's figures (StatFs) are those of the real file system that holds the media folder.
 */
package phone.storage.cleaner.host

import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowStatFs

object HostStores {
    fun install(mediaFolder: File?, contactsFile: File? = null) {
        HostMediaStore.root = mediaFolder
        mediaFolder?.let { folder ->
            val blocks = { bytes: Long -> (bytes / ShadowStatFs.BLOCK_SIZE).toInt() }
            ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(),
                blocks(folder.totalSpace), blocks(folder.freeSpace), blocks(folder.usableSpace))
        }
        Robolectric.setupContentProvider(HostMediaStore::class.java, MediaStore.AUTHORITY)
        Robolectric.setupContentProvider(HostContacts::class.java, ContactsContract.AUTHORITY)
        contactsFile?.let { HostContacts.current!!.load(it) }
    }
}
