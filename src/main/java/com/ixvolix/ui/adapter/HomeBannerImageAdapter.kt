/*
 * Feeds the home banner, binding each RadioSubjectBean page to the cover image in its layout.
 */
package com.ixvolix.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixvolix.R
import com.ixvolix.bean.RadioSubjectBean
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder

/** Home banner page: the subject's cover image. */
class HomeBannerImageAdapter : BaseBannerAdapter<RadioSubjectBean>() {
    override fun getLayoutId(viewType: Int) = R.layout.item_home_banner_layout

    override fun bindData(holder: BaseViewHolder<RadioSubjectBean>, data: RadioSubjectBean, position: Int, pageSize: Int) {
        val cover = holder.findViewById<ImageView>(R.id.iv_cover)
        // Glide.with(cover) ties the load to the view, so it is dropped if that view goes away.
        Glide.with(cover).load(data.coverImgUrl).into(cover)
    }
}
