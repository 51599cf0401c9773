/*
 * Helpers for the Robolectric tests. They reach the running MyApp and its preferences, and they
 * run the paused main looper so that posted work and background coroutines get done. They also tap
 * views, read the activities started, grant media permissions, and build media folders, sample
 * bytes and PNG pictures.
 */
package phone.storage.cleaner

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.util.Random
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import phone.storage.cleaner.utils.MyApp

/** Shared helpers of the Robolectric tests. */
val app: MyApp get() = RuntimeEnvironment.getApplication() as MyApp

/**
 * Opens the APP_PREFS file by default, private to the app.
 */
fun prefs(name: String = "APP_PREFS"): SharedPreferences = app.getSharedPreferences(name, Context.MODE_PRIVATE)

/** Runs the main looper for [millis] of its clock, giving background coroutines real time in between. */
fun settle(millis: Long = 2000) = repeat((millis / 50).toInt()) {
    // Each round sleeps 5 ms of real time for background threads, then moves the looper clock on
    // by 50 ms. The default 2000 ms gives 40 rounds.
    Thread.sleep(5)
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
}

/** Settles the main looper until [done] holds, for at most about 30 s of its clock. */
fun settleUntil(done: () -> Boolean) = repeat(600) { if (!done()) { Thread.sleep(20); settle(50) } }

/** Taps a view of the activity and lets the app react. */
fun Activity.tap(id: Int) { requireViewById<View>(id).performClick(); settle(300) }

/** The next activity the app started, if any. */
fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

fun grantMedia() = shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)

/** A new folder holding the given files (name to bytes), for HostMediaStore. */
fun mediaFolder(vararg files: Pair<String, ByteArray>): File = Files.createTempDirectory("media").toFile().also { dir ->
    files.forEach { (name, bytes) -> File(dir, name).apply { parentFile.mkdirs(); writeBytes(bytes) } }
}

/** [size] bytes that differ for each [seed]; the scan counts only files over 10,000 bytes as duplicates. */
fun bytes(seed: Int, size: Int = 20_000) = ByteArray(size) { (it * 31 + seed * 7919).toByte() }

/**
 * A PNG of 8 x 8 black and white squares laid out by [seed], padded to [size] bytes; a [dot] in
 * its last square makes a look-alike. Decoding it needs Robolectric's native graphics mode.
 */
fun picture(seed: Int, size: Int = 20_000, dot: Boolean = false): ByteArray {
    // One seeded long gives the 64 bits, so a given seed always yields the same layout.
    val bits = Random(seed.toLong()).nextLong()
    val bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
    for (i in 0 until 64) {
        val color = if ((bits ushr i) and 1L == 1L) Color.WHITE else Color.BLACK
        // Bit i colours square i at column i % 8 and row i / 8; for example, i = 10 fills x 16..23
        // and y 8..15.
        for (y in 0 until 8) for (x in 0 until 8) bitmap.setPixel(i % 8 * 8 + x, i / 8 * 8 + y, color)
    }
    // Inverts the RGB but not the alpha of a 4 x 4 patch inside the bottom-right square.
    if (dot) for (y in 58..61) for (x in 58..61) bitmap.setPixel(x, y, bitmap.getPixel(x, y) xor 0xffffff)
    // copyOf pads with zero bytes after the PNG's end, or truncates the PNG if it is longer than
    // size.
    return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray().copyOf(size)
}
