/*
 * Callback contract that reports either the saved image's path or an error message.
 */
package com.ixvolix.utils

object ImageSaveUtils {
    interface SaveCallBack {
        fun saveSuccess(path: String?)
        fun saveFail(error: String?)
    }
}
