package com.ixvolix.view.pop

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.ixvolix.R
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.state.ResultState

/** Shared body of the buy popups: cover, name, info and price / permission lines, "购买" and "开通会员".
 *  "购买" places the order for [orderId] through the host screen's own RequestHomeModel (so the screen's observers of
 *  placeOrderResult see it too): a placed order closes the popup and fires the buy call back, which reloads the
 *  content; a refused or unpaid order shows the server's reply. "开通会员" hands over to the open-VIP call back. */
abstract class BaseBuyBottomPopup(context: Context, private val orderId: String?, private val state: String) :
    BottomPopupView(context) {
    private var buyZhudouCallBack: ((String, String) -> Unit)? = null
    private var openVipCallBack: (() -> Unit)? = null
    private val orderModel by lazy { ViewModelProvider(context as ViewModelStoreOwner)[RequestHomeModel::class.java] }
    /** Set while this popup's order is on its way; the result before that belongs to an earlier order. */
    private var ordering = false

    fun setBuyZhudouCallBack(callBack: (String, String) -> Unit) {
        buyZhudouCallBack = callBack
    }

    fun setOpenVipCallBack(callBack: () -> Unit) {
        openVipCallBack = callBack
    }

    override fun getImplLayoutId() = R.layout.pop_buy_layout

    protected fun bind(cover: String?, name: String?, info: String, price: String?, listenPermission: Int) {
        Glide.with(this).load(cover).into(findViewById<ImageView>(R.id.iv_cover))
        findViewById<TextView>(R.id.tv_name).text = name
        findViewById<TextView>(R.id.tv_info).text = info
        showPrice(price, listenPermission)
        orderModel.placeOrderResult.observe(this) {
            if (!ordering) return@observe
            ordering = false
            when (it) {
                is ResultState.Success -> {
                    dismiss()
                    buyZhudouCallBack?.invoke(it.data.orderId ?: "", it.data.price ?: "")
                }
                is ResultState.Error -> ToastUtils.showShort(it.error.errorMsg)
            }
        }
        findViewById<TextView>(R.id.tv_buy).setOnClickListener {
            ordering = true
            orderModel.placeOrder(orderId ?: "", state)
        }
        findViewById<TextView>(R.id.tv_open_vip).setOnClickListener {
            dismiss()
            openVipCallBack?.invoke()
        }
    }

    protected fun showPrice(price: String?, listenPermission: Int) {
        findViewById<TextView>(R.id.tv_price).text = price?.let { "价格：${it}竹豆" } ?: permissionText(listenPermission)
    }

    private fun permissionText(listenPermission: Int) = when (listenPermission) {
        2 -> "SVIP专享，开通SVIP会员免费畅听"
        1 -> "VIP专享，开通会员免费畅听"
        else -> "付费内容"
    }
}
