package com.ixvolix.ui.comic

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ixvolix.R
import java.io.File

/** Loads comic pages into the reader item's SubsamplingScaleImageView. */
object ImageUtil {
    class ReaderConfig(val imagePath: String?)

    fun getReaderConfig(imagePath: String?) = ReaderConfig(imagePath)

    /** Downloads the page with Glide, sizes the view to the screen width at the image's aspect ratio and shows it. */
    fun loadImage(config: ReaderConfig, layout: RelativeLayout) {
        val imageView = layout.findViewById<SubsamplingScaleImageView>(R.id.imageView)
        imageView.tag = config.imagePath
        Glide.with(layout).downloadOnly().load(config.imagePath).into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // A recycled holder may already show another page.
                if (imageView.tag != config.imagePath) return
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeFile(resource.absolutePath, bounds)
                if (bounds.outWidth > 0) {
                    imageView.layoutParams = imageView.layoutParams.apply {
                        height = layout.resources.displayMetrics.widthPixels * bounds.outHeight / bounds.outWidth
                    }
                }
                imageView.setImage(ImageSource.uri(Uri.fromFile(resource)))
            }

            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }
}
