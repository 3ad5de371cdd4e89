package com.ixvolix.ext

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvolix.R
import com.ixvolix.network.stateCallback.ListDataUiState
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Puts a page of list results into [adapter]: a refresh replaces the list (an empty first page
 * shows the empty view), a further page is appended; ends the refresh / load-more of [refresh]
 * and marks "no more data" when the last page arrived.
 */
fun <T> loadListData(data: ListDataUiState<T>, adapter: BaseQuickAdapter<T, *>, refresh: SmartRefreshLayout) {
    if (data.isSuccess) {
        when {
            data.isFirstEmpty -> {
                adapter.setList(null)
                adapter.setEmptyView(R.layout.empty_layout)
            }
            data.isRefresh -> adapter.setList(data.listData)
            else -> adapter.addData(data.listData)
        }
        if (data.isRefresh) {
            refresh.finishRefresh()
            refresh.setNoMoreData(!data.hasMore)
        } else if (data.hasMore) {
            refresh.finishLoadMore()
        } else {
            refresh.finishLoadMoreWithNoMoreData()
        }
    } else {
        if (data.isRefresh) refresh.finishRefresh(false) else refresh.finishLoadMore(false)
        if (data.errMessage.isNotEmpty()) ToastUtils.showShort(data.errMessage)
    }
}

@JvmName("loadListDataOf")
fun <T> ListDataUiState<T>.loadListData(adapter: BaseQuickAdapter<T, *>, refresh: SmartRefreshLayout) =
    loadListData(this, adapter, refresh)
