// Stand-in for JetpackMvvm's parseState extensions: dispatch a ResultState to the matching callback.
package me.hgj.jetpackmvvm.ext

import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

private fun <T> ResultState<T>.dispatch(onSuccess: (T) -> Unit, onError: ((AppException) -> Unit)?) {
    when (this) {
        is ResultState.Success -> onSuccess(data)
        is ResultState.Error -> onError?.invoke(error)
    }
}

/**
 * Unlike the library, there is no Loading state and no onLoading callback.
 */
fun <T> BaseVmActivity<*>.parseState(resultState: ResultState<T>, onSuccess: (T) -> Unit, onError: ((AppException) -> Unit)? = null) {
    dismissLoading()
    resultState.dispatch(onSuccess, onError)
}

fun <T> BaseVmFragment<*>.parseState(resultState: ResultState<T>, onSuccess: (T) -> Unit, onError: ((AppException) -> Unit)? = null) {
    dismissLoading()
    resultState.dispatch(onSuccess, onError)
}
