// Stand-in for the banner's IndicatorView (zhpan indicator library): draws one slider per page.
package com.zhpan.bannerview.indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class IndicatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private var pageSize = 0
    private var position = 0
    private var offset = 0f
    internal var style = 0
    internal var sliderWidth = 20
    internal var sliderHeight = 6
    internal var normalColor = Color.LTGRAY
    internal var checkedColor = Color.WHITE
    internal var slideMode = 0

    internal fun setPageSize(size: Int) {
        pageSize = size
        position = 0
        offset = 0f
        invalidate()
    }

    internal fun onPageScrolled(position: Int, positionOffset: Float) {
        this.position = position
        // Mode 0 jumps between sliders; the other modes slide the checked one along.
        offset = if (slideMode == 0) 0f else positionOffset
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (pageSize <= 1) return
        val gap = sliderWidth / 2f
        val total = pageSize * sliderWidth + (pageSize - 1) * gap
        val left = (width - total) / 2f
        val top = (height - sliderHeight) / 2f
        val radius = sliderHeight / 2f
        for (i in 0 until pageSize) drawSlider(canvas, left + i * (sliderWidth + gap), top, radius, normalColor)
        drawSlider(canvas, left + (position + offset) * (sliderWidth + gap), top, radius, checkedColor)
    }

    private fun drawSlider(canvas: Canvas, x: Float, y: Float, radius: Float, color: Int) {
        paint.color = color
        rect.set(x, y, x + sliderWidth, y + sliderHeight)
        if (style == 0) canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(sliderWidth, sliderHeight) / 2f, paint)
        else canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
