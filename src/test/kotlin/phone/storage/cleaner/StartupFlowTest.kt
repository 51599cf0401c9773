/*
 * Follows the app's start-up paths through its real screens. SplashActivity sends a first run to
 * the language choice and a returning user with a cached scan to Home. The language choice saves
 * the locale and continues to onboarding from splash, or clears the stack back to Home from
 * settings. Finishing onboarding asks for a rating before setting the started flags and going
 * Home. Screens are chained by passing each intent they start to the next Robolectric build. Taps
 * reset lastClickTime so that quick successive clicks are not ignored.
 */
package phone.storage.cleaner

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import phone.storage.cleaner.adsmodule.lastClickTime
import phone.storage.cleaner.view.activities.GetStartActivity
import phone.storage.cleaner.view.activities.HomeActivity
import phone.storage.cleaner.view.activities.LanguageActivity
import phone.storage.cleaner.view.activities.SettingActivity
import phone.storage.cleaner.view.activities.SplashActivity

/** Start-up routing, the language choice and onboarding, through the app's own screens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a tall phone: the language list shows its first rows under the ad slot
class StartupFlowTest {

    /** Taps a view; clickListener ignores taps within 500 ms of wall time of the previous one. */
    private fun Activity.tap(id: Int) {
        // Without this reset, a tap within 500 ms of the previous one would be ignored.
        lastClickTime = 0
        requireViewById<View>(id).performClick()
        settle(500)
    }

    private fun pickLanguage(activity: Activity, name: String) {
        // Only rows that are currently laid out are searched. The tall screen qualifier keeps
        // French and German among them.
        val list = activity.requireViewById<RecyclerView>(R.id.recyclerViewLanguage)
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.requireViewById<TextView>(R.id.country).text == name }.performClick()
        settle(200)
    }

    private fun splash(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // consent, remote config, banner and interstitial all fail through their stand-ins
        settle(8000)
        assertTrue(splash.isFinishing)
        return nextStarted()!!
    }

    @Test
    fun firstRunOpensLanguageFromSplash() {
        val next = splash()
        assertEquals(LanguageActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("FROM_SPLASH", false))
    }

    @Test
    fun returningUserGoesHomeWithCachedScan() {
        prefs().edit { putBoolean("IS_FIRST_RUN", false) }
        // A non-zero scan time counts as a scan that has already run. The stored duplicates size
        // is loaded into the shared view model on the way to Home.
        prefs("SCAN_CACHE").edit { putLong("last_scan_timestamp", 1L); putLong("cached_duplicates_size", 4096L) }
        grantMedia()
        assertEquals(HomeActivity::class.java.name, splash().component?.className)
        assertEquals(4096L, app.scanViewModel.duplicatePhotosSize.value)
    }

    @Test
    fun languageFromSplashSavesLocaleAndStartsOnboarding() {
        val intent = Intent(app, LanguageActivity::class.java).putExtra("FROM_SPLASH", true)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        settle()
        val confirm = language.requireViewById<View>(R.id.selectLanguage)
        // When opened from splash, the confirm button stays hidden until a language is picked.
        // When opened from settings, it shows at once.
        assertFalse(confirm.isShown)
        pickLanguage(language, "French")
        assertTrue(confirm.isShown)
        language.tap(R.id.selectLanguage)
        assertEquals("fr", prefs().getString("APP_LANGUAGE", null))
        assertTrue(prefs().getBoolean("IS_LANGUAGE", false))
        assertTrue(language.isFinishing)
        val next = nextStarted()!!
        assertEquals(GetStartActivity::class.java.name, next.component?.className)
        // the next screen applies the saved language in attachBaseContext
        val onboarding = Robolectric.buildActivity(GetStartActivity::class.java, next).create().get()
        assertEquals("fr", onboarding.resources.configuration.locales[0].language)
    }

    @Test
    fun languageFromSettingsReturnsHomeWithStackCleared() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        settings.requireViewById<View>(R.id.languageRoot).performClick()
        val language = Robolectric.buildActivity(LanguageActivity::class.java, nextStarted()).setup().get()
        settle()
        assertTrue(language.requireViewById<View>(R.id.selectLanguage).isShown)
        pickLanguage(language, "German")
        language.tap(R.id.selectLanguage)
        assertEquals("de", prefs().getString("APP_LANGUAGE", null))
        val home = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        val cleared = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Both flags must be set, so Home starts a new task with the earlier screens cleared.
        assertEquals(cleared, home.flags and cleared)
    }

    @Test
    fun onboardingDoneAsksForRatingThenGoesHome() {
        val onboarding = Robolectric.buildActivity(GetStartActivity::class.java).setup().get()
        settle()
        val next = onboarding.requireViewById<TextView>(R.id.btnNext)
        val pager = onboarding.requireViewById<ViewPager2>(R.id.vp2_pager)
        // At most eight steps are taken, and each is skipped once the button reads done. Pages
        // that hide Next are advanced by moving the pager directly.
        repeat(8) {
            if (next.text == onboarding.getString(R.string.done)) return@repeat
            // ad pages hide Next: the user swipes them
            if (next.isShown) onboarding.tap(R.id.btnNext) else { pager.currentItem++; settle(500) }
        }
        assertEquals(pager.adapter!!.itemCount - 1, pager.currentItem)
        assertEquals(onboarding.getString(R.string.done), next.text)
        onboarding.tap(R.id.btnNext)
        val rate = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(rate.isShowing)
        // The started flag is written only after the rating dialog is dismissed, not when Done is
        // tapped.
        assertFalse(prefs().getBoolean("IS_GET_STARTED", false))
        rate.requireViewById<View>(R.id.dismiss).performClick()
        // A long settle lets the app save its flags and start Home after the dismissal.
        settle(6000)
        assertTrue(prefs().getBoolean("IS_GET_STARTED", false))
        assertFalse(prefs().getBoolean("IS_FIRST_RUN", true))
        assertEquals(HomeActivity::class.java.name, nextStarted()?.component?.className)
        assertTrue(onboarding.isFinishing)
    }
}
