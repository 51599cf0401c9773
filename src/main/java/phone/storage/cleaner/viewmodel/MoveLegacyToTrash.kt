/*
 * Moves the files behind the given URIs into an app-private Trash folder by copying each one and
 * then deleting its source. It then asks the media scanner to rescan the original paths and calls
 * onComplete on the main thread. A URI that throws is logged and skipped, so one bad item does not
 * stop the rest.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.utils.FileUtils

internal suspend fun ScanViewModel.moveLegacyToTrash(
    context: Context,
    uris: List<Uri>,
    onComplete: () -> Unit
) {
    val trashDir = File(context.getExternalFilesDir(null), "Trash")
    if (!trashDir.exists()) trashDir.mkdirs()

    uris.forEach { uri ->
        try {
            val path = FileUtils.getPathFromUri(context, uri)
            if (path != null) {
                val file = File(path)
                if (file.exists()) {
                    val destFile = File(trashDir, file.name)
                    // With overwrite set, an older trash file of the same name is replaced.
                    file.copyTo(destFile, overwrite = true)
                    // The delete runs only after the copy returns, so a failed copy throws and the
                    // source stays in place.
                    file.delete()
                }
            }
        } catch (e: Exception) {
            Log.w("MoveToTrash", "Legacy move failed: $uri", e)
        }
    }

    val paths = uris.mapNotNull {
        FileUtils.getPathFromUri(context, it)
    }.toTypedArray()

    MediaScannerConnection.scanFile(
        context, paths, null, null
    )



    withContext(Dispatchers.Main) { onComplete() }
}
