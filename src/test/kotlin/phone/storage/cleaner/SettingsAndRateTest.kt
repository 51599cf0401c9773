/*
 * Checks SettingActivity's rows and the rate dialog it opens. The contact row sends a mail through
 * a chooser, and three rows open links. A low rating sends a feedback mail, while a good one opens
 * the store page. Both ratings mark the app as rated in PremiumUtils, and after that the row only
 * thanks the user. tap clicks a view, settles and returns the next started intent, which is how
 * each test reads where a click led.
 */
package phone.storage.cleaner

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import phone.storage.cleaner.utils.PremiumUtils
import phone.storage.cleaner.view.activities.SettingActivity

/** The settings screen, and the rate dialog opened from it. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndRateTest {

    private fun settings() = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Returns the next intent the click started, or null if it started none.
     */
    private fun Activity.tap(id: Int): Intent? {
        requireViewById<View>(id).performClick()
        settle(200)
        return nextStarted()
    }

    private fun rateWith(dialog: Dialog, choice: Int) {
        dialog.requireViewById<View>(choice).performClick()
        dialog.requireViewById<View>(R.id.rateUsButton).performClick()
        settle(200)
    }

    /**
     * The chooser carries the mail intent in EXTRA_INTENT. The typed getParcelableExtra used here
     * exists only from API 33.
     */
    private fun Intent.mail(): Intent = getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!

    @Test
    fun settingsRowsOpenMailAndLinks() {
        val settings = settings()
        val chooser = settings.tap(R.id.contactUsRoot)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(Intent.ACTION_SENDTO, chooser.mail().action)
        assertEquals("mailto:", chooser.mail().dataString)
        // The mail body includes the device's API level, which reads "API 35" here.
        assertTrue(chooser.mail().getStringExtra(Intent.EXTRA_TEXT)!!.contains("API 35"))
        for ((row, link) in listOf(R.id.termsRoot to "terms", R.id.privacyRoot to "privacy", R.id.restorePurchaseRoot to "subscriptions")) {
            val view = settings.tap(row)!!
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertTrue(view.dataString, view.dataString!!.contains(link))
        }
        // restoring only opens the store's subscription page; the billing stand-in grants nothing
        assertFalse(PremiumUtils.isPremium())
    }

    @Test
    fun lowRatingSendsFeedbackMailAndIsAskedOnlyOnce() {
        val settings = settings()
        settings.tap(R.id.rateUsRoot)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        rateWith(dialog, R.id.average)
        val mail = nextStarted()!!.mail()
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        val rating = dialog.requireViewById<TextView>(R.id.textAverage).text.toString()
        // The feedback mail quotes the chosen rating's label, as the dialog shows it after a
        // colon.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains(": $rating"))
        assertTrue(PremiumUtils.isRated())
        assertFalse(dialog.isShowing)
        // once rated, settings thanks the user instead of asking again
        settings.tap(R.id.rateUsRoot)
        assertEquals(settings.getString(R.string.thanks_for_rating), ShadowToast.getTextOfLatestToast())
        // Once the app is rated, the row only shows a toast and opens no new dialog, so the latest
        // dialog is still the first one.
        assertSame(dialog, ShadowDialog.getLatestDialog())
    }

    @Test
    fun goodRatingOpensStorePage() {
        settings().tap(R.id.rateUsRoot)
        val dialog = ShadowDialog.getLatestDialog()
        rateWith(dialog, R.id.good)
        // A good rating opens the market page for the app's own package.
        assertEquals("market://details?id=${app.packageName}", nextStarted()!!.dataString)
        assertTrue(PremiumUtils.isRated())
        assertFalse(dialog.isShowing)
    }
}
