/*
 * Robolectric tests cover MainActivity's four tabs, SearchActivity and QiuJvActivity against the
 * backend TestSupport.backend() serves. login() reads a token from the backend's login reply and
 * stores it, or stores an empty token and a logged-out flag for null. post() also calls backend
 * endpoints directly to set up data. main() builds MainActivity on one tab, and frag() finds the
 * visible fragment of a type. click(), tap() and the banner helper trigger items the way a tap
 * would. opened() then takes the next started intent and, if it names a class, launches that
 * activity to check it renders text.
 */
package com.ixvolix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.*
import android.view.inputmethod.EditorInfo
import android.widget.*
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvolix.TestSupport.idle
import com.ixvolix.TestSupport.idleUntil
import com.ixvolix.TestSupport.texts
import com.ixvolix.bean.*
import com.ixvolix.event.RecordCleanBean
import com.ixvolix.network.stateCallback.ListDataUiState
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.drama.SearchActivity
import com.ixvolix.ui.fragment.*
import com.ixvolix.ui.main.MainActivity
import com.ixvolix.ui.other.QiuJvActivity
import com.ixvolix.utils.CacheUtil
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.scwang.smart.refresh.layout.constant.RefreshState
import me.hgj.jetpackmvvm.network.AppException
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The four tabs as MainActivity hosts them, search and AddJvPopup, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    /**
     * Sends form as the body of a POST (doOutput on) with the token in a header. The body is
     * written unencoded, so values must need no escaping. The reply is returned as text;
     * HttpURLConnection throws when reading an error status.
     */
    private fun post(path: String, form: String, token: String = "") = (URL(TestSupport.backend().baseUrl() + path).openConnection() as HttpURLConnection).run {
        doOutput = true; setRequestProperty("token", token)
        outputStream.use { it.write(form.toByteArray()) }
        inputStream.reader().readText()
    }

    private fun login(account: String?): String {
        // Captures the token from the raw reply up to the next quote; a reply without one makes !!
        // fail the test. A null account skips the request and yields an empty token.
        val token = account?.let { Regex("\"token\":\"([^\"]+)").find(post("api/user/passwordLogin", "account=$it&password=123456"))!!.groupValues[1] } ?: ""
        // The login flag follows the account, so null gives a logged-out app.
        TestSupport.backend(); CacheUtil.setToken(token); CacheUtil.setIsLogin(account != null)
        return token
    }

    /**
     * Selects the tab after setup, then idles 1.5 s so its first requests can answer.
     */
    private fun main(tab: Int = 0) = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { it.select(tab); idle(1500) }
    /**
     * Looks one level into child fragments; first() throws when no visible fragment of type F
     * exists.
     */
    private inline fun <reified F> MainActivity.frag(): F = supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.first { it is F && it.isVisible } as F
    /**
     * Advances the main looper one second, so delayed posts due by then run before a click.
     */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun adapter(rv: RecyclerView) = rv.adapter as BaseQuickAdapter<*, *>
    private fun click(rv: RecyclerView, pos: Int, child: Int = 0) {
        // A new view with id child is passed as the clicked view, so a listener that checks the
        // view id takes that branch; child 0 means the row itself.
        val a = adapter(rv); val v = View(rv.context).apply { id = child }
        tick()
        // Calls the adapter's listeners directly; !! fails if the screen set none.
        if (child == 0) a.getOnItemClickListener()!!.onItemClick(a, v, pos) else a.getOnItemChildClickListener()!!.onItemChildClick(a, v, pos)
        idle(800)
    }

    private fun opened(a: Activity): Pair<String, Intent> {
        // Takes the next started intent from the shadow.
        val i = shadowOf(a).nextStartedActivity
        // An intent with no component, such as the banner's ACTION_VIEW, returns its action
        // without launching anything.
        val cls = i.component?.className ?: return i.action!! to i
        @Suppress("UNCHECKED_CAST")
        val act = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, i).setup().get()
        // The launched screen must render at least one text; otherwise it fails with the class
        // name.
        assertTrue(cls, texts(act.window.decorView).isNotEmpty())
        // Returns the part of the class name after the last dot, paired with the intent for extra
        // checks.
        return cls.substringAfterLast('.') to i
    }

    /**
     * Depth-first in child order; only a shown TextView whose whole text equals s matches.
     */
    private fun find(v: View, s: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == s && it.isShown }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), s) }
        else -> null
    }

    private fun tap(a: Activity, s: String) {
        var v: View = find(a.window.decorView, s)!!
        // Climbs from the text to the first ancestor with a click listener. It stops at a
        // RecyclerView row or below the topmost views, so a text inside a list row clicks the row.
        while (v.parent is View && v.parent !is RecyclerView && v.parent.parent is View && !v.hasOnClickListeners()) v = v.parent as View
        tick(); v.performClick(); idle(1000)
    }
    /**
     * Whole-text match, unlike a substring test.
     */
    private fun shows(a: Activity, s: String) = texts(a.window.decorView).contains(s)

    @Test
    fun homeTabShowsSectionsFirstRankBannerCouponCountdownAndSignIn() {
        login("13800000001")
        val a = main()
        val b = a.frag<HomeChildV4Fragment>().mDatabind
        // Waits until the coupon card is shown and 去抽奖 is on screen.
        assertTrue(idleUntil { b.clCoupon.isShown && shows(a, "去抽奖") })
        assertTrue(texts(a.window.decorView).containsAll(listOf("猜你喜欢", "换一换", "免费精选", "排行榜 · 热播榜", "长安夜话", "签到", "恭喜获得一次抽奖机会")))
        // Opening the tab with a logged-in account leaves this sign-in toast.
        assertEquals("今日签到成功 +10积分", ShadowToast.getTextOfLatestToast())
        val rows = adapter(b.rvList).data.map { it as HomeDataBean }
        // In the 排行榜 row only the first rank is chosen.
        assertEquals(listOf(true, false), rows.first { it.title == "排行榜" }.ranksVos!!.map { it.choose })
        // 10.5 + 5 summed; the countdown splits whole hours (not mod 24), minutes and seconds, and ticks.
        assertEquals("限时特惠：15.50元全额代金券可使用", b.tvCouponTips.text.toString())
        // Folds hours, minutes and seconds into seconds; for example, 71, 59, 30 gives
        // (71*60+59)*60+30 = 259170.
        val left = { listOf(b.tvHours, b.tvMinute, b.tvSecond).fold(0) { s, v -> s * 60 + v.text.toString().toInt() } }
        val start = left()
        // The coupon countdown starts between 71 and 72 hours.
        assertTrue("$start", start in 71 * 3600..72 * 3600)
        // After 125 s of looper time the countdown must have dropped by 124 to 126 seconds,
        // allowing one tick either way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125))
        assertTrue("${left()}", start - left() in 124..126)
        val before = rows[0].data
        click(b.rvList, 0, R.id.tv_more)
        // tv_more on row 0 swaps in a different data list, checked by identity.
        assertNotSame(before, (adapter(b.rvList).data[0] as HomeDataBean).data)
    }

    @Test
    fun homeRoutesSectionsBannerClassesAndShortcutsBehindLogin() {
        login(null)
        val a = main()
        val b = a.frag<HomeChildV4Fragment>().mDatabind
        val pager = b.banner.getChildAt(0) as ViewPager2
        // Waits for the banner's ten pages.
        idleUntil { (pager.adapter?.itemCount ?: 0) == 10 }
        fun banner(i: Int): Pair<String, Intent> {
            b.banner.stopLoop() // the banner's own 5 s loop would scroll the page away before the tap
            // Jumps to page i without animation, then taps its bound item.
            pager.setCurrentItem(i, false); idle(300)
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            return opened(a)
        }
        // Logged out, banner 3 and shortcut 1 lead to LoginActivity; after login, all ten banners
        // open their targets.
        assertEquals("LoginActivity", banner(3).first)
        click(b.rvFun, 1)
        assertEquals("LoginActivity", opened(a).first)
        login("13800000002")
        // Each of the ten banners opens one target; the last is an implicit ACTION_VIEW intent.
        val c = (0..9).map { banner(it) }
        assertEquals(listOf("DramaSubjectListActivity", "NoticeDetailActivity", "VipBuyActivity", "DramaDetailActivity", "WebActivity",
            "PlotClassificationActivity", "PromotionCenterActivity", "PlotClassificationActivity", "BambooBuyActivity", Intent.ACTION_VIEW), c.map { it.first })
        // Extras the targets receive: type SVIP, drama 101, class 3 and listenPermission 1.
        assertEquals(listOf("SVIP", "101", "3", "1"), listOf(c[2].second.getStringExtra("type"), c[3].second.getStringExtra("dramaId"),
            c[5].second.getStringExtra("classId"), c[7].second.getStringExtra("listenPermission")))
        assertEquals(listOf("免费精选", "VIP会员专享", "独播好剧", "排行榜"), adapter(b.rvList).data.drop(1).map { (it as HomeDataBean).title })
        // The more buttons of rows 1..4 each open a list screen; row 3 reuses type member with
        // position 1.
        val more = (1..4).map { click(b.rvList, it, R.id.tv_more); opened(a) }
        assertEquals(listOf("ZoneListActivity", "ZoneListActivity", "ZoneListActivity", "WeekHotActivity"), more.map { it.first })
        assertEquals(listOf("free", "member", "member", null), more.map { it.second.getStringExtra("type") })
        assertEquals(listOf(0, 0, 1, 0), more.map { it.second.getIntExtra("position", 0) })
        assertEquals("rank", more[3].second.getStringExtra("param"))
        // Shortcuts 1..4 open four screens; shortcut 0 is checked at the end.
        assertEquals(listOf("ZoneListActivity", "DramaUpdateActivity", "ZoneListActivity", "SignCalenderActivity"), (1..4).map { click(b.rvFun, it); opened(a).first })
        // An empty banner reply (posted to the fragment's own model) keeps the pages and what they open.
        @Suppress("UNCHECKED_CAST")
        val model = HomeChildV4Fragment::class.java.getDeclaredField("requestHomeModel\$delegate").apply { isAccessible = true }.get(a.frag<HomeChildV4Fragment>()) as Lazy<RequestHomeModel>
        // Kotlin keeps a lazily delegated property in a field named with $delegate, which the
        // reflection above reads. After this empty first-page reply, banner 4 must still open
        // WebActivity.
        model.value.memberSubjectListResult.value = ListDataUiState(isSuccess = true, isRefresh = true, isFirstEmpty = true)
        assertEquals("WebActivity", banner(4).first)
        click(b.rvFun, 0)
        // Shortcut 0 switches to the class page inside MainActivity instead of starting an
        // activity.
        assertTrue(a.frag<HomeClassFragment>().isVisible)
    }

    @Test
    fun categoryTabFiltersEachSubTabAndSearchesPerSubTab() {
        login(null)
        val a = main(1)
        // Texts of whichever HomeClass…Fragment page is resumed.
        val names = { texts(a.supportFragmentManager.fragments.first { it.isResumed && it.javaClass.simpleName.matches(Regex("HomeClass.+Fragment")) }.view!!) }
        fun search() = a.findViewById<View>(R.id.iv_search).performClick().let { opened(a).first }
        idleUntil { names().contains("星光电台") }
        assertTrue(names().containsAll(listOf("古风", "悬疑", "VIP", "长安夜话", "雾港疑案")))
        // Picking the 悬疑 class keeps 雾港疑案 and drops 长安夜话.
        tap(a, "悬疑")
        assertTrue(names().contains("雾港疑案") && !names().contains("长安夜话"))
        // The search icon opens a different search screen for each sub tab.
        assertEquals("SearchActivity", search())
        tap(a, "漫画")
        idleUntil { names().contains("少年剑客") }
        assertEquals("ComicSearchActivity", search())
        // A failed class list says why and still loads the comics.
        val comics = a.frag<HomeClassComicFragment>()
        // Clears the comic list, so it must be filled again after the error.
        adapter(comics.mDatabind.rvList).setList(null)
        // Posts a failed class list with message 网络异常 into the page's view model.
        comics.mViewModel.getDramaClassListResult.value = ResultState.onAppError(AppException(500, "网络异常"))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "网络异常" && names().contains("少年剑客") })
        tap(a, "小说")
        assertTrue(idleUntil { names().contains("问道青云") })
        assertEquals("NovelSearchActivity", search())
    }

    @Test
    @Config(qualifiers = "w400dp-h800dp")
    fun categoryStateRowNarrowsEachSubTabAlsoCombinedWithAClass() {
        login(null)
        val a = main(1)
        val page = { a.supportFragmentManager.fragments.first { it.isResumed && it.javaClass.simpleName.matches(Regex("HomeClass.+Fragment")) }.view!! }
        // Climbs from the text to its RecyclerView row, ticks the looper one second and clicks the
        // row.
        fun pick(s: String) { var v: View = find(page(), s)!!; while (v.parent !is RecyclerView) v = v.parent as View; tick(); v.performClick(); idle(800) }
        // Each row lists a sub tab, its ended titles, its ongoing titles, a class, and that
        // class's ongoing titles, comma-joined in screen order.
        listOf(
            listOf("广播剧", "长安夜话,山河旧梦,星光电台", "都市回声,雾港疑案", "现代", "都市回声"),
            listOf("小说", "城南旧事录", "问道青云", "都市", ""),
            listOf("漫画", "樱花之约", "少年剑客,爆笑日常", "搞笑", "爆笑日常")
        ).forEach { (tab, ended, ongoing, cls, both) ->
            tap(a, tab)
            val all = (ended + "," + ongoing).split(",")
            // Known titles on the page in screen order, so a missing, extra or reordered title
            // fails the match.
            val list = { texts(page()).filter { it in all }.joinToString(",") }
            // Waits for all titles plus the 完结 and SVIP labels.
            assertTrue(tab, idleUntil { texts(page()).containsAll(all + "完结" + "SVIP") })
            pick("完结"); assertTrue(tab, idleUntil { list() == ended })
            pick("连载"); assertTrue(tab, idleUntil { list() == ongoing })
            // The class is picked after 连载, so both apply. For 广播剧, 都市回声,雾港疑案 narrows to 都市回声; for
            // 小说, the 都市 class leaves no ongoing title.
            pick(cls); assertTrue(tab, idleUntil { list() == both })
        }
    }

    @Test
    fun searchSuggestsSearchesKeepsTenHistoryEntriesAndShowsHotAndTags() {
        login(null)
        // Starts with no stored history, so the counts below are known.
        ObjectBox.cleanSearchHistory()
        val a = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val b = a.mDatabind
        // Waits for the 剑客 tag and eight hot entries.
        assertTrue(idleUntil { shows(a, "剑客") && adapter(b.rvHot).data.size == 8 })
        b.edSearch.setText("长安")
        // Typing shows suggestions in rvSearch; the IME search action then hides them and shows
        // one result.
        assertTrue(idleUntil { b.rvSearch.isShown && texts(b.rvSearch).contains("长安夜话") })
        b.edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(idleUntil { b.rvList.isShown && !b.rvSearch.isShown && adapter(b.rvList).data.size == 1 && texts(b.rvList).contains("长安夜话") })
        b.edSearch.setText("")
        idle(500)
        // Tapping the tag searches for it.
        tap(a, "剑客")
        assertTrue(idleUntil { b.rvList.isShown && texts(b.rvList).contains("少年剑客") })
        (1..11).forEach { b.edSearch.setText("k$it"); b.tvSearch.performClick() }
        b.edSearch.setText("")
        idle(500)
        // After eleven more searches through the search button, the history list shows ten
        // entries.
        assertEquals(10, adapter(b.rvHistory).data.size)
        click(b.rvHistory, 0, R.id.iv_delete)
        // Deleting one shown entry leaves 12 stored, so ObjectBox keeps more than the ten shown.
        assertEquals(12, ObjectBox.querySearchHistoryList().size)
        // The clear button hides the whole history block.
        b.ivHistoryDel.performClick()
        assertEquals(View.GONE, b.vHistory.visibility)
        b.tvClass.performClick()
        assertEquals("ClassificationIndexActivity", opened(a).first)
    }

    @Test
    fun mineTabShowsAGrantedSvipUpdateCouponQqAndRoutesMenuByUrlThenCode() {
        // Account 13800000003 gets level 3 on the backend store before it logs in.
        TestSupport.backend().store.grantMembership("13800000003", 3, "2099-12-31 23:59:59")
        login("13800000003")
        val a = main(3)
        val f = a.frag<NewMineFragment>()
        val b = f.mDatabind
        assertTrue(idleUntil { b.tvName.text.toString() == "听友小白" && b.clCoupon.isShown && b.tvUpdate.text.isNotEmpty() })
        // VIP shows not opened with an open button; SVIP shows the granted expiry with renew.
        assertEquals(listOf("未开通", "开通", "2099-12-31 23:59:59", "续费"),
            listOf(b.tvVipTime, b.tvVipSubmit, b.tvSvipTime, b.tvSvipSubmit).map { it.text.toString() })
        // The shown coupon card is constrained below the member background.
        assertEquals(b.ivMemberBg.id, (b.clCoupon.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        // Remaining coupon time as hours:minutes:seconds, at 70 or 71 hours.
        assertTrue(b.tvCouponTime.text.toString(), b.tvCouponTime.text.matches(Regex("7[01]:\\d\\d:\\d\\d")))
        assertTrue(texts(b.rvServer).containsAll(listOf("我的优惠券", "下载管理")))
        assertEquals("更新至最新版本", b.tvUpdate.text.toString())
        b.tvUpdate.performClick(); idle(500)
        // Tapping the update line shows the new-version dialog, which 稍后再说 dismisses.
        assertTrue(shows(a, "发现新版本 1.1.0"))
        tap(a, "稍后再说")
        b.tvQqTitle.performClick(); idle(500)
        // Tapping the QQ title shows the group number on screen.
        assertTrue(texts(a.window.decorView).any { "123456789" in it })
        // Pairs of menu code and the screen it must open; coupon appears twice to compare an entry
        // without and with a URL.
        val routes = listOf("popularize" to "PromotionCenterAc", "common" to "FeedbackCustomerActivity", "coupon" to "CouponMainActivity",
            "invite" to "UserInvitePageActivity", "msg_center" to "MyMessageActivity", "zhudou" to "BambooBuyActivity", "feedback" to "QiuJvActivity",
            "customer_service" to "CustomerCenterActivity", "room" to "MyRoomActivity", "order" to "OrderListActivity",
            "lottery" to "LotteryRecordActivity", "download" to "DramaDownListActivity", "coupon" to "WebActivity")
        // Only index 12 gets a non-empty URL. The same coupon code thus opens CouponMainActivity
        // at index 2 and WebActivity at index 12, so the URL is checked before the code.
        f.mineServerListAdapter.setList(routes.mapIndexed { i, r -> MineServerListBean(i, 0, r.first, if (i == 12) "http://127.0.0.1/x" else "", "", r.first, 0) })
        val got = routes.indices.map { click(b.rvServer, it); opened(a) }
        assertEquals(routes.map { it.second }, got.map { it.first })
        // The URL is passed on as the url extra.
        assertEquals("http://127.0.0.1/x", got.last().second.getStringExtra("url"))
        // The menu's qq entry opens the QQ group as well.
        val qqShown = { texts(a.window.decorView).count { "123456789" in it } }
        val before = qqShown()
        f.mineServerListAdapter.setList(listOf(MineServerListBean(0, 0, "QQ群", "", "", "qq", 0)))
        click(b.rvServer, 0); idle(500)
        // The qq menu entry adds one more text holding the group number.
        assertEquals(before + 1, qqShown())
        // A refresh whose user info fails still ends.
        CacheUtil.setToken("expired")
        b.refresh.autoRefresh()
        // With an expired token, the pull must still end in state None.
        assertTrue(idleUntil { b.refresh.state == RefreshState.None })
    }

    @Test
    fun listenTabDeletesAndCleansHistoryAndCancelsCollects() {
        // Collects comic 201 through the API with account 2's token, which login also stores for
        // the app.
        post("api/drama/collect", "dramaId=201&isCancel=false", login("13800000002"))
        // Two comic reading records are saved straight to ObjectBox.
        listOf("202" to "樱花之约", "203" to "爆笑日常").forEach { (id, n) -> ObjectBox.saveComicRecord(ComicRecordBean(dramaId = id, comicName = n, comicId = id)) }
        val a = main(2)
        val history = a.frag<ListenComicChildFragment>()
        assertTrue(idleUntil { texts(history.mDatabind.rvList).containsAll(listOf("樱花之约", "爆笑日常")) })
        // Deleting row 0 removes one record.
        click(history.mDatabind.rvList, 0, R.id.iv_del)
        assertEquals(1, ObjectBox.queryComicRecordList().size)
        // A RecordCleanBean(2, 0) event clears the remaining comic records.
        eventViewModel.recordClean.value = RecordCleanBean(2, 0)
        idle(500)
        assertEquals(0, ObjectBox.queryComicRecordList().size)
        tap(a, "收藏")
        val collect = a.frag<ListenComicChildFragment>()
        // The collect page lists only the comic collected above.
        assertTrue(idleUntil { collect.comicCollectListAdapter.data.map { it.name } == listOf("少年剑客") })
        // Deleting it cancels the collect and empties the list.
        click(collect.mDatabind.rvList, 0, R.id.iv_del)
        assertTrue(idleUntil { collect.comicCollectListAdapter.data.isEmpty() })
    }

    @Test
    fun addJvPopupSuggestsListedDramasAndSubmitsAnUnlistedOne() {
        login("13800000002")
        val a = Robolectric.buildActivity(QiuJvActivity::class.java).setup().get()
        // Opens the request popup.
        tap(a, "我要求剧")
        val et = a.findViewById<EditText>(R.id.et_content)
        val submit = a.findViewById<TextView>(R.id.tv_submit)
        et.setText("长安")
        // A listed title is suggested and submit stays disabled.
        assertTrue(idleUntil { texts(a.findViewById(R.id.rv_search)).contains("长安夜话") && !submit.isEnabled })
        et.setText("无人知晓的剧")
        // An unlisted title enables submit and says it can be sent.
        assertTrue(idleUntil { submit.isEnabled && shows(a, "该剧未收录，可以提交") })
        submit.performClick()
        // After submitting, the thanks text shows and the input is gone or hidden.
        assertTrue(idleUntil { shows(a, "已提交，感谢您的推荐") && a.findViewById<View>(R.id.et_content)?.isShown != true })
    }
}
