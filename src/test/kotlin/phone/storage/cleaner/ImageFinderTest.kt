/*
 * Runs ImageFinder's full scan over two pictures that look nothing alike and two equal-sized files
 * that do not decode as pictures. It expects neither duplicates nor similar images. refreshAll is
 * called twice before the hashes are computed, so a second read of the media list must not make a
 * picture match an entry of itself.
 */
package phone.storage.cleaner

import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import phone.storage.cleaner.host.HostStores
import phone.storage.cleaner.utils.ImageFinder

/** The picture rules under the full scan, in a process of their own, as ImageFinder keeps its lists. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFinderTest {
    @Test
    fun aReReadListAndFilesThatAreNoPicturesGiveNoMatches() {
        // Two pictures unlike each other, and two files of one size that don't decode.
        HostStores.install(mediaFolder("DCIM/a.png" to picture(1), "DCIM/b.png" to picture(2),
            "DCIM/x.jpg" to bytes(1), "DCIM/y.jpg" to bytes(2)))
        runBlocking {
            ImageFinder.refreshAll(app)
            ImageFinder.refreshAll(app)
            // Hashes are computed only after the lists are read. findDuplicates and
            // findSimilarImages then work on those stored hashes.
            ImageFinder.computeAllHashes(app)
            assertEquals(emptyList<Uri>(), ImageFinder.findDuplicates())
            assertEquals(emptyList<Uri>(), ImageFinder.findSimilarImages())
        }
    }
}
