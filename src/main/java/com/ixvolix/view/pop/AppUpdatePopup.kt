package com.ixvolix.view.pop

import android.annotation.SuppressLint
import android.content.Context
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
        fillTips("发现新版本 ${updateInfoBean.versionName ?: ""}", updateInfoBean.content ?: "", "立即更新", "稍后再说") {
            StringUtils.toLiuLanQi(context, updateInfoBean.downloadUrl ?: "")
            dismiss()
        }
    }
}
