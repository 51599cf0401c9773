/*
 * Robolectric tests for LocaleHelper, UserViewModel's premium flag and SimilarVideoFinder, run
 * against the app instance with media installed through HostStores.
 */
package phone.storage.cleaner

import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import phone.storage.cleaner.host.HostStores
import phone.storage.cleaner.utils.LocaleHelper
import phone.storage.cleaner.utils.SimilarVideoFinder

/** The rules of the app's own helper classes that the screens rest on. */
@RunWith(RobolectricTestRunner::class)
class AppClassesRulesTest {

    @Test fun setLocaleWrapsAContextInThatLocale() {
        val wrapped = LocaleHelper.setLocale(app, "fr")
        assertEquals("fr", LocaleHelper.getCurrentLocale(wrapped).language)
        // setDefault is process-wide, so the default locale stays French after this test.
        assertEquals("fr", Locale.getDefault().language)
        assertEquals("en", LocaleHelper.getCurrentLocale(app).language) // the given context is left as it is
    }

    @Test fun premiumFollowsTheStoredStateAndItsExpiry() {
        val user = app.userViewModel
        assertFalse(user.isPremium().value!!)
        user.setPremiumStatus(true)
        assertTrue(user.isPremium().value!!)
        // commit writes synchronously, so the refresh reads the expiry set one second in the past.
        prefs().edit().putLong("PREMIUM_EXPIRE_AT", System.currentTimeMillis() - 1000).commit()
        user.refreshPremiumStatus()
        assertFalse(user.isPremium().value!!)
        user.setPremiumStatus(true) // a passed expiry still ends premium
        assertFalse(user.isPremium().value!!)
        // An expiry a minute ahead restores premium, because the stored flag is still true.
        prefs().edit().putLong("PREMIUM_EXPIRE_AT", System.currentTimeMillis() + 60_000).commit()
        user.refreshPremiumStatus()
        assertTrue(user.isPremium().value!!)
        // Writing false ends premium even with a future expiry.
        user.setPremiumStatus(false)
        assertFalse(user.isPremium().value!!)
    }

    @Test fun similarVideosShareA100KbSizeBucket() {
        // The jpg is not in the video table, so only three videos are read.
        HostStores.install(mediaFolder(
            "a.mp4" to bytes(1, 110_000), "b.mp4" to bytes(2, 204_799), // both in bucket 1
            "c.mp4" to bytes(3, 204_800), // bucket 2, alone
            "d.jpg" to bytes(4, 150_000) // not a video
        ))
        val progress = mutableListOf<Pair<Int, Int>>()
        val groups = runBlocking { SimilarVideoFinder.findSimilarVideos(app) { total, percent -> progress += total to percent } }
        // Sizes are sorted within the group, so the assertion does not depend on cursor order.
        assertEquals(listOf(listOf(110_000L, 204_799L)), groups.map { group -> group.map { it.fileSize }.sorted() })
        // Each item's URI is the video content URI with its id appended.
        assertTrue(groups.single().all { it.uri.toString().startsWith("content://media/") })
        // Three videos give a final call of (3, 100).
        assertEquals(3 to 100, progress.last())
    }
}
