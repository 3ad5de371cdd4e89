/*
 * Handles a failed danmaku send; the empty body changes no state.
 */
package com.ixvolix.ui.drama

import me.hgj.jetpackmvvm.network.AppException

/**
 * 发送弹幕错误
 */
internal object DanmakuSendErrorObserver : (AppException) -> Unit {

    override fun invoke(error: AppException) {
    }
}
