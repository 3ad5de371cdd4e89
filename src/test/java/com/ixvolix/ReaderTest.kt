/*
 * Robolectric tests cover the comic reader, the comic lists and details, the novel reader and the
 * mini player bar on the comic screen, against the backend TestSupport.backend() serves. The
 * comic() and novel() helpers touch the backend before building the activity, and novel() also
 * waits until the text reader has parsed chapters. waitChapter holds until every page image path
 * names the wanted chapter, then idles 700 ms more. Tests click chapter buttons and post
 * ResultState values straight into the activity's view model to reach replies the backend does not
 * give. They then check pages, catalogue lock flags, popups, started activities and the ObjectBox
 * records saved on destroy.
 */
package com.ixvolix

import android.app.Activity
import android.content.Intent
import android.view.View
import com.ixvolix.bean.BookListBean
import com.ixvolix.bean.ComicRecordBean
import com.ixvolix.bean.DramaPlaceOrderBean
import com.ixvolix.bean.DramaSeriesImgVos
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.musicplayer.MusicPlayerService
import com.ixvolix.musicplayer.PlayManager
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.comic.ComicDetailsActivity
import com.ixvolix.ui.comic.ComicListActivity
import com.ixvolix.ui.comic.ComicMoreActivity
import com.ixvolix.ui.comic.ComicReadActivity
import com.ixvolix.ui.comic.ComicReadAdapter
import com.ixvolix.ui.main.MainActivity
import com.ixvolix.ui.novel.ReadActivity
import com.scwang.smart.refresh.layout.constant.RefreshState
import me.hgj.jetpackmvvm.state.ResultState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    /**
     * Returns the controller, not the activity, so a test can later pause, stop and destroy it to
     * make the reader save its record.
     */
    private fun comic(id: String): ActivityController<ComicReadActivity> {
        TestSupport.backend()
        return Robolectric.buildActivity(ComicReadActivity::class.java, Intent().putExtra("dramaId", id).putExtra("name", "漫画")).setup()
    }

    /**
     * The pages on screen, read from the reader's RecyclerView adapter.
     */
    private fun ComicReadActivity.pages() = (mDatabind.recycleView.adapter as ComicReadAdapter).data

    /** Waits for the given chapter's images (and the 500 ms header post). */
    private fun ComicReadActivity.waitChapter(sid: String) =
        assertTrue(TestSupport.idleUntil { pages().isNotEmpty() && pages().all { "page_${sid}_" in it.imagePath!! } }).also { TestSupport.idle(700) }

    /**
     * Opens book 301 at indexId; the default empty indexId is how a test checks which chapter the
     * reader restores.
     */
    private fun novel(indexId: String = ""): ActivityController<ReadActivity> {
        TestSupport.backend()
        val intent = Intent().putExtra("bookListBean", BookListBean("301", "问道青云", state = "0")).putExtra("indexId", indexId)
        return Robolectric.buildActivity(ReadActivity::class.java, intent).setup().also { c ->
            val v = c.get().mDatabind.activityHwTxtPlayReaderView
            // Returns only once chapters are parsed, so chapter() and the chapter buttons act on a
            // loaded book.
            assertTrue(TestSupport.idleUntil { v.txtReaderContext.chapters.isNotEmpty() })
        }
    }

    private fun ReadActivity.chapter() = mDatabind.activityHwTxtPlayReaderView.currentChapter.title
    /**
     * Clicks, then idles 300 ms so the click's work runs before the next check.
     */
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { TestSupport.idle(300) }
    /**
     * Substring match over the texts under the decor view, so a longer line holding the text also
     * counts.
     */
    private fun Activity.shows(text: String) = TestSupport.texts(window.decorView).any { text in it }

    @Test
    fun comicChapterShowsItsImagesThenNextAndPrevious() {
        val a = comic("201").get()
        a.waitChapter("20101")
        // Chapter 20101 has three images ordered 1, 2, 3, and the catalogue lists three chapters.
        assertEquals(listOf(1, 2, 3), a.pages().map { it.orderNum })
        assertEquals(3, a.mDatabind.rvCatalogue.adapter!!.itemCount)
        // Next and previous each replace every page with the other chapter's images.
        a.click(R.id.read_tv_next_chapter)
        a.waitChapter("20102")
        a.click(R.id.read_tv_pre_chapter)
        a.waitChapter("20101")
        // Pulling down loads the previous chapter, and the pull ends.
        a.click(R.id.read_tv_next_chapter)
        a.waitChapter("20102")
        // autoRefresh starts a pull-down from 20102; the state must return to None once 20101 has
        // loaded.
        a.mDatabind.refresh.autoRefresh()
        a.waitChapter("20101")
        assertTrue(TestSupport.idleUntil { a.mDatabind.refresh.state == RefreshState.None })
    }

    @Test
    fun comicListsOpenTheReaderAndTheDetails() {
        TestSupport.backend()
        // Each list screen gets param free and a title. A tap on the first row opens the reader
        // from ComicListActivity and the details from ComicMoreActivity.
        for ((cls, target) in listOf(ComicListActivity::class.java to ComicReadActivity::class.java, ComicMoreActivity::class.java to ComicDetailsActivity::class.java)) {
            val a = Robolectric.buildActivity(cls, Intent().putExtra("param", "free").putExtra("title", "免费精选")).setup().get()
            val rv = a.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rv_list)
            // Waits for at least three rows with the first one bound, then idles one more second
            // before the tap.
            assertTrue(TestSupport.idleUntil { (rv.adapter?.itemCount ?: 0) >= 3 && rv.findViewHolderForAdapterPosition(0) != null })
            TestSupport.idle(1000)
            rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val started = shadowOf(a).nextStartedActivity
            assertEquals(target.name, started.component!!.className)
            // The started intent must name the comic through a non-empty dramaId.
            assertTrue(started.getStringExtra("dramaId")!!.isNotEmpty())
            // A last page of fewer than 20 ends load-more.
            if (a is ComicMoreActivity) {
                // autoLoadMore asks for another page; after 1.5 s the layout must be back to None.
                a.mDatabind.srlRefresh.autoLoadMore()
                TestSupport.idle(1500)
                assertEquals(RefreshState.None, a.mDatabind.srlRefresh.state)
            }
        }
        // The details list chapters without a tap (the reader opens at the record); 开始阅读 opens the reader.
        val d = Robolectric.buildActivity(ComicDetailsActivity::class.java, Intent().putExtra("dramaId", "201")).setup().get()
        val list = d.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.detail_list)
        assertTrue(TestSupport.idleUntil { list.findViewHolderForAdapterPosition(2) != null })
        // The third chapter row is not clickable.
        assertFalse(list.findViewHolderForAdapterPosition(2)!!.itemView.isClickable)
        d.click(R.id.detail_start)
        // detail_start opens ComicReadActivity.
        assertEquals(ComicReadActivity::class.java.name, shadowOf(d).nextStartedActivity.component!!.className)
    }

    @Test
    fun lockedComicChapterOpensVipThenUnpaidBuyPopup() {
        // In comic 202, chapter 20201 opens but next is locked and shows the VIP popup. Cancelling
        // it then shows the single-chapter buy popup at 20.
        val a = comic("202").get()
        a.waitChapter("20201")
        a.click(R.id.read_tv_next_chapter)
        assertTrue(a.shows("开通VIP会员"))
        a.findViewById<View>(R.id.tv_cancel).performClick()
        TestSupport.idle(500)
        assertTrue(a.shows("价格：20竹豆"))
        // The first buy returns an unpaid order, so after 1.5 s the pages are still those of
        // 20201.
        a.findViewById<View>(R.id.tv_buy).performClick()
        TestSupport.idle(1500)
        assertTrue(a.pages().all { "page_20201_" in it.imagePath!! })
        // A paid order (the store never answers one, so the test posts it) opens the bought chapter as the current one.
        a.findViewById<View>(R.id.tv_buy).performClick()
        // The posted reply is a paid one. The reader then loads 20202 and makes it the current
        // chapter, with its name on every page.
        a.requestHomeModel.placeOrderResult.value = ResultState.onAppSuccess(DramaPlaceOrderBean("1", "20", true))
        a.waitChapter("20202")
        assertEquals("20202", a.currentChapter?.dramaSeriesId)
        assertTrue(a.pages().all { it.chapterName == a.currentChapter?.name })
    }

    @Test
    fun comicWhoseDetailsFailClosesItsDialogAndKeepsTheRecord() {
        // A record for comic 299 at chapter 29901, page 5, exists before the reader opens a comic
        // whose details fail.
        ObjectBox.saveComicRecord(ComicRecordBean(dramaId = "299", jobId = "29901", comicChapterPage = 5))
        val c = comic("299")
        // The failure closes the loading dialog and shows a toast.
        assertTrue(TestSupport.idleUntil { !ShadowDialog.getLatestDialog().isShowing && ShadowToast.getTextOfLatestToast() != null })
        c.pause().stop().destroy()
        // Destroying the reader after the failure leaves the saved chapter unchanged.
        assertEquals("29901", ObjectBox.getComicRecord("299")!!.jobId)
    }

    @Test
    fun comicRecordIsSavedAndRestoresItsWindowOfEight() {
        val c = comic("201")
        c.get().waitChapter("20101")
        c.get().click(R.id.read_tv_next_chapter)
        c.get().waitChapter("20102")
        // Destroy saves the comic record with the chapter being read.
        c.pause().stop().destroy()
        val rec = ObjectBox.getComicRecord("201")!!
        assertEquals("20102", rec.jobId)
        val a = comic("201").get()
        // Reopening the comic starts at the saved chapter 20102, with its three pages.
        a.waitChapter("20102")
        assertEquals(listOf(1, 2, 3), a.pages().map { it.orderNum })
        // Details reloaded after a payment keep the chapter being read, so next follows it.
        a.click(R.id.read_tv_pre_chapter)
        a.waitChapter("20101")
        // After paySuccess and a second of idling, next must still go from 20101 to 20102.
        eventViewModel.paySuccess.value = true
        TestSupport.idle(1000)
        a.click(R.id.read_tv_next_chapter)
        a.waitChapter("20102")
        // A long chapter: the record's page 12 opens images 8..15, numbered from 1 when the chapter counts from 0.
        fun post(sid: String, first: Int) = a.requestHomeModel.dramaSeriesDetailResult.setValue(ResultState.onAppSuccess(
            RadioDramaSeriesBean(dramaSeriesId = sid, dramaSeriesImgVos = (first until first + 20).map { DramaSeriesImgVos(it, "img$it") })))
        // The record names chapter x at page 12, so only a chapter reply for x uses that page.
        a.comicRecordBean = ComicRecordBean(dramaId = "201", jobId = "x", comicChapterPage = 12)
        post("x", 0)
        // With images img0..img19, eight images open, img8..img15, a window holding index 12,
        // numbered 9..16.
        assertEquals((9..16).toList(), a.pages().map { it.orderNum })
        assertEquals("img8", a.pages()[0].imagePath)
        // Counting from 1 (img1..img20), the same page gives the same orderNums 9..16.
        post("x", 1)
        assertEquals((9..16).toList(), a.pages().map { it.orderNum })
        a.pageNum = 2 // as the details of a drama of 20 chapters set it
        // Chapter y is not the record's chapter, so its first eight images open, numbered 1..8.
        post("y", 0)
        assertEquals((1..8).toList(), a.pages().map { it.orderNum })
    }

    @Test
    fun novelChapterReadsAndMovesToNextWithLockChecks() {
        val a = novel().get()
        // Chapters 1 and 2 of book 301 are open and chapter 3 is locked.
        assertEquals(listOf(true, true, false), a.mDatabind.rvCatalogue.let { (it.adapter as com.ixvolix.ui.adapter.NovelCategoryAdapter).data.map { c -> c.isAllowPlay } })
        assertEquals("第1章 山门", a.chapter())
        a.click(R.id.read_tv_next_chapter)
        assertEquals("第2章 试炼", a.chapter())
        assertEquals("第2章 试炼", a.mDatabind.tvChapterName.text.toString())
        // Next from chapter 2 would reach the locked chapter 3, so the reader stays on chapter 2
        // and shows the VIP popup.
        a.click(R.id.read_tv_next_chapter)
        assertEquals("第2章 试炼", a.chapter())
        assertTrue(a.shows("开通VIP会员"))
        // Previous still works after the popup and returns to chapter 1.
        a.click(R.id.read_tv_pre_chapter)
        assertEquals("第1章 山门", a.chapter())
    }

    @Test
    fun novelWhoseIndexFailsClosesItsDialogAndIgnoresChapterButtons() {
        TestSupport.backend()
        // Book 399 has no index, so the reader has no chapters when its buttons are clicked; the
        // clicks must not throw.
        val intent = Intent().putExtra("bookListBean", BookListBean("399", "无此书", state = "0"))
        val a = Robolectric.buildActivity(ReadActivity::class.java, intent).setup().get()
        a.click(R.id.read_tv_next_chapter)
        a.click(R.id.read_tv_pre_chapter)
        assertTrue(TestSupport.idleUntil { !ShadowDialog.getLatestDialog().isShowing && ShadowToast.getTextOfLatestToast() != null })
    }

    @Test
    fun novelOpensAtTheGivenChapterAndRestoresProgress() {
        // Opens with indexId set to the title of chapter 2.
        val c = novel("第2章 试炼")
        val a = c.get()
        assertEquals("第2章 试炼", a.chapter())
        val v = a.mDatabind.activityHwTxtPlayReaderView
        // Progress 0 maps to the first chapter and 100 to the last of the three.
        assertEquals("第1章 山门", v.getChapterFromProgress(0).title)
        assertEquals("第3章 秘境", v.getChapterFromProgress(100).title)
        assertTrue(a.mDatabind.readSbChapterProgress.progress > 0)
        v.loadFromProgress(100)
        assertEquals("第2章 试炼", a.chapter())
        // Destroy saves the position, and a reopen with no indexId returns to chapter 2.
        c.pause().stop().destroy()
        assertEquals("第2章 试炼", novel().get().chapter())
    }

    @Test
    fun miniBarLoadsQueueOncePlaysPausesAndRotates() {
        // This class has no @Before, so the test creates the service itself and destroys it in
        // finally.
        val service = Robolectric.buildService(MusicPlayerService::class.java).create()
        // loadPlayList is reset so the comic screen's queue load shows as the change to 1.
        MainActivity.loadPlayList = 0
        try {
            val a = comic("201").get()
            assertTrue(TestSupport.idleUntil { MainActivity.loadPlayList == 1 })
            // The queue saved to ObjectBox is the three episodes of series 101.
            assertEquals(listOf("10101", "10102", "10103"), ObjectBox.queryMusicList().map { it.mid })
            val bar = a.mDatabind.novelComicPlayView
            val cover = bar.findViewById<View>(R.id.iv_cover)
            // Tapping the cover expands the bar and shows next_view; a second tap collapses it to
            // GONE.
            cover.performClick()
            assertEquals(View.VISIBLE, bar.findViewById<View>(R.id.next_view).visibility)
            // On the first "playing" report the cover turns; pressing the button again pauses.
            val rotating = mutableListOf<Boolean>()
            eventViewModel.statusChangedBottomEvent.observeForever {
                // Only the first playing event is handled. It records whether the cover has an
                // animation, then presses the button again to pause.
                if (it.isPlaying && rotating.isEmpty()) {
                    rotating.add(cover.animation != null)
                    bar.findViewById<View>(R.id.playPauseIv).performClick()
                }
            }
            // Starts playback; the observer then pauses it.
            bar.findViewById<View>(R.id.playPauseIv).performClick()
            assertTrue(TestSupport.idleUntil { rotating.isNotEmpty() })
            TestSupport.idle(300)
            assertEquals(listOf(true), rotating)
            assertFalse(PlayManager.isPlaying())
            // After the pause the cover has no animation and the queue is still on 10101.
            assertTrue(cover.animation == null)
            assertEquals("10101", PlayManager.getPlayingId())
            bar.findViewById<View>(R.id.next_view).performClick()
            // Next moves straight to 10102 while paused.
            assertEquals("10102", PlayManager.getPlayingId())
            cover.performClick()
            assertEquals(View.GONE, bar.findViewById<View>(R.id.next_view).visibility)
        } finally {
            // Runs even when an assertion fails, so playback and the service do not outlive this
            // test.
            PlayManager.stop()
            service.destroy()
        }
    }
}
