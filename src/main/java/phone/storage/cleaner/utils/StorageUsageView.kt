/*
 * Draws a horizontal stacked bar in which each storage category gets a width proportional to its
 * share of the total. updateData stores the sizes and schedules a redraw, and onDraw lays the
 * coloured sections out from left to right in a fixed order: images, videos, audio, documents,
 * other.
 */
package phone.storage.cleaner.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class StorageUsageView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    // Custom colors and sizes
    var imageColor = Color.BLUE
    var videoColor = Color.RED
    var audioColor = Color.MAGENTA
    var documentColor = Color.GREEN
    var otherColor = Color.GRAY

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var imageStorage: Long = 0
    var videoStorage: Long = 0
    var audioStorage: Long = 0
    var documentStorage: Long = 0
    var otherStorage: Long = 0

    /**
     * otherStorage and the colours are left as they are; callers set those properties directly.
     * invalidate() triggers onDraw.
     */
    fun updateData(images: Long, videos: Long, audios: Long, documents: Long) {
        this.imageStorage = images
        this.videoStorage = videos
        this.audioStorage = audios
        this.documentStorage = documents
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val width = width.toFloat()
        val height = height.toFloat()

        val totalStorage = imageStorage + videoStorage + audioStorage + documentStorage + otherStorage

        // A zero total draws nothing and also avoids dividing by zero below.
        if (totalStorage == 0L) return

        var startX = 0f

        listOf(
            imageStorage to imageColor,
            videoStorage to videoColor,
            audioStorage to audioColor,
            documentStorage to documentColor,
            otherStorage to otherColor
        ).forEach { (size, color) ->
            if (size > 0) {
                paint.color = color
                // Example: a 300px width with images at 100 and videos at 200 gives sections of
                // 100px and 200px. The Long size times the Float width yields a Float before the
                // division.
                val sectionWidth = size * width / totalStorage
                canvas.drawRect(startX, 0f, startX + sectionWidth, height, paint)
                startX += sectionWidth
            }
        }
    }
}
