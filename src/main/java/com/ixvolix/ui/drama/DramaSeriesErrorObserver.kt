/*
 * Shows the error's message in a short toast, then finishes the play activity.
 */
package com.ixvolix.ui.drama

import com.blankj.utilcode.util.ToastUtils
import me.hgj.jetpackmvvm.network.AppException

internal class DramaSeriesErrorObserver(private val activity: DramaSeriesNewPlayActivity) :
    (AppException) -> Unit {

    override fun invoke(error: AppException) {
        ToastUtils.showShort(error.errorMsg)
        activity.finish()
    }
}
