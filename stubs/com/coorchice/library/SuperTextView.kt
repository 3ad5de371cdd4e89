// Stand-in for SuperTextView (com.coorchice.library): a TextView on a solid or gradient rounded-rect background.
package com.coorchice.library

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * No custom XML attributes: a GradientDrawable given as android:background (e.g. a shape with corners) is
 * recoloured in place, otherwise a plain one is created. Setting a shader colour turns the gradient on.
 */
class SuperTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    private var solid = Color.TRANSPARENT
    private var shaderStartColor = Color.TRANSPARENT
    private var shaderEndColor = Color.TRANSPARENT
    private var shaderEnable = false

    private fun shape(): GradientDrawable {
        val bg = background
        if (bg is GradientDrawable) return bg.mutate() as GradientDrawable
        return GradientDrawable().also { background = it }
    }

    private fun paintBackground() {
        val d = shape()
        if (shaderEnable) {
            d.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            d.colors = intArrayOf(shaderStartColor, shaderEndColor)
        } else {
            d.setColor(solid)
        }
        invalidate()
    }

    fun setSolid(color: Int): SuperTextView = apply {
        solid = color
        paintBackground()
    }

    fun setShaderStartColor(color: Int): SuperTextView = apply {
        shaderStartColor = color
        shaderEnable = true
        paintBackground()
    }

    fun setShaderEndColor(color: Int): SuperTextView = apply {
        shaderEndColor = color
        shaderEnable = true
        paintBackground()
    }
}
