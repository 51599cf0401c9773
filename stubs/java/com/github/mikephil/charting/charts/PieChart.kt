// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts), which no registry
// serves: a plain view that draws the slices of its data.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.PieData
import kotlin.math.min

class PieChart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var data: PieData? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val oval = RectF()

    /** One slice per entry, sized by its share of the total, clockwise from the top, in the set's colours in turn. */
    override fun onDraw(canvas: Canvas) {
        // Draws only the slices: no centre hole, entry labels, legend or description, all of which
        // MPAndroidChart's PieChart draws by default.
        val set = data?.dataSet ?: return
        val total = set.entries.sumOf { it.value.toDouble() }.toFloat()
        if (total <= 0f) return
        val colors = set.colors.ifEmpty { listOf(Color.GRAY) }
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        val r = min(w, h) / 2f
        val cx = paddingLeft + w / 2f
        val cy = paddingTop + h / 2f
        oval.set(cx - r, cy - r, cx + r, cy + r)
        var start = -90f
        set.entries.forEachIndexed { i, entry ->
            val sweep = 360f * entry.value / total
            paint.color = colors[i % colors.size]
            canvas.drawArc(oval, start, sweep, true, paint)
            start += sweep
        }
    }
}
