/*
 * Checks PremiumActivity: switching plans and subscribing while billing answers unpaid, the
 * free-trial rules kept in the PREMIUM_EXPIRE_AT, IS_PREMIUM_USER and PREMIUM_PLAN_TYPE
 * preferences, where the back button leads, the three link rows, and the half-price offer dialog
 * Home shows when a user leaves without buying. State moves between the screen and PremiumUtils
 * only through those preferences, so each step in trialRulesAsWritten sets them before building a
 * new screen.
 */
package phone.storage.cleaner

import ai.utils.playbilling.IapConnector
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.content.edit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import phone.storage.cleaner.utils.PremiumUtils
import phone.storage.cleaner.view.activities.HomeActivity
import phone.storage.cleaner.view.activities.PremiumActivity

/** The premium screen: plans, the unpaid billing stand-in, the trial rules, back and links, the offer dialog. */
@RunWith(RobolectricTestRunner::class)
class PremiumTest {

    /**
     * Every screen uses the default intent unless a test passes its own, and gets 300 ms of
     * settling so that work posted during setup runs before any assertion.
     */
    private fun premium(intent: Intent = Intent(app, PremiumActivity::class.java)) =
        Robolectric.buildActivity(PremiumActivity::class.java, intent).setup().get().also { settle(300) }

    private fun Activity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    /**
     * isShown is true only when the view and all of its ancestors are visible and attached, so a
     * hidden parent also counts as not shown.
     */
    private fun Activity.shown(id: Int) = requireViewById<View>(id).isShown
    private fun now() = System.currentTimeMillis()

    @Test
    fun planChoiceSubscribesThroughBillingThatAnswersUnpaid() {
        val premium = premium()
        assertEquals(premium.getString(R.string.continue_yearly), premium.text(R.id.startButton))
        // Choosing weekly changes the button label and turns the weekly text white, while the
        // yearly text stays another colour.
        premium.tap(R.id.weeklyLayout)
        assertEquals(premium.getString(R.string.continue_weekly), premium.text(R.id.startButton))
        val white = premium.getColor(R.color.white)
        assertEquals(white, premium.requireViewById<TextView>(R.id.weekly).currentTextColor)
        assertFalse(white == premium.requireViewById<TextView>(R.id.yearly).currentTextColor)

        premium.tap(R.id.startButton)
        // Billing answers unpaid, so the user sees purchase_failed, does not become premium, and
        // stays on the screen.
        assertEquals(premium.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(PremiumUtils.isPremium())
        assertFalse(premium.isFinishing)

        // only a test's own call makes billing report the purchase
        IapConnector.reportPurchaseForTest(premium.getString(R.string.weekly_id))
        // The settle lets the reported purchase reach the screen. The screen then stores the
        // WEEKLY plan and finishes.
        settle(1000)
        assertTrue(PremiumUtils.isPremium())
        assertEquals("WEEKLY", prefs().getString("PREMIUM_PLAN_TYPE", null))
        assertTrue(premium.isFinishing)
    }

    @Test
    fun trialRulesAsWritten() {
        // no trial was offered (no expiry stored): the screen sells a plan only
        val fresh = premium()
        assertFalse(fresh.shown(R.id.tvTrial))
        fresh.finish()

        // an offered trial that is still open starts once, for three days
        prefs().edit { putLong("PREMIUM_EXPIRE_AT", now() + 60_000) }
        // The stored expiry is one minute ahead, which counts as an offered trial that is still
        // open, so the trial label and the enjoy_free_trial button show.
        val offer = premium()
        assertTrue(offer.shown(R.id.tvTrial))
        assertEquals(offer.getString(R.string.enjoy_free_trial), offer.text(R.id.startButton))
        offer.tap(R.id.startButton)
        assertTrue(offer.isFinishing)
        assertTrue(PremiumUtils.isPremium())
        assertEquals("FREE_TRIAL", prefs().getString("PREMIUM_PLAN_TYPE", null))
        val expiry = prefs().getLong("PREMIUM_EXPIRE_AT", 0) - now()
        // Starting the trial rewrites the expiry to three days from now: 3 × 86,400,000 =
        // 259,200,000 ms. The check allows up to one minute to pass between the write and this
        // read.
        assertTrue(expiry in 3 * 86_400_000L - 60_000..3 * 86_400_000L)

        // once it has run out it is not premium, and the button subscribes instead of restarting it
        prefs().edit { putLong("PREMIUM_EXPIRE_AT", now() - 1) }
        // An expiry 1 ms in the past is already out, so isPremium is false and the screen sells a
        // plan again.
        assertFalse(PremiumUtils.isPremium())
        val expired = premium()
        assertFalse(expired.shown(R.id.tvTrial))
        expired.tap(R.id.startButton)
        assertEquals(expired.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast())
        assertFalse(PremiumUtils.isPremium())

        // a paying subscriber is not sold to again
        prefs().edit { putBoolean("IS_PREMIUM_USER", true); putString("PREMIUM_PLAN_TYPE", "YEARLY"); remove("PREMIUM_EXPIRE_AT") }
        // A stored paid plan with no expiry makes the screen finish as soon as it is set up.
        assertTrue(premium().isFinishing)
    }

    @Test
    fun backGoesHomeOrToTheOfferDialogAndLinksOpen() {
        // The navigateToHome extra makes back start HomeActivity with CLEAR_TASK, so the task does
        // not return to the screen that opened premium.
        val fromSplash = premium(Intent(app, PremiumActivity::class.java).putExtra("navigateToHome", true))
        fromSplash.tap(R.id.back_button)
        val home = nextStarted()!!
        assertEquals(HomeActivity::class.java.name, home.component?.className)
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK)

        // from Home, leaving without a purchase brings up the half-price offer, which leads back here
        val homeScreen = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        homeScreen.tap(R.id.premium)
        // Home opens premium for a result. The recorded request's intent builds the premium
        // screen, so the later result matches that request.
        val request = shadowOf(homeScreen).nextStartedActivityForResult
        // Drains the queue of started intents, so the link checks below read only intents that the
        // premium screen starts.
        while (nextStarted() != null) Unit
        val premium = premium(request.intent)
        for ((id, link) in listOf(R.id.termUse to "terms", R.id.privacyPolicy to "privacy", R.id.restored to "subscriptions")) {
            premium.tap(id)
            // Each row starts an intent whose data contains the given word. Its label also serves
            // as the assertion message.
            assertTrue(link, nextStarted()!!.dataString!!.contains(link))
        }
        premium.onBackPressed()
        assertTrue(premium.isFinishing)
        // Robolectric does not pass the result back by itself. The test hands the premium screen's
        // result code and intent to Home, which reacts by showing the offer dialog.
        shadowOf(homeScreen).receiveResult(request.intent, shadowOf(premium).resultCode, shadowOf(premium).resultIntent)
        settle(300)
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        offer.requireViewById<View>(R.id.upgradeBtn).performClick()
        settle(300)
        // The offer's upgrade button opens premium again and dismisses the dialog.
        assertEquals(PremiumActivity::class.java.name, nextStarted()?.component?.className)
        assertFalse(offer.isShowing)
    }
}
