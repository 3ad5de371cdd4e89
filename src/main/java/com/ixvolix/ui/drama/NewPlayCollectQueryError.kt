/*
 * Error callback for the collect query that ignores the exception entirely.
 */
package com.ixvolix.ui.drama

import me.hgj.jetpackmvvm.network.AppException

internal object NewPlayCollectQueryError : (AppException) -> Unit {
    override fun invoke(error: AppException) {
    }
}
