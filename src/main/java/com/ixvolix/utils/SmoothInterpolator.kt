package com.ixvolix.utils

import android.view.animation.Interpolator

/** Constant-speed interpolator (for endless rotation). */
class SmoothInterpolator : Interpolator {
    override fun getInterpolation(input: Float): Float = input
}
