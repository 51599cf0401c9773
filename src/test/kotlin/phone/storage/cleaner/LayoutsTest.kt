/*
 * Finds every generated binding class by listing the databinding source folder. It calls each
 * class's static inflate(LayoutInflater) by reflection, using the inflater of a SettingActivity,
 * and asserts that a root view comes back. A failing class is reported by name together with the
 * error it threw.
 */
package phone.storage.cleaner

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.io.File
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import phone.storage.cleaner.view.activities.SettingActivity

/** Every layout a screen opens inflates through its binding class, finding each view it binds by id. */
@RunWith(RobolectricTestRunner::class)
class LayoutsTest {

    @Test
    fun everyBindingInflatesItsLayout() {
        // The inflater comes from a real activity, so layouts inflate with that activity's context
        // and theme.
        val inflater = Robolectric.buildActivity(SettingActivity::class.java).setup().get().layoutInflater
        // The path is relative to the working directory. If the folder is missing, list() returns
        // null and the !! fails the test.
        val names = File("src/main/java/phone/storage/cleaner/databinding").list()!!
            .map { it.removeSuffix(".java") }
            .filter { it != "ActivityPermissionBinding" } // kept without a layout: no screen opens it
        // An empty or wrong folder would otherwise pass with nothing checked, so at least 21
        // binding classes must be found.
        assertTrue(names.size >= 21)
        for (name in names) {
            val inflate = Class.forName("phone.storage.cleaner.databinding.$name").getMethod("inflate", LayoutInflater::class.java)
            // Errors from Method.invoke arrive wrapped, so the underlying cause is reported when
            // there is one.
            val binding = runCatching { inflate.invoke(null, inflater) as ViewBinding }
                .getOrElse { throw AssertionError("$name: ${(it.cause ?: it)}", it) }
            assertNotNull(name, binding.root)
        }
    }
}
