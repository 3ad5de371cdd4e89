/*
 * Turns an image save result into a short toast with a fixed success or failure string from the
 * fragment's resources, ignoring the path and error text.
 */
package com.ixvolix.ui.fragment

import com.blankj.utilcode.util.ToastUtils
import com.danting888.R
import com.ixvolix.utils.ImageSaveUtils

class DownloadSaveCallback(private val fragment: HomeRadioFragment) : ImageSaveUtils.SaveCallBack {

    override fun saveSuccess(path: String?) {
        ToastUtils.showShort(fragment.getString(R.string.xpopup_saved_to_gallery))
    }

    override fun saveFail(error: String?) {
        ToastUtils.showShort(fragment.getString(R.string.xpopup_saved_fail))
    }
}
