// Stand-in for JetpackMvvm's AppException: a request failure with code and message.
package me.hgj.jetpackmvvm.network

class AppException(errCode: Int, error: String?, errorLog: String? = "", val throwable: Throwable? = null) :
    Exception(error, throwable) {
    var errCode: Int = errCode
    var errorMsg: String = error ?: "请求失败，请稍后再试"
}
