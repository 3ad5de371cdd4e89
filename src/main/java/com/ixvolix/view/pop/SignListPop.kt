/*
 * Shows a centered popup that lays out sign-in days in a seven-column grid, with the
 * consecutive-day count from signBean in the subtitle. onCreate fills the title, subtitle and
 * cancel button of the list layout, then hands datas to SignAdapter. SignAdapter's convert draws
 * each day's reward and its signed or unsigned look.
 */
package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ixvolix.R
import com.ixvolix.bean.SignBean
import com.ixvolix.bean.SignListBean
import com.lxj.xpopup.core.CenterPopupView

/** Sign-in calendar: the run of signed days and each day's reward, signed days highlighted. */
@SuppressLint("ViewConstructor")
class SignListPop(context: Context, private val datas: ArrayList<SignListBean>, private val signBean: SignBean?) :
    CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_list_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "每日签到"
        // With no signBean the count falls back to 0, so the subtitle reads "已连续签到0天".
        findViewById<TextView>(R.id.tv_sub).text = "已连续签到${signBean?.signDays ?: 0}天"
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<RecyclerView>(R.id.rv_list).run {
            // Seven columns, so a 14-day list fills two rows.
            layoutManager = GridLayoutManager(context, 7)
            adapter = SignAdapter().apply { setList(datas) }
        }
    }

    class SignAdapter : BaseQuickAdapter<SignListBean, BaseViewHolder>(R.layout.item_sign_day_layout) {
        override fun convert(holder: BaseViewHolder, item: SignListBean) {
            // Text and background are set in both branches, so a recycled cell never keeps the
            // previous day's signed look.
            holder.setText(R.id.tv_integral, "+${item.integralAmount}")
                .setText(R.id.tv_day, if (item.isSign) "已签" else "第${item.day}天")
                .setBackgroundResource(R.id.ll_day, if (item.isSign) R.color.color_fae4e4 else R.color.white)
        }
    }
}
