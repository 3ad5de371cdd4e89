/*
 * Binds each ComicItemBean to an item_reader row. A reader config is built from the item's
 * imagePath through ImageUtil and loaded into the row's RelativeLayout. Touches on the
 * SubsamplingScaleImageView go through a GestureDetector created for each bind. A confirmed single
 * tap is passed to clickListener with the row's position and item.
 */
package com.ixvolix.ui.comic

import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.ixvolix.R
import com.ixvolix.bean.ComicItemBean
import com.luck.picture.lib.utils.DensityUtil

class ComicReadAdapter : BaseQuickAdapter<ComicItemBean, BaseViewHolder>(R.layout.item_reader) {

    /**
     * Must be assigned before a single tap reaches any row, or reading this lateinit property
     * throws UninitializedPropertyAccessException.
     */
    lateinit var clickListener: (Int, ComicItemBean) -> Unit

    override fun convert(holder: BaseViewHolder, item: ComicItemBean) {
        val imageRelativeLayout = holder.getView<RelativeLayout>(R.id.imageRelativeLayout)
        val imageView = holder.getView<SubsamplingScaleImageView>(R.id.imageView)
        val readerConfig = ImageUtil.getReaderConfig(item.imagePath)
        ImageUtil.loadImage(readerConfig, imageRelativeLayout)
        val detector =
            GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onLongPress(e: MotionEvent) {}
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    // layoutPosition is read at tap time rather than bind time, so it reflects the
                    // row's current place in the list.
                    clickListener.invoke(holder.layoutPosition, item)
                    return true
                }

                // A double tap is marked as handled and does nothing else.
                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return true
                }
            })
        // When the detector reports an event as handled, the image view's own onTouchEvent is not
        // called for that event.
        imageView.setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
        }
    }

    private fun setLP(view: View, bitmap: Bitmap) {
        val layoutParams = view.layoutParams
        val w = bitmap.width
        val h = bitmap.height
        val screenWidth = DensityUtil.getRealScreenWidth(context)
        // This keeps the bitmap's aspect ratio at full screen width. For example, an 800×1200
        // bitmap on a 1080 px screen gives 1080*1200/800 = 1620, using integer division.
        val viewHeight = screenWidth * h / w
        layoutParams.width = screenWidth
        layoutParams.height = viewHeight
        view.layoutParams = layoutParams
    }
}
