package com.ixvolix

import androidx.lifecycle.MutableLiveData
import com.ixvolix.bean.RadioDramaBean
import com.ixvolix.network.stateCallback.ListDataUiState
import com.ixvolix.utils.CacheUtil
import com.ixvolix.viewmodel.request.*
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        value = null
        call()
        assertTrue("no reply", TestSupport.idleUntil { value != null })
        return value!!
    }

    private fun <T> ResultState<T>.ok(): T = (this as? ResultState.Success)?.data ?: throw AssertionError(toString())
    private fun ResultState<*>.err(): String = (this as? ResultState.Error)?.error?.errorMsg ?: throw AssertionError(toString())

    private fun login(account: String) {
        assertFalse(user.passwordLoginResult.next { user.passwordLogin(account, "123456") }.ok().token.isNullOrEmpty())
        CacheUtil.setIsLogin(true)
    }

    private fun ids(isRefresh: Boolean = true, classId: String? = null, perm: String? = null, keyWord: String? = null,
                    type: String? = null, isPay: String? = null, pageSize: Int = 20) =
        home.dramaAllListResult.next {
            home.dramaAllList(isRefresh, keyWord = keyWord, isPay = isPay, classId = classId, listenPermission = perm,
                pageSize = pageSize, type = type)
        }.also { assertTrue(it.errMessage, it.isSuccess) }

    @Test
    fun homeModelShowsADramaWithItsEpisodesAndTheHomeSections() {
        val d = home.dramaDetailResult.next { home.dramaDetail("101") }.ok()
        assertEquals("长安夜话", d.name)
        assertEquals(listOf("10101", "10102", "10103"), d.dramaSeriesList!!.map { it.dramaSeriesId })
        val sections = home.getNewHomeDataResult.next { home.getNewHomeData() }.ok()
        assertTrue(sections.size >= 2 && sections.all { !it.data.isNullOrEmpty() })
    }

    @Test
    fun userModelLogsInAndReadsTheAccountItBelongsTo() {
        login("13800000002")
        val info = user.userInfoData.next { user.getUserInfo() }.ok()
        assertEquals("会员阿竹" to 2, info.userName to info.memberIdentity)
    }

    @Test
    fun bookModelListsNovelsAndABooksChapters() {
        val book = RequestBookModel()
        assertEquals(2, book.getBookListResult.next { book.getBookList(true) }.listData.size)
        val list = book.getBookListResult.next { book.getBookList(true, categoryId = "1") }.listData
        assertEquals(listOf("301"), list.map { it.bookId })
        val index = book.getBookIndexResult.next { book.getBookIndex("301") }.ok()
        assertEquals("第1章 山门", index[0].indexName)
    }

    @Test
    fun welfareAndQiuJvModelsChangeTheNewUsersState() {
        val account = "139" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        user.registerResult.next { user.register(account, "", "123456", null, "", "") }.ok()
        CacheUtil.setIsLogin(true)
        val welfare = RequestWelfareModel()
        val first = welfare.signResult.next { welfare.sign() }.ok()
        assertTrue(first.isSuccess && first.integralAmount > 0)
        assertFalse(welfare.signResult.next { welfare.sign() }.ok().isSuccess)
        val qiuJv = RequestQiuJvModel()
        val sent = qiuJv.problemFeedbackAddResult.next {
            qiuJv.problemFeedbackAdd(hashMapOf("problemClass" to "求剧", "detailContent" to "想听雾港疑案第二季"))
        }
        assertTrue(sent.ok())
        assertEquals(1, home.getHomeBadgeResult.next { home.getHomeBadge() }.ok().problemCount)
    }

    @Test
    fun pagingRefreshRestartsAtPageOneLoadMoreAppendsAndTheLastPageEnds() {
        val p1 = ids(pageSize = 3)
        assertTrue(p1.isRefresh && p1.hasMore && p1.listData.size == 3)
        val p2 = ids(false, pageSize = 3)
        val p3 = ids(false, pageSize = 3)
        assertFalse(p2.isRefresh)
        assertTrue(p2.hasMore && !p3.hasMore && p3.listData.size == 2)
        assertEquals(8, (p1.listData + p2.listData + p3.listData).map { it.dramaId }.toSet().size)
        assertEquals(p1.listData.map { it.dramaId }, ids(pageSize = 3).listData.map { it.dramaId })
        val none = ids(keyWord = "没有这部剧")
        assertTrue(none.isFirstEmpty && none.isEmpty && !none.hasMore)
    }

    @Test
    fun dramaListFiltersByClassPermissionKeywordTypeAndFreeOnly() {
        fun got(l: ListDataUiState<RadioDramaBean>) = l.listData.map { it.dramaId }.toSet()
        assertEquals(setOf("101", "104"), got(ids(classId = "1")))
        assertEquals(setOf("103", "203"), got(ids(perm = "2")))
        assertEquals(setOf("101", "103"), got(ids(keyWord = "青衫")))
        assertEquals(setOf("201", "202", "203"), got(ids(type = "1")))
        assertEquals(setOf("201"), got(ids(type = "1", isPay = "0")))
    }

    @Test
    fun serverErrorsAndUnknownAccountsReachTheScreenAsErrors() {
        assertEquals("该账号未注册", user.passwordLoginResult.next { user.passwordLogin("13912345678", "123456") }.err())
        assertEquals("密码错误", user.passwordLoginResult.next { user.passwordLogin("13800000001", "654321") }.err())
        assertEquals("请先登录", user.userInfoData.next { user.getUserInfo() }.err())
        assertEquals("作品不存在", home.dramaDetailResult.next { home.dramaDetail("999") }.err())
        val replies = home.replyListResult.next { home.replyList(true, "0") }
        assertFalse(replies.isSuccess)
        assertEquals("评论不存在", replies.errMessage)
    }

    @Test
    fun paidEpisodesStayLockedBeyondTheAccountsMembership() {
        fun allowed(id: String) = home.dramaDetailResult.next { home.dramaDetail(id) }.ok().dramaSeriesList!!.map { it.isAllowPlay }
        login("13800000001")
        assertEquals(listOf(true, false, false), allowed("102"))
        assertEquals(0, home.freeDurationResult.next { home.freeDuration() }.ok().listenPermission)
        login("13800000002")
        assertEquals(listOf(true, true, true), allowed("102"))
        assertEquals(listOf(true, false, false), allowed("103"))
    }
}
