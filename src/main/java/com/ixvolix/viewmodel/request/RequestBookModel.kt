/*
 * Exposes novel requests as LiveData. The one-shot calls post a ResultState through request, while
 * getBookList pages through requestList with its own Paging.
 */
package com.ixvolix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.ixvolix.bean.BookListBean
import com.ixvolix.bean.NovelCatalogueBean
import com.ixvolix.bean.NovelClassBean
import com.ixvolix.network.stateCallback.ListDataUiState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

/** Novels: categories, the filtered list and a book's chapter index. */
class RequestBookModel : BaseViewModel() {
    val getNovelCategoryListResult = MutableLiveData<ResultState<List<NovelClassBean>>>()
    val getBookListResult = MutableLiveData<ListDataUiState<BookListBean>>()
    val getBookDetailResult = MutableLiveData<ResultState<BookListBean>>()
    val getBookIndexResult = MutableLiveData<ResultState<List<NovelCatalogueBean>>>()
    /**
     * Only getBookList uses this, so a refresh there restarts only this list at page 1.
     */
    private val bookPaging = Paging()
    fun getNovelCategoryList() = request({ novelCategoryList() }, getNovelCategoryListResult)
    fun getBookList(isRefresh: Boolean, categoryId: String = "", listenPermission: String = "", state: String = "") {
        // 20 is both the page size sent and the full-page threshold for hasMore. Empty filter
        // strings are passed as null, so getBookList(true) asks for page 1 with every filter null.
        requestList(isRefresh, bookPaging, 20, getBookListResult) { page ->
            bookList(page, 20, categoryId.ifEmpty { null }, listenPermission.ifEmpty { null }, state.ifEmpty { null })
        }
    }
    fun getBookDetail(bookId: String) = request({ bookDetail(bookId) }, getBookDetailResult)
    fun getBookIndex(bookId: String) = request({ bookIndex(bookId) }, getBookIndexResult)
}
