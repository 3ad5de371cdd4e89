// Stand-in for com.zhpan.bannerview.BaseViewHolder (BannerViewPager library): the page holder.
package com.zhpan.bannerview

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

@Suppress("unused")
open class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <V : View> findViewById(id: Int): V = itemView.findViewById<V>(id)!!

    fun setText(id: Int, text: CharSequence?) {
        findViewById<TextView>(id).text = text
    }

    fun setImageResource(id: Int, resId: Int) {
        findViewById<ImageView>(id).setImageResource(resId)
    }
}
