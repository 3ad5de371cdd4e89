/*
 * Gathers drama, comic, comment, danmaku, home and mine-tab requests behind LiveData fields that
 * screens observe. Most methods are one-line request calls that post a ResultState. The paged
 * lists go through requestList or requestPage, each with its own Paging, so loading one list never
 * moves another's page. A few methods use call directly and post a plain value only on success, or
 * nothing at all. downNovelToLocal is the one method that calls NetworkApi itself, streaming a
 * book's text into the local cache.
 */
package com.ixvolix.viewmodel.request

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixvolix.bean.*
import com.ixvolix.network.NetworkApi
import com.ixvolix.network.stateCallback.ListDataUiState
import com.ixvolix.novel.utils.Constant
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState
import java.io.File

/** Dramas, comics, comments, danmaku, home sections and the mine tab's server data. */
class RequestHomeModel : BaseViewModel() {
    val addCommentResult = MutableLiveData<ResultState<DramaCommentBean>>()
    val replyCommentResult = MutableLiveData<ResultState<DramaCommentBean>>()
    val commentLikeResult = MutableLiveData<ResultState<LikeStateBean>>()
    val collectQueryResult = MutableLiveData<ResultState<StateBean>>()
    val likeQueryResult = MutableLiveData<ResultState<StateBean>>()
    val saveOrCancelCollectResult = MutableLiveData<ResultState<StateBean>>()
    val saveOrCancelLikeDramaResult = MutableLiveData<ResultState<Int>>()
    val sendBarrageResult = MutableLiveData<ResultState<Boolean>>()
    val comicAllListResult = MutableLiveData<ListDataUiState<RadioDramaBean>>()
    val dramaAllListResult = MutableLiveData<ListDataUiState<RadioDramaBean>>()
    val dramaCommentListResult = MutableLiveData<ListDataUiState<DramaCommentBean>>()
    val replyListResult = MutableLiveData<ListDataUiState<DramaCommentBean>>()
    val dramaDetailResult = MutableLiveData<ResultState<RadioDramaBean>>()
    val dramaSeriesDetailResult = MutableLiveData<ResultState<RadioDramaSeriesBean>>()
    val dramaResult = MutableLiveData<ResultState<DramaResultBean>>()
    val freeDurationResult = MutableLiveData<ResultState<FreeDurationBean>>()
    val getBarrageListResult = MutableLiveData<ResultState<List<BarrageBean>>>()
    /**
     * This is a bare list rather than a ResultState. getBottomPlayList posts here only on success,
     * with an empty list for null data, and a failure posts nothing.
     */
    val getBottomPlayListResult = MutableLiveData<List<RadioDramaSeriesBean>>()
    val getDramaClassListResult = MutableLiveData<ResultState<List<DramaClass>>>()
    val getDramaStateListResult = MutableLiveData<ResultState<List<DramaClass>>>()
    val getFrequencyResult = MutableLiveData<ResultState<Any?>>()
    val getHomeBadgeResult = MutableLiveData<ResultState<HomeBadgeBean>>()
    /**
     * Follows the same pattern as the bottom play list, but getComicMoreList shows failures as a
     * toast instead.
     */
    val getHomeMoreListResult = MutableLiveData<List<RadioDramaBean>>()
    val getMenuListResult = MutableLiveData<ResultState<MutableList<MineServerListBean>>>()
    val getNewHomeDataResult = MutableLiveData<ResultState<List<HomeDataBean>>>()
    val memberSubjectListResult = MutableLiveData<ListDataUiState<RadioSubjectBean>>()
    val queryConfigQQResult = MutableLiveData<ResultState<String>>()
    val queryConfigQQEwmResult = MutableLiveData<ResultState<String>>()
    val queryHotSearchListResult = MutableLiveData<ResultState<List<HotSearchBean>>>()
    val queryHotSearchListV3Result = MutableLiveData<ResultState<List<RadioDramaBean>>>()
    val queryUpdateResult = MutableLiveData<ResultState<List<UpdateInfoBean>>>()
    /**
     * downNovelToLocal posts the finished book here. A failed download posts true on
     * downNovelFailResult instead.
     */
    val downNovelSuccessResult = MutableLiveData<BookListBean>()
    val downNovelFailResult = MutableLiveData<Boolean>()
    val unlockDramaResult = MutableLiveData<Boolean>()
    val placeOrderResult = MutableLiveData<ResultState<DramaPlaceOrderBean>>()
    /**
     * There is one Paging per paged list, so refreshing comments resets commentPaging but leaves
     * dramaPaging where it was.
     */
    private val dramaPaging = Paging()
    private val comicPaging = Paging()
    private val commentPaging = Paging()
    private val replyPaging = Paging()
    private val subjectPaging = Paging()
    fun dramaAllList(
        isRefresh: Boolean, keyWord: String? = null, search: String? = null, isPay: String? = null,
        state: String? = null, classId: String? = null, tagId: String? = null, sort: String? = null,
        cvId: String? = null, listenPermission: String? = null, year: String? = null, region: String? = null,
        pageSize: Int = 20, isRandom: Boolean = false, authorId: String? = null, subjectId: String? = null,
        isEnd: String? = null, dramaId: String? = null, type: String? = null, orderBy: String? = null
    ) {
        // pageSize drives both the size requested and the hasMore threshold, so pageSize 10 with
        // 10 items still reports more. state, classId and listenPermission turn empty strings into
        // null, while keyWord, search, isPay and type go to dramaList as given.
        requestList(isRefresh, dramaPaging, pageSize, dramaAllListResult) { page ->
            dramaList(page, pageSize, keyWord, search, isPay, state?.ifEmpty { null }, classId?.ifEmpty { null },
                listenPermission?.ifEmpty { null }, type, isRandom)
        }
    }
    /**
     * Comics use the dramaList endpoint with type "1", no filters and no random order, paged by
     * comicPaging.
     */
    fun comicAllList(isRefresh: Boolean) {
        requestList(isRefresh, comicPaging, 20, comicAllListResult) { page ->
            dramaList(page, 20, null, null, null, null, null, null, "1", false)
        }
    }
    fun getComicMoreList(context: Context, param: String, pageNum: Int) {
        // pageNum comes from the caller rather than from a Paging, so this method keeps no page of
        // its own.
        call({ homeMoreList(param, pageNum, 20) }, { getHomeMoreListResult.postValue(it ?: emptyList()) }, {
            // call's error callback runs on the IO dispatcher. Launching on viewModelScope moves
            // the toast onto the main thread, which Toast needs.
            viewModelScope.launch { Toast.makeText(context, it.errorMsg, Toast.LENGTH_SHORT).show() }
        })
    }
    fun dramaDetail(dramaId: String) = request({ dramaDetail(dramaId) }, dramaDetailResult)
    fun dramaSeriesDetail(dramaSeriesId: String) = request({ dramaSeriesDetail(dramaSeriesId) }, dramaSeriesDetailResult)
    fun getDramaClassList(type: Int) = request({ dramaClassList(type) }, getDramaClassListResult)
    fun getDramaStateList() = request({ dramaStateList() }, getDramaStateListResult)
    fun getNewHomeData() = request({ newHomeData() }, getNewHomeDataResult)
    fun memberSubjectList(isRefresh: Boolean) {
        requestList(isRefresh, subjectPaging, 20, memberSubjectListResult) { page -> memberSubjectList(page, 20) }
    }
    /**
     * Fire-and-forget: the success data is ignored, and the default error callback drops failures.
     */
    fun memberSubjectAddClickNum(subjectId: String) = call({ memberSubjectAddClickNum(subjectId) }, {})
    fun queryHotSearchList() = request({ hotSearchList() }, queryHotSearchListResult)
    fun queryHotSearchListV3() = request({ hotSearchListV3() }, queryHotSearchListV3Result)
    fun freeDuration() = request({ freeDuration() }, freeDurationResult)
    fun getBarrageList(dramaSeriesId: String) = request({ barrageList(dramaSeriesId) }, getBarrageListResult)
    fun sendBarrage(content: String, dramaSeriesId: String, playTime: String) =
        request({ sendBarrage(content, dramaSeriesId, playTime) }, sendBarrageResult)
    fun getBottomPlayList() = call({ bottomPlayList() }, { getBottomPlayListResult.postValue(it ?: emptyList()) })
    /**
     * Also fire-and-forget, like memberSubjectAddClickNum.
     */
    fun addPlayRecord(dramaSeriesId: String) = call({ addPlayRecord(dramaSeriesId) }, {})
    fun collectQuery(dramaId: String) = request({ collectQuery(dramaId) }, collectQueryResult)
    fun likeQuery(dramaId: String) = request({ likeQuery(dramaId) }, likeQueryResult)
    /**
     * isCancel defaults to false and is forwarded unchanged.
     */
    fun saveOrCancelCollect(dramaId: String, isCancel: Boolean = false) =
        request({ saveOrCancelCollect(dramaId, isCancel) }, saveOrCancelCollectResult)
    fun saveOrCancelLikeDrama(dramaId: String) = request({ saveOrCancelLikeDrama(dramaId) }, saveOrCancelLikeDramaResult)
    /**
     * This list uses requestPage because the reply wraps the list together with a total. A null
     * reply gives an empty list and total "0". A reply of 20 items with total 57 posts those
     * items, "57" and hasMore true.
     */
    fun dramaCommentList(isRefresh: Boolean, dramaSeriesId: String, type: String = "1") {
        requestPage(isRefresh, commentPaging, 20, dramaCommentListResult, { page ->
            dramaCommentList(dramaSeriesId, type, page, 20)
        }) { (it?.list ?: emptyList()) to (it?.total ?: 0).toString() }
    }
    /**
     * Replies to every comment share replyPaging, so switching to another commentId needs
     * isRefresh true to start again at page 1.
     */
    fun replyList(isRefresh: Boolean, commentId: String) {
        requestList(isRefresh, replyPaging, 20, replyListResult) { page -> replyList(commentId, page, 20) }
    }
    fun addComment(dramaSeriesId: String, content: String) = request({ addComment(dramaSeriesId, content) }, addCommentResult)
    fun replyComment(commentId: String, content: String) = request({ replyComment(commentId, content) }, replyCommentResult)
    fun commentLike(commentId: String) = request({ commentLike(commentId) }, commentLikeResult)
    fun placeOrder(dramaSeriesId: String, state: String) = request({ placeOrder(dramaSeriesId, state) }, placeOrderResult)
    fun getHomeBadge() = request({ homeBadge() }, getHomeBadgeResult)
    fun getMenuList() = request({ menuList() }, getMenuListResult)
    fun queryUpdate() = request({ queryUpdate() }, queryUpdateResult)
    fun queryConfigQQ() = request({ queryConfigQQ() }, queryConfigQQResult)
    fun queryConfigQQEwm() = request({ queryConfigQQEwm() }, queryConfigQQEwmResult)
    /**
     * Runs on the IO dispatcher and posts both outcomes from there.
     */
    fun downNovelToLocal(book: BookListBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // The file sits in a folder named after bookId under BOOK_CACHE_PATH and is named
            // bookName plus ".txt". It is built before the try so that the catch can delete it.
            val file = File(Constant.BOOK_CACHE_PATH + book.bookId + File.separator + book.bookName + ".txt")
            try {
                // A null bookId is sent as an empty string.
                val body = NetworkApi.api.downNovel(book.bookId ?: "")
                // Creates the book's folder first, since opening the output stream needs it to
                // exist.
                file.parentFile?.mkdirs()
                // use closes both streams even if copying throws.
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                downNovelSuccessResult.postValue(book)
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine ends normally. Any other failure
                // removes the partly written file before reporting.
                if (e is CancellationException) throw e
                file.delete()
                downNovelFailResult.postValue(true)
            }
        }
    }
}
