package com.ixvolix

import androidx.lifecycle.MutableLiveData
import com.ixvolix.utils.CacheUtil
import com.ixvolix.viewmodel.request.*
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The request helpers the view models share: paging and how a server's error reaches the screen. */
@RunWith(RobolectricTestRunner::class)
class ViewModelTest {
    private val home = RequestHomeModel()
    private val user = RequestUserModel()

    @Before
    fun reset() {
        TestSupport.backend()
        CacheUtil.setIsLogin(false)
        CacheUtil.setToken("")
    }

    /** Clears [this], runs [call] and waits for the value the screen would observe. */
    private fun <T> MutableLiveData<T>.next(call: () -> Unit): T {
        // Clearing first means the wait below only sees this call's reply, not a value left behind
        // by a previous call.
        value = null
        call()
        // Fails the test if no value arrives within idleUntil's default five seconds.
        assertTrue("no reply", TestSupport.idleUntil { value != null })
        return value!!
    }

    private fun ids(isRefresh: Boolean = true, keyWord: String? = null, pageSize: Int = 20) =
        home.dramaAllListResult.next { home.dramaAllList(isRefresh, keyWord = keyWord, pageSize = pageSize) }
            .also { assertTrue(it.errMessage, it.isSuccess) }

    @Test
    fun pagingRefreshRestartsAtPageOneLoadMoreAppendsAndTheLastPageEnds() {
        // The assertions expect eight matching dramas at page size 3. That gives pages of 3, 3 and
        // 2 items, with the third page reporting no more.
        val p1 = ids(pageSize = 3)
        assertTrue(p1.isRefresh && p1.hasMore && p1.listData.size == 3)
        val p2 = ids(false, pageSize = 3)
        val p3 = ids(false, pageSize = 3)
        assertFalse(p2.isRefresh)
        assertTrue(p2.hasMore && !p3.hasMore && p3.listData.size == 2)
        assertEquals(8, (p1.listData + p2.listData + p3.listData).map { it.dramaId }.toSet().size)
        // A new refresh must return the same first page again, which shows that refresh restarts
        // at page one instead of continuing after page three.
        assertEquals(p1.listData.map { it.dramaId }, ids(pageSize = 3).listData.map { it.dramaId })
        val none = ids(keyWord = "没有这部剧")
        assertTrue(none.isFirstEmpty && none.isEmpty && !none.hasMore)
    }

    @Test
    fun serverErrorsReachTheScreenAsErrors() {
        // A password login for an account the backend does not know arrives as ResultState.Error,
        // carrying the server's msg.
        val login = user.passwordLoginResult.next { user.passwordLogin("13912345678", "123456") }
        assertEquals("该账号未注册", (login as ResultState.Error).error.errorMsg)
        // The list request fails because no comment has id 0, and its message lands in errMessage
        // on the list result.
        val replies = home.replyListResult.next { home.replyList(true, "0") }
        assertFalse(replies.isSuccess)
        assertEquals("评论不存在", replies.errMessage)
    }
}
