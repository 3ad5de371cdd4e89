/*
 * Every request in the view models goes through call, which runs the ApiService call on the IO
 * dispatcher and splits the reply into success data or an AppException. request turns that into a
 * posted ResultState. requestPage turns it into a posted ListDataUiState while advancing a Paging.
 * requestList is requestPage for replies whose data is itself the list.
 */
package com.ixvolix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvolix.network.ApiResponse
import com.ixvolix.network.ApiService
import com.ixvolix.network.NetworkApi
import com.ixvolix.network.stateCallback.ListDataUiState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState

/** Request helpers: one call, a parseState result, a paged list (refresh restarts at page 1; a full page means more). */
class Paging(var page: Int = 1)
@Suppress("UNCHECKED_CAST")
fun <T> BaseViewModel.call(
    block: suspend ApiService.() -> ApiResponse<T>,
    onSuccess: (T) -> Unit,
    onError: (AppException) -> Unit = {}
) {
    // The callbacks run on this IO coroutine, not on the main thread, which is why every result is
    // posted with postValue.
    viewModelScope.launch(Dispatchers.IO) {
        val reply = try {
            NetworkApi.api.block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Any other thrown error becomes code -1 with a fixed message. A non-200 reply keeps
            // the server's code and msg.
            onError(AppException(-1, "网络连接失败，请稍后再试", e.message, e))
            return@launch
        }
        if (reply.code == 200) onSuccess(reply.data as T) else onError(AppException(reply.code, reply.msg))
    }
}
fun <T> BaseViewModel.request(block: suspend ApiService.() -> ApiResponse<T>, result: MutableLiveData<ResultState<T>>) =
    call(block, { result.postValue(ResultState.onAppSuccess(it)) }, { result.postValue(ResultState.onAppError(it)) })
fun <R, T> BaseViewModel.requestPage(
    isRefresh: Boolean, paging: Paging, pageSize: Int, result: MutableLiveData<ListDataUiState<T>>,
    block: suspend ApiService.(page: Int) -> ApiResponse<R>, items: (R?) -> Pair<List<T>, String>
) {
    if (isRefresh) paging.page = 1
    // The page is captured before the call, so the success branch advances from the page that was
    // asked for: a refresh asks for page 1 and leaves page 2. On error the page stays put, so a
    // retry asks for the same page again.
    val page = paging.page
    call({ block(page) }, { data ->
        val (list, total) = items(data)
        paging.page = page + 1
        result.postValue(
            ListDataUiState(
                isSuccess = true, isRefresh = isRefresh, isEmpty = list.isEmpty(), hasMore = list.size >= pageSize,
                isFirstEmpty = isRefresh && list.isEmpty(), listData = ArrayList(list), total = total
            )
        )
    }, { result.postValue(ListDataUiState(isSuccess = false, errMessage = it.errorMsg, isRefresh = isRefresh)) })
}
fun <T> BaseViewModel.requestList(
    isRefresh: Boolean, paging: Paging, pageSize: Int, result: MutableLiveData<ListDataUiState<T>>,
    block: suspend ApiService.(page: Int) -> ApiResponse<List<T>>
) = requestPage(isRefresh, paging, pageSize, result, block) { (it ?: emptyList()) to "" }
