/*
 * Glide helpers that centre-crop images, optionally blur them, and round or circle-crop them.
 * Radii arrive in dp and dp() turns them into pixels. The private BlurTransformation joins Glide's
 * transform chain and defines equality and a disk cache key so its results can be cached and
 * reused.
 */
package com.ixvolix.utils

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.security.MessageDigest

object GlideUtils {
    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * plus 0.5 gives 28.
     */
    private fun dp(context: Context, value: Int) = (value * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Centre-cropped image with corners rounded by [radius] dp (0 = square). */
    fun loadImageRound(context: Context, imageView: ImageView, url: String?, radius: Int) {
        val request = Glide.with(context).load(url)
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image. A
        // radius of 0 or less skips rounding.
        if (radius > 0) request.transform(CenterCrop(), RoundedCorners(dp(context, radius))).into(imageView)
        else request.transform(CenterCrop()).into(imageView)
    }

    /** Blurred background image; [radius] dp rounds the corners as in loadImageRound. */
    fun loadBlurImage(context: Context, imageView: ImageView, url: String?, radius: Int) {
        val request = Glide.with(context).load(url)
        // The blur comes after cropping and before rounding, so the rounded corners are cut into
        // the blurred picture.
        if (radius > 0) request.transform(CenterCrop(), BlurTransformation(), RoundedCorners(dp(context, radius))).into(imageView)
        else request.transform(CenterCrop(), BlurTransformation()).into(imageView)
    }

    fun loadCircleAvatar(context: Context, imageView: ImageView, url: String?) {
        Glide.with(context).load(url).circleCrop().into(imageView)
    }

    /** Cheap blur: shrink to 1/16 with filtering, then scale back up. */
    private class BlurTransformation : BitmapTransformation() {
        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
            // Filtered shrinking averages pixels: a 1000×600 image becomes 62×37, and maxOf keeps
            // each side at least 1 pixel.
            val small = Bitmap.createScaledBitmap(
                toTransform, maxOf(1, toTransform.width / 16), maxOf(1, toTransform.height / 16), true
            )
            // The image is scaled back to its input size, not to outWidth and outHeight; the
            // filtered upscale spreads the few pixels into the blur.
            return Bitmap.createScaledBitmap(small, toTransform.width, toTransform.height, true)
        }

        /**
         * A constant key gives every blur the same cache identity, alongside the source image.
         */
        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update("ixvolix.blur".toByteArray())
        }

        /**
         * All instances are equal, which matches the constant key and hash.
         */
        override fun equals(other: Any?) = other is BlurTransformation
        override fun hashCode() = "ixvolix.blur".hashCode()
    }
}
