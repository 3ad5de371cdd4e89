package com.ixvolix.view.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.ixvolix.R
import com.lxj.xpopup.core.BottomPopupView

/** Shared body of the buy popups: cover, name, info and price / permission lines, "购买" and "开通会员".
 *  Payment is not available here, so buying answers unpaid and grants nothing (the buy call back, which
 *  reloads the content after a paid order, is not fired); "开通会员" hands over to the open-VIP call back. */
abstract class BaseBuyBottomPopup(context: Context) : BottomPopupView(context) {
    private var buyZhudouCallBack: ((String, String) -> Unit)? = null
    private var openVipCallBack: (() -> Unit)? = null

    fun setBuyZhudouCallBack(callBack: (String, String) -> Unit) {
        buyZhudouCallBack = callBack
    }

    fun setOpenVipCallBack(callBack: () -> Unit) {
        openVipCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_buy_layout

    protected fun bind(cover: String?, name: String?, info: String, price: String) {
        Glide.with(this).load(cover).into(findViewById<ImageView>(R.id.iv_cover))
        findViewById<TextView>(R.id.tv_name).text = name
        findViewById<TextView>(R.id.tv_info).text = info
        findViewById<TextView>(R.id.tv_price).text = price
        findViewById<TextView>(R.id.tv_buy).setOnClickListener { ToastUtils.showShort("支付未完成") }
        findViewById<TextView>(R.id.tv_open_vip).setOnClickListener {
            dismiss()
            openVipCallBack?.invoke()
        }
    }

    protected fun permissionText(listenPermission: Int) = when (listenPermission) {
        2 -> "SVIP专享，开通SVIP会员免费畅听"
        1 -> "VIP专享，开通会员免费畅听"
        else -> "付费内容"
    }
}
