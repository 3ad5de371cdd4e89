// Stand-in for com.zhpan.bannerview.BaseBannerAdapter (BannerViewPager library): pages of a banner.
package com.zhpan.bannerview

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseViewHolder<T>>() {
    internal val items = ArrayList<T>()
    internal var click: ((View, Int) -> Unit)? = null

    abstract fun getLayoutId(viewType: Int): Int
    abstract fun bindData(holder: BaseViewHolder<T>, data: T, position: Int, pageSize: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        BaseViewHolder<T>(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false).apply { layoutParams = ViewGroup.LayoutParams(-1, -1) })

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        bindData(holder, items[position], position, items.size)
        holder.itemView.setOnClickListener { v -> click?.invoke(v, holder.bindingAdapterPosition) }
    }

    /**
     * Only the real item count, without the extra virtual pages the library reports when looping.
     */
    override fun getItemCount() = items.size
}
