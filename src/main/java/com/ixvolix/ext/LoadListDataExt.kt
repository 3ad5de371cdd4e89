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
fun <T> ListDataUiState<T>.loadListData(adapter: BaseQuickAdapter<T, *>, refresh: SmartRefreshLayout) {
    if (isSuccess) {
        when {
            isFirstEmpty -> {
                adapter.setList(null)
                adapter.setEmptyView(R.layout.empty_layout)
            }
            isRefresh -> adapter.setList(listData)
            else -> adapter.addData(listData)
        }
        if (isRefresh) {
            refresh.finishRefresh()
            refresh.setNoMoreData(!hasMore)
        } else if (hasMore) {
            refresh.finishLoadMore()
        } else {
            refresh.finishLoadMoreWithNoMoreData()
        }
    } else {
        if (isRefresh) refresh.finishRefresh(false) else refresh.finishLoadMore(false)
        if (errMessage.isNotEmpty()) ToastUtils.showShort(errMessage)
    }
}
