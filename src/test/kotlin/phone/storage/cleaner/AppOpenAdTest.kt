/*
 * Checks when the app-open ad manager acts, by reading the lines it logs under its tag, and which
 * ad IDs and config values hold before any Remote Config fetch. The first test moves activity
 * controllers between pause and resume, with given amounts of looper time in between. It then
 * compares the log messages of each round; aoaLogs clears the log on every read, so each assertion
 * sees only its own round. The second test reads AdConst against the app's string resources and
 * what a fetch listener can read.
 */
package phone.storage.cleaner

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowLog
import phone.storage.cleaner.adsmodule.AdConst
import phone.storage.cleaner.adsmodule.RemoteConfigUtils
import phone.storage.cleaner.view.activities.LanguageActivity
import phone.storage.cleaner.view.activities.SettingActivity

/** The app-open ad is tried when the app returns to the foreground, except on blocked screens. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdTest {
    /** The manager's messages since the last call, without the details of a failed load. */
    private fun aoaLogs() = ShadowLog.getLogsForTag("AppOpenAdManager_").map { it.msg.substringBefore(":") }
        .also { ShadowLog.clear() }

    @Test fun appOpenAdOnReturnToForeground() {
        app.initAppOpenAd("open-test", true)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup()
        settle(500)
        // A pause with a resume soon after (switching screens) is not the background.
        settings.pause(); settle(300); settings.resume(); settle(1000)
        // Together with the rounds below, the manager treats a 300 ms pause as a screen switch and
        // a 1000 ms pause as going to the background.
        assertEquals(emptyList<String>(), aoaLogs())
        // Background, then foreground on an ordinary screen: skipped without internet (Robolectric's
        // default network lacks it), else a load is tried (and fails: no ad service).
        settings.pause(); settle(1000); settings.resume(); settle(500)
        assertEquals(listOf("App moved to foreground", "No internet — skipping AOA"), aoaLogs())
        // Gives the active network the INTERNET capability, so from here on the manager's
        // connectivity check passes and it goes on to load.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        settings.pause(); settle(1000); settings.resume(); settle(500)
        assertEquals(listOf("App moved to foreground", "Failed to load"), aoaLogs())
        // The same on the language screen: it is blocked, so nothing loads.
        settings.pause()
        // The settings screen stays paused, so the language screen is the one in front for the
        // round below.
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup()
        settle(500)
        language.pause(); settle(1000); language.resume(); settle(500)
        assertEquals(listOf("App moved to foreground", "Blocked activity — skipping AOA"), aoaLogs())
    }

    @Test fun withoutAFetchedConfigTheInAppDefaultsHold() {
        // First launch, no saved ad settings, no Remote Config server: the ad IDs are the app's own.
        assertEquals(app.getString(R.string.inter_splash), AdConst.inter_splash)
        assertEquals(app.getString(R.string.open_app), AdConst.open_resume)
        // The listener hears of the finished fetch with the config already readable.
        var read: List<Any>? = null
        RemoteConfigUtils.init(object : RemoteConfigUtils.Listener {
            override fun loadSuccess() { read = listOf(RemoteConfigUtils.getOnInterHome(), RemoteConfigUtils.getCtaButtonHeight()) }
        })
        settle(100)
        // The listener runs after the fetch attempt ends; with no server, it reads inter-home as
        // on and a CTA height of 40.
        assertEquals(listOf(true, 40), read)
    }
}
