package com.ixvolix

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixvolix.bean.ComicRecordBean
import com.ixvolix.bean.HomeDataBean
import com.ixvolix.bean.MineServerListBean
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.drama.SearchActivity
import com.ixvolix.ui.fragment.HomeChildV4Fragment
import com.ixvolix.ui.fragment.HomeClassFragment
import com.ixvolix.ui.fragment.ListenComicChildFragment
import com.ixvolix.ui.fragment.NewMineFragment
import com.ixvolix.ui.main.MainActivity
import com.ixvolix.ui.other.QiuJvActivity
import com.ixvolix.utils.CacheUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** The four tabs as MainActivity hosts them, search and AddJvPopup, on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TabsTest {
    private fun post(path: String, form: String, token: String = ""): String {
        val c = URL(TestSupport.backend().baseUrl() + path).openConnection() as HttpURLConnection
        c.doOutput = true
        c.setRequestProperty("token", token)
        c.outputStream.use { it.write(form.toByteArray()) }
        return c.inputStream.reader().readText()
    }

    private fun login(account: String?): String {
        TestSupport.backend()
        val token = account?.let { Regex("\"token\":\"([^\"]+)\"").find(post("api/user/passwordLogin", "account=$it&password=123456"))!!.groupValues[1] } ?: ""
        CacheUtil.setToken(token); CacheUtil.setIsLogin(account != null)
        return token
    }

    private fun main(tab: Int = 0) = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { it.select(tab); TestSupport.idle(1500) }

    private inline fun <reified F> MainActivity.frag(): F = supportFragmentManager.fragments
        .flatMap { listOf(it) + it.childFragmentManager.fragments }.first { it is F && it.isVisible } as F

    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    private fun adapter(rv: RecyclerView) = rv.adapter as BaseQuickAdapter<*, *>
    private fun click(rv: RecyclerView, pos: Int, childId: Int = 0) {
        val a = adapter(rv)
        tick()
        val v = View(rv.context).apply { id = childId }
        if (childId == 0) a.getOnItemClickListener()!!.onItemClick(a, v, pos) else a.getOnItemChildClickListener()!!.onItemChildClick(a, v, pos)
        TestSupport.idle(800)
    }

    /** The next started activity: its class name and, once opened, its texts. */
    private fun opened(a: Activity): Pair<String, Intent> {
        val i = shadowOf(a).nextStartedActivity
        val cls = i.component?.className ?: return i.action!! to i
        @Suppress("UNCHECKED_CAST")
        val act = Robolectric.buildActivity(Class.forName(cls) as Class<Activity>, i).setup().get()
        assertTrue(cls, TestSupport.texts(act.window.decorView).isNotEmpty())
        return cls.substringAfterLast('.') to i
    }

    private fun find(v: View, s: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == s && it.isShown }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), s) }
        else -> null
    }

    private fun tap(a: Activity, s: String) {
        var v: View = find(a.window.decorView, s)!!
        while (v.parent is View && v.parent !is RecyclerView && v.parent.parent is View && !v.hasOnClickListeners()) v = v.parent as View
        tick(); v.performClick(); TestSupport.idle(1000)
    }
    private fun shows(a: Activity, s: String) = TestSupport.texts(a.window.decorView).contains(s)

    @Test
    fun homeTabShowsSectionsFirstRankBannerCouponCountdownAndSignIn() {
        login("13800000001")
        val a = main()
        val b = a.frag<HomeChildV4Fragment>().mDatabind
        assertTrue(TestSupport.idleUntil { b.clCoupon.visibility == View.VISIBLE && shows(a, "去抽奖") })
        val texts = TestSupport.texts(a.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("猜你喜欢", "换一换", "免费精选", "排行榜", "长安夜话", "剧集", "签到", "恭喜获得一次抽奖机会")))
        assertEquals("今日签到成功 +10积分", ShadowToast.getTextOfLatestToast())
        val rows = adapter(b.rvList).data.map { it as HomeDataBean }
        assertEquals(listOf(true, false), rows.first { it.title == "排行榜" }.ranksVos!!.map { it.choose })
        assertEquals(10, (b.banner.getChildAt(0) as ViewPager2).adapter!!.itemCount)
        // Coupons 10.5 + 5 are summed; the countdown splits whole hours (not mod 24), minutes and seconds.
        assertEquals("限时特惠：15.50元全额代金券可使用", b.tvCouponTips.text.toString())
        val left = { b.tvHours.text.toString().toInt() * 3600 + b.tvMinute.text.toString().toInt() * 60 + b.tvSecond.text.toString().toInt() }
        val start = left()
        assertTrue("$start", start in 71 * 3600..72 * 3600)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125))
        assertTrue("${left()}", start - left() in 124..126)
        // "换一换" reloads only the 猜你喜欢 row.
        val before = rows[0].data
        click(b.rvList, 0, R.id.tv_more)
        assertNotSame(before, (adapter(b.rvList).data[0] as HomeDataBean).data)
    }

    @Test
    fun homeRoutesSectionsBannerClassesAndShortcutsBehindLogin() {
        login(null)
        val a = main()
        val b = a.frag<HomeChildV4Fragment>().mDatabind
        val pager = b.banner.getChildAt(0) as ViewPager2
        TestSupport.idleUntil { (pager.adapter?.itemCount ?: 0) == 10 }
        fun banner(i: Int): Pair<String, Intent> {
            pager.setCurrentItem(i, false); TestSupport.idle(300)
            val rv = pager.getChildAt(0) as RecyclerView
            println("DBG ${pager.width}x${pager.height} ${b.banner.width} ${rv.childCount} ${(0 until rv.childCount).map { rv.getChildAdapterPosition(rv.getChildAt(it)) }} ${pager.currentItem} ${b.banner.isShown} ${b.banner.isLaidOut}")
            (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            return opened(a)
        }
        assertEquals("LoginActivity", banner(3).first)
        click(b.rvFun, 1)
        assertEquals("LoginActivity", opened(a).first)
        login("13800000002")
        val classes = (0..9).map { banner(it) }
        assertEquals(listOf("DramaSubjectListActivity", "NoticeDetailActivity", "VipBuyActivity", "DramaDetailActivity", "WebActivity",
            "PlotClassificationActivity", "PromotionCenterActivity", "PlotClassificationActivity", "BambooBuyActivity", Intent.ACTION_VIEW),
            classes.map { it.first })
        assertEquals("SVIP", classes[2].second.getStringExtra("type"))
        assertEquals("101", classes[3].second.getStringExtra("dramaId"))
        assertEquals("3", classes[5].second.getStringExtra("classId"))
        assertEquals("1", classes[7].second.getStringExtra("listenPermission"))
        val sections = adapter(b.rvList).data.map { (it as HomeDataBean).title }
        val more = (1..4).map { click(b.rvList, it, R.id.tv_more); opened(a).second }
        assertEquals(listOf("免费精选", "VIP会员专享", "独播好剧", "排行榜"), sections.drop(1))
        assertEquals(listOf("free", "member", "member", null), more.map { it.getStringExtra("type") })
        assertEquals(1, more[2].getIntExtra("position", 0))
        assertEquals("rank", more[3].getStringExtra("param"))
        assertEquals("ZoneListActivity", more[0].component!!.shortClassName.substringAfterLast('.'))
        assertEquals(listOf("ZoneListActivity", "DramaUpdateActivity", "ZoneListActivity", "SignCalenderActivity"),
            (1..4).map { click(b.rvFun, it); opened(a).first })
        click(b.rvFun, 0)
        assertTrue(a.frag<HomeClassFragment>().isVisible)
    }

    @Test
    fun categoryTabFiltersEachSubTabAndSearchesPerSubTab() {
        login(null)
        val a = main(1)
        val rv = { a.supportFragmentManager.fragments.first { it.isResumed && it.javaClass.simpleName.matches(Regex("HomeClass.+Fragment")) }.view!!.findViewById<RecyclerView>(R.id.rv_list) }
        val names = { TestSupport.texts(rv()) }
        TestSupport.idleUntil { names().contains("星光电台") }
        assertTrue(names().toString(), names().containsAll(listOf("古风", "悬疑", "VIP", "长安夜话", "雾港疑案")))
        tap(a, "悬疑")
        assertTrue(names().toString(), names().contains("雾港疑案") && !names().contains("长安夜话"))
        a.findViewById<View>(R.id.iv_search).performClick()
        assertEquals("SearchActivity", opened(a).first)
        tap(a, "漫画")
        TestSupport.idleUntil { names().contains("少年剑客") }
        tap(a, "恋爱")
        assertTrue(names().toString(), names().contains("樱花之约") && !names().contains("少年剑客"))
        a.findViewById<View>(R.id.iv_search).performClick()
        assertEquals("ComicSearchActivity", opened(a).first)
        tap(a, "小说")
        TestSupport.idleUntil { names().contains("问道青云") }
        a.findViewById<View>(R.id.iv_search).performClick()
        assertEquals("NovelSearchActivity", opened(a).first)
    }

    @Test
    fun searchSuggestsSearchesKeepsTenHistoryEntriesAndShowsHotAndTags() {
        login(null)
        ObjectBox.cleanSearchHistory()
        val a = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val b = a.mDatabind
        assertTrue(TestSupport.idleUntil { shows(a, "剑客") && adapter(b.rvHot).data.size == 8 })
        b.edSearch.setText("长安")
        assertTrue(TestSupport.idleUntil { b.rvSearch.isShown && TestSupport.texts(b.rvSearch).contains("长安夜话") })
        b.edSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertTrue(TestSupport.idleUntil { b.rvList.isShown && !b.rvSearch.isShown && adapter(b.rvList).data.size == 1 && TestSupport.texts(b.rvList).contains("长安夜话") })
        b.edSearch.setText("")
        TestSupport.idle(500)
        tap(a, "剑客")
        assertTrue(TestSupport.idleUntil { b.rvList.isShown && TestSupport.texts(b.rvList).contains("少年剑客") })
        (1..11).forEach { b.edSearch.setText("k$it"); b.tvSearch.performClick() }
        b.edSearch.setText("")
        TestSupport.idle(500)
        assertEquals(10, adapter(b.rvHistory).data.size)
        click(b.rvHistory, 0, R.id.iv_delete)
        assertEquals(12, ObjectBox.querySearchHistoryList().size)
        b.ivHistoryDel.performClick()
        assertEquals(View.GONE, b.vHistory.visibility)
        b.tvClass.performClick()
        assertEquals("ClassificationIndexActivity", opened(a).first)
    }

    @Test
    fun mineTabShowsForeverSvipUpdatesCouponsAndDialogs() {
        login("13800000003")
        val a = main(3)
        val f = a.frag<NewMineFragment>()
        val b = f.mDatabind
        assertTrue(TestSupport.idleUntil { b.tvName.text.toString() == "超级会员" && b.clCoupon.isShown && b.tvUpdate.text.isNotEmpty() })
        assertEquals("终身会员", b.tvSvipTime.text.toString())
        assertEquals("续费", b.tvSvipSubmit.text.toString())
        assertEquals(b.ivMemberBg.id, (b.clCoupon.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        assertTrue(b.tvCouponTime.text.toString(), b.tvCouponTime.text.matches(Regex("7[01]:\\d\\d:\\d\\d")))
        assertTrue(TestSupport.texts(b.rvServer).containsAll(listOf("我的优惠券", "下载管理")))
        assertEquals("更新至最新版本", b.tvUpdate.text.toString())
        b.tvUpdate.performClick(); TestSupport.idle(500)
        assertTrue(shows(a, "发现新版本 1.1.0"))
        tap(a, "稍后再说")
        b.tvQqTitle.performClick(); TestSupport.idle(500)
        assertTrue(TestSupport.texts(a.window.decorView).toString(), TestSupport.texts(a.window.decorView).any { "123456789" in it })
    }

    @Test
    fun mineMenuRoutesByUrlFirstThenCodeAndTierLayouts() {
        login("13800000001")
        val a = main(3)
        val f = a.frag<NewMineFragment>()
        TestSupport.idleUntil { f.mDatabind.tvName.text.toString() == "听友小青" }
        assertEquals(f.mDatabind.clVip.id, (f.mDatabind.clCoupon.layoutParams as ConstraintLayout.LayoutParams).topToBottom)
        assertEquals("未开通", f.mDatabind.tvVipTime.text.toString())
        val codes = listOf("popularize", "common", "coupon", "invite", "msg_center", "zhudou", "feedback", "customer_service", "room", "order", "lottery", "download")
        f.mineServerListAdapter.setList(codes.map { MineServerListBean(1, 0, it, "", "", it, 0) } + MineServerListBean(2, 0, "web", "http://127.0.0.1/x", "", "coupon", 0))
        val got = (0..codes.size).map { click(f.mDatabind.rvServer, it); opened(a) }
        assertEquals(listOf("PromotionCenterAc", "FeedbackCustomerActivity", "CouponMainActivity", "UserInvitePageActivity", "MyMessageActivity",
            "BambooBuyActivity", "QiuJvActivity", "CustomerCenterActivity", "MyRoomActivity", "OrderListActivity", "LotteryRecordActivity",
            "DramaDownListActivity", "WebActivity"), got.map { it.first })
        assertEquals("http://127.0.0.1/x", got.last().second.getStringExtra("url"))
    }

    @Test
    fun listenTabDeletesAndCleansHistoryAndCancelsCollects() {
        val token = login("13800000002")
        post("api/drama/collect", "dramaId=201&isCancel=false", token)
        ObjectBox.saveComicRecordn(ComicRecordBean(dramaId = "202", comicName = "樱花之约", comicId = "202"))
        ObjectBox.saveComicRecordn(ComicRecordBean(dramaId = "203", comicName = "爆笑日常", comicId = "203"))
        val a = main(2)
        val history = a.frag<ListenComicChildFragment>()
        assertTrue(TestSupport.idleUntil { TestSupport.texts(history.mDatabind.rvList).containsAll(listOf("樱花之约", "爆笑日常")) })
        click(history.mDatabind.rvList, 0, R.id.iv_del)
        assertEquals(1, ObjectBox.queryComicRecordList().size)
        eventViewModel.recordClean.value = com.ixvolix.event.RecordCleanBean(2, 0)
        TestSupport.idle(500)
        assertEquals(0, ObjectBox.queryComicRecordList().size)
        tap(a, "收藏")
        val collect = a.frag<ListenComicChildFragment>()
        assertTrue(TestSupport.idleUntil { collect.comicCollectListAdapter.data.map { it.name } == listOf("少年剑客") })
        click(collect.mDatabind.rvList, 0, R.id.iv_del)
        assertTrue(TestSupport.idleUntil { collect.comicCollectListAdapter.data.isEmpty() })
    }

    @Test
    fun addJvPopupSuggestsListedDramasAndSubmitsAnUnlistedOne() {
        login("13800000002")
        val a = Robolectric.buildActivity(QiuJvActivity::class.java).setup().get()
        tap(a, "我要求剧")
        val et = a.findViewById<EditText>(R.id.et_content)
        val submit = a.findViewById<TextView>(R.id.tv_submit)
        et.setText("长安")
        assertTrue(TestSupport.idleUntil { TestSupport.texts(a.findViewById(R.id.rv_search)).contains("长安夜话") })
        assertTrue(!submit.isEnabled)
        et.setText("无人知晓的剧")
        assertTrue(TestSupport.idleUntil { submit.isEnabled && a.findViewById<View>(R.id.tv_result).isShown })
        submit.performClick()
        assertTrue(TestSupport.idleUntil { shows(a, "已提交，感谢您的推荐") })
        assertTrue(a.findViewById<View>(R.id.et_content) == null || !a.findViewById<View>(R.id.et_content).isShown)
    }
}
