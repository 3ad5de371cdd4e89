/*
 * Error callback for the like query that ignores the exception entirely.
 */
package com.ixvolix.ui.drama

import me.hgj.jetpackmvvm.network.AppException

internal object NewPlayLikeQueryError : (AppException) -> Unit {
    override fun invoke(error: AppException) {
    }
}
