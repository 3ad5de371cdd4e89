package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.ixvolix.R
import com.ixvolix.bean.UpdateInfoBean
import com.ixvolix.utils.StringUtils
import com.lxj.xpopup.core.CenterPopupView

/** New version notice: version name and notes; "立即更新" opens the download url in the browser. */
@SuppressLint("ViewConstructor")
class AppUpdatePopup(context: Context, private val updateInfoBean: UpdateInfoBean) : CenterPopupView(context) {
    override fun getImplLayoutId() = R.layout.pop_tips_layout

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tv_title).text = "发现新版本 ${updateInfoBean.versionName ?: ""}"
        findViewById<TextView>(R.id.tv_content).text = updateInfoBean.content ?: ""
        findViewById<TextView>(R.id.tv_cancel).run {
            text = "稍后再说"
            setOnClickListener { dismiss() }
        }
        findViewById<TextView>(R.id.tv_confirm).run {
            text = "立即更新"
            setOnClickListener {
                StringUtils.toLiuLanQi(context, updateInfoBean.downloadUrl ?: "")
                dismiss()
            }
        }
    }
}
