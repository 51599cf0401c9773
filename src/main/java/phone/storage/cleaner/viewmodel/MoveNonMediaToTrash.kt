/*
 * Moves non-media files into the app's external Trash folder by copy then delete, renaming on name
 * clashes. It then rescans the resolved source paths and, on the main thread, calls onComplete
 * unless the caller's flag reports a pending intent sender. A failure on one URI is logged and the
 * loop goes on.
 */
package phone.storage.cleaner.viewmodel

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.util.Log
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import phone.storage.cleaner.utils.FileUtils

internal suspend fun ScanViewModel.moveNonMediaToTrash(
    context: Context,
    nonMediaUris: List<Uri>,
    hasIntentSender: Ref.BooleanRef,
    onComplete: () -> Unit
) {
    val trashDir = File(context.getExternalFilesDir(null), "Trash")
    if (!trashDir.exists()) {
        trashDir.mkdirs()
    }
    nonMediaUris.forEach { uri ->
        try {
            val sourcePath = FileUtils.getPathFromUri(context, uri)

            if (sourcePath != null) {
                val sourceFile = File(sourcePath)
                if (sourceFile.exists()) {
                    var destFile = File(trashDir, sourceFile.name)
                    // A trash file with the same name is kept: two sources both named a.txt leave
                    // a.txt and a(1).txt.
                    var copies = 0
                    // The suffix goes before the last extension, so b.tar.gz becomes b.tar(1).gz
                    // and notes becomes notes(1). The counter keeps climbing until a free name
                    // turns up.
                    while (destFile.exists()) destFile = File(trashDir, "${sourceFile.nameWithoutExtension}(${++copies})" + sourceFile.name.removePrefix(sourceFile.nameWithoutExtension))
                    sourceFile.copyTo(destFile, overwrite = true)

                    // The delete is reached only after the copy returned, so a copy that throws
                    // leaves the source untouched.
                    sourceFile.delete()
                }
            }
        } catch (e: Exception) {
            Log.w("MoveToTrash", "Manual move failed: $uri", e)
        }
    }


    // Paths are resolved again here. A URI whose path is null is left out of the scan.
    val paths = nonMediaUris.mapNotNull {
        FileUtils.getPathFromUri(context, it)
    }.toTypedArray()

    MediaScannerConnection.scanFile(
        context, paths, null, null
    )



    withContext(Dispatchers.Main) {
        // The flag is read only at this point, after every move, so it shows whatever the caller
        // has set by then.
        if (!hasIntentSender.element) {
            onComplete()
        }
    }

}
