/*
 * Receives a failed benefit update; the empty body leaves all state unchanged.
 */
package com.ixvolix.ui.drama

import me.hgj.jetpackmvvm.network.AppException

/**
 * 更新用户权益失败
 */
internal object FreeDurationErrorObserver : (AppException) -> Unit {

    override fun invoke(it: AppException) {
    }
}
