/*
 * Short toasts on the application context, so no activity is needed.
 */
package com.ixvolix.utils

import android.widget.Toast
import me.hgj.jetpackmvvm.base.appContext

object ToastUtil {
    fun customToast(message: String?) {
        Toast.makeText(appContext, message ?: "", Toast.LENGTH_SHORT).show()
    }

    /** Sign-in toast: the message plus the points gained. */
    fun signToast(message: String, amount: Any?) {
        // A null amount shows as +0.
        Toast.makeText(appContext, "$message +${amount ?: 0}积分", Toast.LENGTH_SHORT).show()
    }
}
