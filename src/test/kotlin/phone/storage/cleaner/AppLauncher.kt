/*
 * Drives the app in Robolectric from its launcher activity through a scripted list of steps read
 * from system properties. Instead of a real task it keeps its own stack of activity controllers.
 * start opens the launcher activity, then runs perform, settle and show for each step. settle
 * advances the main looper in 50 ms slices and calls follow after each slice. follow opens the
 * activities the app started as new Screens, destroys the finished ones, hands their results to
 * their callers and resumes whatever ends up on top. find and show search the showing dialogs,
 * newest first, before the top activity's window.
 */
package phone.storage.cleaner

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import phone.storage.cleaner.host.HostMediaStore
import phone.storage.cleaner.host.HostStores

/**
 * The start command (see README): runs the app from its launcher activity in Robolectric, as a
 * user would, with the host stand-ins for the media and contacts stores, following the activities
 * the app starts. It is not part of the normal test run (surefire picks up *Test classes only).
 *
 * -Dmedia=DIR       the folder the media store serves (default: an empty folder)
 * -Dcontacts=FILE   contacts, one a line: "name;number;number" (default: none)
 * -Dsteps=S,S,...   tap:ID (a view by its id name), row:ID:N (row N of a list), swipe:ID (a pager to
 *                   its next page), back, grant, deny
 *                   (a permission asked for), confirm, cancel (a system trash request), wait:MS
 * After each step it prints the screen and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppLauncher {
    /**
     * One stack entry. caller is the Screen that started it (null for the launcher), and a result
     * is handed back to it only when requestCode is 0 or more, so the launcher's -1 never delivers
     * one.
     */
    private class Screen(val controller: ActivityController<out Activity>, val caller: Screen?, val requestCode: Int) {
        /**
         * Read through the controller on every access, so it always gives the controller's current
         * activity instance.
         */
        val activity: Activity get() = controller.get()
        /**
         * Starts true because open builds every controller with setup(), which runs the activity
         * through resume; it guards against pausing or resuming a controller twice.
         */
        var resumed = true
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * The last element is the screen in front; follow and open push and pop at that end.
     */
    private val stack = ArrayList<Screen>()
    /**
     * Incremented by show before printing, so the first screen is number 1 and its picture is
     * named 01-….
     */
    private var shown = 0
    /**
     * Remembers the last toast printed so the same latest toast is not repeated after every
     * following step.
     */
    private var lastToast: String? = null

    @Test
    fun start() {
        // Without -Dmedia a fresh empty temporary folder is used, so the media store serves no
        // files.
        val media = System.getProperty("media")?.let(::File) ?: Files.createTempDirectory("media").toFile()
        HostStores.install(media, System.getProperty("contacts")?.let(::File))
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // Asks the package manager which activity answers MAIN/LAUNCHER in this package; first()
        // throws if the manifest declares none.
        val launcher = app.packageManager.queryIntentActivities(main, 0).first().activityInfo
        // No caller and request code -1, so finishing the launcher never delivers a result
        // anywhere.
        open(Intent(main).setClassName(app, launcher.name), null, -1)
        // Lets splash timers and first loads run, and follows any screen they open, before the
        // first printout.
        settle()
        show("start")
        // Steps are split on commas, trimmed and blanks dropped, so "tap:a, ,back" runs two steps.
        for (step in System.getProperty("steps").orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            // Once every screen has finished, the remaining steps are skipped, because perform
            // needs a screen on top.
            if (stack.isEmpty()) break
            perform(step)
            settle()
            show(step)
        }
    }

    private fun top(): Screen? = stack.lastOrNull()

    private fun open(intent: Intent, caller: Screen?, requestCode: Int) {
        val name = intent.component?.className
        // An intent with no explicit component, or one aimed at another package, is only printed
        // and never opened.
        if (name == null || intent.component?.packageName != app.packageName) {
            println("   (leaves the app: $intent)")
            return
        }
        // With CLEAR_TASK every screen is only marked finishing here; follow's second loop then
        // removes and destroys them after the new screen is pushed.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.forEach { it.activity.finish() }
        }
        // The screen being covered is paused and stopped once, as it would be when sent to the
        // back; one already stopped is left alone.
        top()?.takeIf { it.resumed }?.let { it.controller.pause().stop(); it.resumed = false }
        // asSubclass throws if the named class is not an Activity.
        val cls = Class.forName(name).asSubclass(Activity::class.java)
        stack += Screen(Robolectric.buildActivity(cls, intent).setup(), caller, requestCode)
    }

    /** Starts the activities the app asked for, closes the finished ones and hands back results. */
    private fun follow() {
        while (true) {
            // Drains the start requests one at a time from whichever screen is on top, so a screen
            // that starts another in onCreate is followed in turn; the caller recorded is the top
            // screen at the time the request was taken.
            val started = top()?.let { shadowOf(it.activity).nextStartedActivityForResult } ?: break
            open(started.intent, top(), started.requestCode)
        }
        // filter works on a copy, so removing from stack inside the loop is allowed; finished
        // screens are taken out wherever they sit in the stack.
        for (screen in stack.filter { it.activity.isFinishing }) {
            stack.remove(screen)
            if (screen.resumed) screen.controller.pause().stop()
            screen.controller.destroy()
            val caller = screen.caller
            // A result goes back only when the screen expected one and its caller is still on the
            // stack, not itself removed as finishing.
            if (caller != null && screen.requestCode >= 0 && caller in stack) {
                val result = shadowOf(screen.activity)
                shadowOf(caller.activity).callOnActivityResult(screen.requestCode, result.resultCode, result.resultIntent)
            }
        }
        // After removals, a stopped screen now on top is restarted and resumed, e.g. the list
        // behind a closed detail screen.
        top()?.takeIf { !it.resumed }?.let { it.controller.restart().resume(); it.resumed = true }
    }

    /** Lets the app's own timers, posts and background work run for a while, following screens. */
    private fun settle(millis: Long = 2000) {
        // The looper clock moves in 50 ms slices: the default 2000 gives 40 slices, wait:120 gives
        // 2 (100 ms), and anything under 50 gives none.
        repeat((millis / 50).toInt()) {
            // A short real sleep gives background threads wall-clock time to finish work they will
            // post to the main looper.
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Called after each slice so a screen started by a timer is opened before the clock
            // moves on.
            follow()
        }
    }

    /**
     * Keeps only dialogs still showing and reverses the recorded order, so the latest shown is
     * searched and backed out of first.
     */
    private fun dialogs(): List<Dialog> = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    /**
     * window!! throws for a dialog without a window; the activity's own window comes last.
     */
    private fun roots(): List<View> = dialogs().map { it.window!!.decorView } + listOfNotNull(top()?.activity?.window?.decorView)

    private fun find(idName: String): View {
        // An unknown id name gives 0, which matches no view, so find throws its "no view" error.
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        // Only views actually shown count, and a match in a dialog wins over one in the activity
        // behind it.
        return roots().firstNotNullOfOrNull { root -> root.findViewById<View>(id)?.takeIf { it.isShown } }
            ?: throw IllegalArgumentException("no view '$idName' on this screen")
    }

    private fun perform(step: String) {
        // "row:list:3" gives ["row","list","3"]; a step missing its argument throws when that part
        // is indexed.
        val parts = step.split(':')
        val activity = top()!!.activity
        when (parts[0]) {
            "tap" -> find(parts[1]).performClick()
            "row" -> {
                val list = find(parts[1]) as RecyclerView
                // Scrolling and then idling the looper lets the list lay out and bind the row; the
                // !! below throws if that position still has no view holder.
                list.scrollToPosition(parts[2].toInt())
                shadowOf(Looper.getMainLooper()).idle()
                list.findViewHolderForAdapterPosition(parts[2].toInt())!!.itemView.performClick()
            }
            "swipe" -> (find(parts[1]) as ViewPager2).let { it.currentItem = it.currentItem + 1 }
            "back" -> dialogs().firstOrNull()?.onBackPressed() ?: activity.onBackPressed()
            "grant", "deny" -> {
                // Answers the last permission request the activity made; without one the step
                // fails.
                val request = shadowOf(activity).lastRequestedPermission ?: throw IllegalStateException("no permission asked for")
                val granted = parts[0] == "grant"
                // On deny nothing is granted, so the permissions stay denied in the shadow package
                // manager as well.
                if (granted) shadowOf(app).grantPermissions(*request.requestedPermissions)
                val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                // As the system answers: through the activity's result dispatch, which also ends the pending request.
                val answer = Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(request.requestedPermissions.size) { result })
                // Every requested permission gets the same answer: two asked for and "grant" gives
                // [GRANTED, GRANTED].
                ReflectionHelpers.callInstanceMethod<Unit>(activity, "dispatchActivityResult",
                    from(String::class.java, "@android:requestPermissions:"), from(Int::class.java, request.requestCode),
                    from(Int::class.java, Activity.RESULT_OK), from(Intent::class.java, answer), from(String::class.java, "start command"))
            }
            "confirm", "cancel" -> {
                val request = shadowOf(activity).lastIntentSenderRequest ?: throw IllegalStateException("no trash request")
                val confirmed = parts[0] == "confirm"
                // The store is told the answer before the result is delivered, so the activity
                // already finds the store changed when it handles the result.
                HostMediaStore.current!!.answerTrashRequest(confirmed)
                // No data intent comes back, only the result code.
                shadowOf(activity).callOnActivityResult(request.requestCode,
                    if (confirmed) Activity.RESULT_OK else Activity.RESULT_CANCELED, null)
            }
            "wait" -> settle(parts[1].toLong())
            else -> throw IllegalArgumentException("unknown step '$step'")
        }
    }

    private fun show(step: String) {
        val screen = top()
        // Before printing, ++shown numbers this screen.
        println("== ${++shown}. after '$step': ${screen?.activity?.javaClass?.simpleName ?: "(app closed)"}")
        // Texts in the activity's own window are printed bare, and those in dialogs get the
        // [dialog] prefix.
        for (root in roots()) texts(root, if (root == screen?.activity?.window?.decorView) "" else "[dialog] ")
        // A toast is printed only when its text differs from the last one printed.
        ShadowToast.getTextOfLatestToast()?.takeIf { it != lastToast }?.let { lastToast = it; println("   [toast] $it") }
        // If no screen is left, only the texts and the toast are printed, and no picture is taken.
        screen ?: return
        try {
            val root = screen.activity.window.decorView
            // createBitmap throws for a zero width or height, e.g. a window not yet laid out; the
            // catch below prints that instead of failing the run.
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // Relative to the working directory; screen 3 of a class named Home gives
            // target/screens/03-Home.png.
            val file = File("target/screens/%02d-%s.png".format(shown, screen.activity.javaClass.simpleName))
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("   (picture: $file)")
        } catch (t: Throwable) {
            println("   (no picture: $t)")
        }
    }

    /**
     * Depth-first, and a hidden view cuts off its whole subtree.
     */
    private fun texts(view: View, prefix: String) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) {
            // Ids not found in the resources, such as generated ones, make getResourceEntryName
            // throw, so runCatching turns them into no label.
            val id = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrNull() else null
            // Button extends TextView, so buttons reach this line and are marked with [button].
            println("   $prefix${if (view is Button) "[button] " else ""}${id?.let { "$it: " } ?: ""}${view.text}")
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), prefix)
    }
}
