// Stand-in for the banner's IndicatorView (zhpan indicator library): one slider per page, the current one in the checked colour.
package com.zhpan.bannerview.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

class IndicatorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var pos = 0f
    internal var pageSize = 0
        set(v) { field = v; pos = 0f; invalidate() }
    internal var style = 0
    internal var sliderWidth = 20
    internal var sliderHeight = 6
    internal var colors = intArrayOf(Color.LTGRAY, Color.WHITE)
    internal var slideMode = 0

    internal fun onPageScrolled(p: Int, o: Float) { pos = p + if (slideMode == 0) 0f else o; invalidate() }

    override fun onDraw(canvas: Canvas) {
        if (pageSize <= 1) return
        val step = sliderWidth * 1.5f
        val left = (width - pageSize * step + sliderWidth / 2f) / 2f
        val top = (height - sliderHeight) / 2f
        for (i in 0..pageSize) {
            val x = left + (if (i == pageSize) pos else i.toFloat()) * step
            paint.color = colors[if (i == pageSize) 1 else 0]
            val r = if (style == 0) sliderHeight / 2f else sliderHeight / 4f
            canvas.drawRoundRect(x, top, x + sliderWidth, top + sliderHeight, r, r, paint)
        }
    }
}
