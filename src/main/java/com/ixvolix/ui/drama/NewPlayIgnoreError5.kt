package com.ixvolix.ui.drama

import me.hgj.jetpackmvvm.network.AppException

/**
 * Swallows the AppException; nothing is shown or retried when the request fails.
 */
internal object NewPlayIgnoreError5 : Function1<AppException, Unit> {
    override fun invoke(error: AppException) {
    }
}
