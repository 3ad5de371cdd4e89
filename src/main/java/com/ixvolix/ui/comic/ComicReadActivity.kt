/*
 * Runs a vertical comic reader for one drama: the drama detail builds the chapter catalogue in a
 * side drawer, and each chapter's images come from RequestHomeModel and appear as a RecyclerView
 * list. initView sends dramaDetail and freeDuration. The dramaDetail observer picks the opening
 * chapter (from the ObjectBox record or the first chapter) and asks for its images. The image
 * observer cuts them to a window of pageSize, and hasRecordRequest or getBitmapRequest turns that
 * window into ComicItemBean items. Each dramaSeriesDetail request needs currentPos, currentChapter
 * and isLoadMore set first, because the result observer reads them when it builds the items.
 * onDestroy stores the chapter and page reached.
 */
package com.ixvolix.ui.comic

import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.bean.ComicItemBean
import com.ixvolix.bean.ComicRecordBean
import com.ixvolix.bean.DramaSeriesImgVos
import com.ixvolix.bean.RadioDramaSeriesBean
import com.ixvolix.databinding.ComicReadLayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.novel.utils.SystemBarUtils
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.adapter.ComicCategoryAdapter
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.ToastUtil
import com.ixvolix.view.CustomizeProgressDialog
import com.ixvolix.view.pop.BuyComicBottomPopup
import com.ixvolix.view.pop.OpenVipPopup
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import com.lzy.okgo.OkGo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.util.LogUtils

/**
 * Reader screen. As the View.OnClickListener bound through mDatabind.click, it handles the
 * chapter, previous and next buttons of the bottom menu.
 */
class ComicReadActivity :
    BaseActivity<BaseViewModel, ComicReadLayoutBinding>(), View.OnClickListener {

    /**
     * Catalogue in the drawer. Its currentChapter index is the highlighted chapter, which moves
     * with setChapter.
     */
    private val comicCategoryAdapter by lazy {
        ComicCategoryAdapter(arrayListOf())
    }

    /**
     * Layout manager of the catalogue list, kept so the scroll listener can bring the chapter
     * being read into view.
     */
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Reader list. Each item's position field holds the catalogue index of the chapter it came
     * from.
     */
    private val comicReadAdapter: ComicReadAdapter by lazy {
        ComicReadAdapter()
    }

    /**
     * Created once by initMenuAnim on the first toggleMenu call, and null before that.
     */
    private var mBottomInAnim: Animation? = null
    private var mBottomOutAnim: Animation? = null
    private var mTopInAnim: Animation? = null
    private var mTopOutAnim: Animation? = null

    /**
     * The last visible reader item, or the first item after a fresh list. loadPre and the
     * previous-chapter button take the chapter to go back from its position.
     */
    private var comicItemBean: ComicItemBean? = null

    /**
     * Reloaded from ObjectBox on every dramaDetail result. A chapter whose id equals its jobId
     * opens at the recorded window, not at its start.
     */
    var comicRecordBean: ComicRecordBean? = null

    var customizeProgressDialog: CustomizeProgressDialog? = null

    private var imageNumber = 0

    var isReLoadDetails = false

    /**
     * Drives the tap zones in checkMenuClick and the half-screen scroll step.
     */
    private var screenHeight = 0

    /**
     * Time of the last bottom-of-list load that was allowed, used with clickIntervalTime by
     * clickMore.
     */
    private var lastTime: Long = 0
    private val clickIntervalTime = 2000L // 点击间隔时间，单位为毫秒

    /**
     * When true, the navigation bar is also shown and hidden together with the status bar.
     */
    private var isFullScreen = false

    /**
     * Set to total divided by pageSize on each detail result, and read only in debug logs.
     */
    var pageNum = 0

    var totalNum = 0

    internal val requestHomeModel: RequestHomeModel by viewModels()

    var dramaId: String = ""

    var dramaSeriesId: String = ""

    /**
     * currentChapter and currentPos are the chapter being loaded and its catalogue index. They go
     * into every ComicItemBean that is built after the request.
     */
    var currentChapter: RadioDramaSeriesBean? = null

    var currentPos = 0

    private var name: String = ""

    var comicDesc = ""

    var comicPic = ""

    var stateFlag = ""

    var state = ""

    /**
     * The image list of the last loaded chapter, replaced on each result and then cut down to a
     * window unless the chapter is being appended.
     */
    val dramaSeriesImgs = ArrayList<DramaSeriesImgVos>()

    /**
     * True only while loadNext appends the next chapter under the current one. False makes the
     * next result replace the list.
     */
    private var isLoadMore = false

    /**
     * Chapter images are cut into windows of 8 when a chapter is opened from a record or at its
     * start.
     */
    val pageSize = 8

    /**
     * Last touch point and action, written by the item touch listener before the tap reaches
     * checkMenuClick.
     */
    private var touchY = 0f
    private var touchX = 0f
    private var action = 1

    /**
     * orderNum of the last visible item, stored as comicChapterPage when the screen closes.
     */
    private var watchPage = 1

    /**
     * Both default to 1 when the freeDuration result leaves them null. A listenPermission of 2
     * makes the VIP popup show the SVIP label.
     */
    var memberIdentity = 1

    var listenPermission = 1

    /**
     * Makes the detail result start a chapter only once. Later detail reloads, such as after a
     * payment, rebuild only the catalogue.
     */
    var isFirstLoad = true

    /**
     * Created on first use and reused afterwards.
     */
    private var openVipPopup: OpenVipPopup? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Dark status bar icons, with the toolbar padded to sit below the status bar.
        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            titleBar(mDatabind.toolbar)
        }.init()
        mDatabind.click = this
        mDatabind.toolbar.setNavigationOnClickListener { finish() }
        dramaId = intent.getStringExtra("dramaId") ?: ""
        dramaSeriesId = intent.getStringExtra("dramaSeriesId") ?: ""
        name = intent.getStringExtra("name") ?: ""
        // Stays visible until the dramaDetail observer dismisses it, on success or on error.
        customizeProgressDialog = CustomizeProgressDialog(this).apply { show() }
        mDatabind.tvName.text = name
        screenHeight = DensityUtil.getScreenHeight(this)

        linearLayoutManager = LinearLayoutManager(this)
        mDatabind.rvCatalogue.init(linearLayoutManager, comicCategoryAdapter)

        // The reader list uses ScrollSpeedLinearLayoutManager, and the scroll listener and delayed
        // scrolls cast to that type.
        mDatabind.recycleView.layoutManager = ScrollSpeedLinearLayoutManager(this)
        mDatabind.recycleView.adapter = comicReadAdapter

        mDatabind.readDlSlide.isFocusableInTouchMode = false
        // Starts the load chain; the dramaDetail observer decides which chapter's images are
        // requested.
        requestHomeModel.dramaDetail(dramaId)
        // This callback and setOnItemClickListener below both pass through checkMenuClick, so a
        // tap in the top or bottom third pages instead of toggling the menu.
        comicReadAdapter.clickListener = { position, _ ->
            if (checkMenuClick(position)) {
                toggleMenu()
            }
        }
        // An allowed chapter replaces the reader list (isLoadMore false) and closes the drawer.
        // Any other chapter opens the VIP popup.
        comicCategoryAdapter.setNbOnItemClickListener { _, _, index ->
            val chapter = comicCategoryAdapter.data[index]
            if (chapter.isAllowPlay) {
                mDatabind.readDlSlide.closeDrawer(Gravity.LEFT)
                isLoadMore = false
                currentPos = index
                currentChapter = chapter
                requestHomeModel.dramaSeriesDetail(chapter.dramaSeriesId ?: "")
                comicCategoryAdapter.setChapter(index)
            } else {
                showOpenVipDialog(chapter)
            }
        }
        mDatabind.recycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val mLayoutManager = recyclerView.layoutManager as ScrollSpeedLinearLayoutManager
                if (comicReadAdapter.data.size > 0) {
                    val position: Int = mLayoutManager.findLastVisibleItemPosition()
                    // The last visible item drives the page indicator, the saved page and the
                    // catalogue highlight. Example: an item with orderNum 5 in chapter index 2
                    // sets watchPage to 5 and highlights catalogue row 2.
                    comicItemBean = comicReadAdapter.data[position]
                    mDatabind.tvNum.text =
                        comicItemBean?.chapterName + "  " + comicItemBean?.orderNum + '/' + comicItemBean?.total
                    watchPage = comicItemBean?.orderNum ?: 1
                    comicCategoryAdapter.setChapter(comicItemBean?.position ?: 0)
                    // The catalogue scroll waits 300 ms, which lets setChapter update the
                    // catalogue before it scrolls.
                    mDatabind.rvCatalogue.postDelayed({
                        linearLayoutManager.scrollToPosition(
                            comicItemBean?.position ?: 0
                        )
                    }, 300)
                    val childCount = mLayoutManager.childCount
                    val itemCount = mLayoutManager.itemCount
                    val firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition()

                    // The sum reaches itemCount once the last item is on screen, and dy > 0 limits
                    // the check to downward scrolls.
                    if (childCount + firstVisibleItemPosition >= itemCount) {

                        if (dy > 0) {
                            //滑动到底部
                            if (clickMore()) {
                                //加载更多数据
                                LogUtils.debugInfo(
                                    "======",
                                    "滑动到${position},pageNum=$pageNum,totalNum=$totalNum"
                                )
                                // On the last chapter the index stays on that chapter, so an
                                // allowed last chapter reaches loadNext, which then only shows its
                                // no-more toast.
                                val currentIndex = comicCategoryAdapter.currentChapter
                                val nextChapter =
                                    if (currentIndex != comicCategoryAdapter.data.size - 1) {
                                        currentIndex + 1
                                    } else {
                                        comicCategoryAdapter.data.size - 1
                                    }
                                val dramaSeriesBean = comicCategoryAdapter.data[nextChapter]
                                if (dramaSeriesBean.isAllowPlay) {
                                    loadNext()
                                } else {
                                    showOpenVipDialog(dramaSeriesBean)
                                }
                            }
                        }
                    }
                }
                // Any scroll hides the menu and the system bars if the menu is open.
                if (mDatabind.readLlBottomMenu.visibility == View.VISIBLE) {
                    mDatabind.readLlBottomMenu.startAnimation(mBottomOutAnim)
                    mDatabind.readLlBottomMenu.visibility = View.GONE
                    mDatabind.toolbar.startAnimation(mTopOutAnim)
                    mDatabind.toolbar.visibility = View.GONE
                    hideSystemBar()
                }
            }
        })
        // Only records the touch. Returning false leaves scrolling and clicks to the RecyclerView.
        mDatabind.recycleView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                touchX = e.x
                touchY = e.y
                action = e.action
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        // Pull-to-refresh at the top loads the previous chapter in place of the list.
        mDatabind.refresh.setOnRefreshListener {
            loadPre()
        }
        // The first call also loads the menu animations through initMenuAnim.
        toggleMenu()
        comicReadAdapter.setOnItemClickListener { _, _, position ->
            if (checkMenuClick(position)) {
                toggleMenu()
            }
        }
        // Fetches listenPermission and memberIdentity, which choose the popup label.
        requestHomeModel.freeDuration()
    }

    private fun checkMenuClick(position: Int): Boolean {
        // Splits the screen into thirds by the last touchY. Example: screenHeight 1800 gives edges
        // 600 and 1200; a tap at y 300 scrolls up by 900 px over 100 ms and returns false.
        val topEdge = screenHeight / 3
        val bottomEdge = screenHeight / 3 * 2
        return when {
            touchY < topEdge -> {
                mDatabind.recycleView.smoothScrollBy(
                    0,
                    -screenHeight / 2,
                    null,
                    100
                ) // 向上滚动，100毫秒滑动到指定位置
                false
            }
            touchY > bottomEdge -> {
                mDatabind.recycleView.smoothScrollBy(
                    0,
                    screenHeight / 2,
                    null,
                    100
                ) // 向下滚动，100毫秒滑动到指定位置
                false
            }
            else -> {
                // Only a tap in the middle third toggles the menu.
                true
            }
        }
    }

    private fun clickMore(): Boolean {
        // lastTime moves only when a call is allowed. Example: calls at t, t+1500 and t+2100 ms
        // give true, false, true.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastTime < clickIntervalTime) {
            return false
        }
        lastTime = currentTime
        return true
    }


    override fun createObserver() {
        requestHomeModel.freeDurationResult.observe(this) {
            parseState(it, {
                // These values are read later when the popup label is chosen.
                listenPermission = it.listenPermission ?: 1
                memberIdentity = it.memberIdentity ?: 1
            }
            )
        }
        requestHomeModel.dramaDetailResult.observe(this) {
            parseState(
                it,
                {
                    customizeProgressDialog?.dismiss()
                    comicDesc = it.desc ?: ""
                    comicPic = it.thumbnailUrl ?: ""
                    stateFlag = it.stateFlag ?: ""
                    state = it.state ?: ""
                    // Example for pageNum: total 20 gives 2.
                    totalNum = it.total ?: 0
                    // Integer division. Example: total 20 gives pageNum 2.
                    pageNum = totalNum.div(pageSize)
                    val chapters = ArrayList<RadioDramaSeriesBean>()
                    // With a record, the chapter whose id matches jobId is marked watched, and on
                    // the first load its index becomes currentPos.
                    comicRecordBean = ObjectBox.getComicRecord(dramaId)
                    if (comicRecordBean != null) {
                        // Keeps the server order. Setting currentPos to chapters.size before the
                        // add makes it the index of the matching chapter.
                        for (item in it.dramaSeries) {
                            if (item.dramaSeriesId == comicRecordBean?.jobId) {
                                item.isWatch = true
                                if (isFirstLoad) {
                                    currentPos = chapters.size
                                    currentChapter = item
                                }
                            }
                            chapters.add(item)
                        }
                        // On the first load the recorded chapter's images are requested with
                        // isLoadMore still false, so the observer opens it at the recorded window.
                        if (isFirstLoad) {
                            requestHomeModel.dramaSeriesDetail(
                                comicRecordBean?.jobId ?: ""
                            )
                            isFirstLoad = false
                        }
                    } else {
                        // With no saved record, reading starts at the first chapter.
                        val chapterBean = it.dramaSeries[0]
                        chapterBean.isWatch = true
                        chapters.addAll(it.dramaSeries)
                        if (isFirstLoad) {
                            currentPos = 0
                            currentChapter = chapterBean
                            requestHomeModel.dramaSeriesDetail(
                                chapterBean.dramaSeriesId ?: ""
                            )
                            isFirstLoad = false
                        }
                    }
                    // Replaces the whole catalogue, so after a reload the isWatch and permission
                    // flags come from the new detail.
                    comicCategoryAdapter.setList(chapters)
                }, {
                    customizeProgressDialog?.dismiss()
                    ToastUtil.customToast(it.errorMsg)
                }
            )
        }
        requestHomeModel.dramaSeriesDetailResult.observe(this) {
            // Called before parsing so the pull-to-refresh spinner stops on success and on
            // failure.
            mDatabind.refresh.finishRefresh()
            parseState(
                it,
                { vo ->
                    dramaSeriesImgs.clear()
                    dramaSeriesImgs.addAll(vo.dramaSeriesImgVos)
                    // A fresh open is cut to one window. An appended chapter goes to
                    // getBitmapRequest uncut.
                    if (!isLoadMore) {
                        if (comicRecordBean?.jobId == vo.dramaSeriesId) {
                            // The recorded chapter opens at the window of 8 holding the recorded
                            // page p (1-based). Example: page 20 gives images 16 until 24.
                            val page = ((comicRecordBean?.comicChapterPage ?: 1) - 1).coerceAtLeast(0) / pageSize
                            //跳到缓存页
                            val startIndex = page * pageSize// 计算起始索引
                            val endIndex = startIndex + pageSize

                            // 保证起始索引不小于零，结束索引不大于列表长度
                            val start = startIndex.coerceIn(0, dramaSeriesImgs.size)
                            val end = if (endIndex <= dramaSeriesImgs.size) {
                                endIndex
                            } else {
                                dramaSeriesImgs.size
                            }

                            // 获取指定范围内的元素
                            val itemsInRange: MutableList<DramaSeriesImgVos> =
                                ArrayList(dramaSeriesImgs.subList(start, end))
                            dramaSeriesImgs.clear()
                            dramaSeriesImgs.addAll(itemsInRange)
                            // The window keeps the recorded page, and hasRecordRequest scrolls to
                            // it inside the window.
                            hasRecordRequest()
                        } else {
                            // Any other chapter opens at its first window of 8.
                            val startIndex = 0// 计算起始索引
                            val endIndex = pageSize // 计算结束索引

                            // 保证起始索引不小于零，结束索引不大于列表长度
                            val start = startIndex.coerceIn(0, dramaSeriesImgs.size)
                            val end = if (endIndex <= dramaSeriesImgs.size) {
                                endIndex
                            } else {
                                dramaSeriesImgs.size
                            }

                            // 获取指定范围内的元素
                            val itemsInRange: MutableList<DramaSeriesImgVos> =
                                ArrayList(dramaSeriesImgs.subList(start, end))
                            dramaSeriesImgs.clear()
                            dramaSeriesImgs.addAll(itemsInRange)
                            getBitmapRequest()
                        }
                    } else {
                        // Appends the whole next chapter below the current items.
                        getBitmapRequest()
                    }
                },
                { }
            )
        }

        // A payment reloads the detail so the catalogue gets the new permissions. The chapter on
        // screen stays, since isFirstLoad is already false.
        eventViewModel.paySuccess.observeInActivity(this) {
            if (it) {
                isReLoadDetails = true
                requestHomeModel.dramaDetail(dramaId)
            }
        }

        // Stores the server's watch record for this drama as a local record at page 1, and stops
        // without saving when the result has none.
        requestHomeModel.dramaResult.observe(this) {
            parseState(
                it,
                { resultBean ->
                    val userId = CacheUtil.getUserId()
                    val comicRecordBean = resultBean.dramaSeriesWatchRecordResDto?.let { watchRecord ->
                        ComicRecordBean(
                            dramaId = dramaId,
                            comicName = name,
                            comicDesc = comicDesc, comicPic = comicPic, userId = userId,
                            jobId = (watchRecord.dramaSeriesId),
                            chapterName = watchRecord.dramaSeriesName,
                            comicChapterPage = 1,
                            recordTime = System.currentTimeMillis()
                        )
                    } ?: return@parseState
                    ObjectBox.saveComicRecord(comicRecordBean)
                },
                {
                }
            )
        }
    }


    /**
     * Builds list items from the current window and scrolls to the recorded page (1-based) within
     * that window. The 500 ms delay lets the new list lay out first.
     */
    internal fun hasRecordRequest() {
        // Reset before each rebuild of the list.
        imageNumber = 0
        var hadZero = false
        val recordedPage = comicRecordBean?.comicChapterPage
        val list = ArrayList<ComicItemBean>()
        for ((i, e) in dramaSeriesImgs.withIndex()) {
            // A window of a chapter numbered from 0 starts at a multiple of 8; then every number
            // is shifted by one so pages show from 1. Example: 8..15 becomes 9..16.
            if (i == 0) {
                // Only the first item decides the shift, and the shift then applies to the whole
                // window.
                hadZero = e.orderNum?.rem(pageSize) == 0
            }
            val orderNum = if (hadZero) e.orderNum?.plus(1) else e.orderNum
            // Each item carries its page number, the window size, the chapter name, the catalogue
            // index currentPos and the image name.
            list.add(
                ComicItemBean(
                    orderNum ?: 0,
                    null,
                    dramaSeriesImgs.size,
                    currentChapter?.name ?: "",
                    currentPos,
                    e.imgName ?: ""
                )
            )
        }
        comicReadAdapter.setList(list)
        // The offset is taken modulo pageSize because the list holds only the window. Example:
        // page 20 gives 19 % 8 = 3, the fourth item, which is shown as page 20 when the window was
        // shifted.
        mDatabind.recycleView.postDelayed({
            (mDatabind.recycleView.layoutManager as ScrollSpeedLinearLayoutManager).scrollToPosition(
                ((recordedPage ?: 1) - 1) % pageSize
            )
        }, 500)
    }


    /**
     * Builds items from dramaSeriesImgs in the same way as hasRecordRequest. It appends them while
     * isLoadMore is true; otherwise it replaces the list, then after 500 ms shows the first item's
     * number and scrolls to the top.
     */
    internal fun getBitmapRequest() {
        imageNumber = 0
        LogUtils.debugInfo(
            "======",
            "start:${pageNum * pageSize},end:${pageNum * pageSize + pageSize},size:${dramaSeriesImgs.size}"
        )
        var hadZero = false
        val list = ArrayList<ComicItemBean>()
        for ((i, e) in dramaSeriesImgs.withIndex()) {
            if (i == 0) {
                hadZero = e.orderNum?.rem(pageSize) == 0
            }
            val orderNum = if (hadZero) e.orderNum?.plus(1) else e.orderNum
            list.add(
                ComicItemBean(
                    orderNum ?: 0,
                    null,
                    dramaSeriesImgs.size,
                    currentChapter?.name ?: "",
                    currentPos,
                    e.imgName ?: ""
                )
            )
        }
        if (isLoadMore) {
            // Appended items carry the new currentPos, so scrolling into them moves the catalogue
            // highlight to the next chapter.
            comicReadAdapter.addData(list)
        } else {
            comicReadAdapter.setList(list)
            if (comicReadAdapter.data.size > 0) {
                // The delay lets the new list lay out before the scroll and the indicator update.
                mDatabind.recycleView.postDelayed({
                    comicItemBean = comicReadAdapter.data[0]
                    mDatabind.tvNum.text =
                        comicItemBean?.chapterName + "  " + comicItemBean?.orderNum + '/' + comicItemBean?.total
                    (mDatabind.recycleView.layoutManager as ScrollSpeedLinearLayoutManager).scrollToPosition(0)
                }, 500)
            }
        }
    }


    /**
     * The default isLoad true appends the chapter after a scroll to the bottom. The next button
     * passes false, which replaces the list.
     */
    private fun loadNext(isLoad: Boolean = true) {
        if (currentPos < comicCategoryAdapter.data.size - 1) {
            currentPos++
            isLoadMore = isLoad
            comicCategoryAdapter.setChapter(currentPos)
            currentChapter = comicCategoryAdapter.data[currentPos]
            requestHomeModel.dramaSeriesDetail(currentChapter?.dramaSeriesId ?: "")
        } else {
            ToastUtil.customToast("没有更多了")
        }
    }

    private fun loadPre() {
        // Goes back from the chapter of the item on screen, not from currentPos. After appends
        // currentPos can point at a later chapter than the one being read.
        if (comicItemBean?.position != null && (comicItemBean?.position ?: 1) > 0) {
            currentPos = (comicItemBean?.position ?: 1) - 1
            isLoadMore = false
            comicCategoryAdapter.setChapter(currentPos)
            currentChapter = comicCategoryAdapter.data[currentPos]
            requestHomeModel.dramaSeriesDetail(currentChapter?.dramaSeriesId ?: "")
        } else {
            // No request is sent here, so the refresh must be ended by hand.
            mDatabind.refresh.finishRefresh()
            ToastUtil.customToast("没有上一章了")
        }
    }

    fun showBuyDramaPopup(seriesBean: RadioDramaSeriesBean?) {
        // A null seriesBean shows nothing.
        seriesBean?.let {
            val buyComicBottomPopup = BuyComicBottomPopup(
                this,
                comicPic,
                seriesBean,
                0, "$stateFlag-共${comicCategoryAdapter.data.size}集", state
            )
            XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(buyComicBottomPopup).show()
            // After a purchase, the detail reload refreshes the catalogue and the bought chapter
            // opens from its first window as a fresh list.
            buyComicBottomPopup.setBuyZhudouCallBack { _, _ ->
                isReLoadDetails = true
                isLoadMore = false
                currentPos = comicCategoryAdapter.data.indexOf(seriesBean)
                currentChapter = seriesBean
                comicCategoryAdapter.setChapter(currentPos)
                requestHomeModel.dramaDetail(dramaId)
                requestHomeModel.dramaSeriesDetail(seriesBean.dramaSeriesId ?: "")
            }
            // The popup's VIP option leads to the shared VIP popup for the same chapter.
            buyComicBottomPopup.setOpenVipCallBack {
                showOpenVipDialog(seriesBean)
            }
        }
    }

    private fun toggleMenu() {
        // Loads the animations on the first call, so the later show and hide calls have them.
        initMenuAnim()
        // Which branch runs depends on the bottom menu's current visibility, and the toolbar and
        // system bars follow it.
        if (mDatabind.readLlBottomMenu.visibility == View.VISIBLE) {
            mDatabind.readLlBottomMenu.startAnimation(mBottomOutAnim)
            mDatabind.readLlBottomMenu.visibility = View.GONE
            mDatabind.toolbar.startAnimation(mTopOutAnim)
            mDatabind.toolbar.visibility = View.GONE
            hideSystemBar()
        } else {
            mDatabind.readLlBottomMenu.visibility = View.VISIBLE
            mDatabind.readLlBottomMenu.startAnimation(mBottomInAnim)
            mDatabind.toolbar.visibility = View.VISIBLE
            mDatabind.toolbar.startAnimation(mTopInAnim)
            showSystemBar()
        }
    }

    /**
     * The status bar is always shown; the navigation bar only in full screen.
     */
    private fun showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this)
        if (isFullScreen) {
            //显示虚拟按键
            SystemBarUtils.showUnStableNavBar(this)
        }
    }

    internal fun hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this)
        if (isFullScreen) {
            //隐藏虚拟按键
            SystemBarUtils.hideStableNavBar(this)
        }
    }


    /**
     * Loads the four slide animations once, and the early return keeps later calls from reloading
     * them. The two exit animations are set to 200 ms.
     */
    private fun initMenuAnim() {
        if (mTopInAnim != null) {
            return
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)

        mTopOutAnim?.duration = 200
        mBottomOutAnim?.duration = 200
    }

    /**
     * Cancels OkGo requests tagged with this activity, then saves the reading position. If no
     * chapter was chosen, the saved record is kept.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Saves the chapter and watchPage last reached. watchPage is the orderNum of the last
        // visible item, which may belong to an appended chapter.
        customizeProgressDialog?.dismiss()
        OkGo.getInstance().cancelTag(this)
        val jobId = currentChapter?.dramaSeriesId
        val chapterName = currentChapter?.name

        val userId = CacheUtil.getUserId()
        val comicRecordBean =
            ComicRecordBean(
                dramaId = dramaId,
                comicName = name,
                comicDesc = comicDesc, comicPic = comicPic, userId = userId,
                jobId = jobId,
                chapterName = chapterName,
                comicChapterPage = watchPage,
                recordTime = System.currentTimeMillis()
            )
        if (jobId != null) ObjectBox.saveComicRecord(comicRecordBean)
        // Releases the play view held in the layout.
        mDatabind.novelComicPlayView.onDestroy()
        // Tells history screens to reload, so the saved record shows up there.
        eventViewModel.freshComicHistoryListEvent.value = true
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the catalogue drawer and closes the menu in the same tap.
            R.id.tv_chapter -> {
                mDatabind.readDlSlide.openDrawer(Gravity.LEFT)
                toggleMenu()
            }
            R.id.read_tv_pre_chapter -> {
                // Checks whether the previous chapter is allowed before loadPre runs, so a locked
                // chapter opens the VIP popup instead.
                if (comicItemBean?.position != null && (comicItemBean?.position ?: 1) > 0) {
                    val pos = (comicItemBean?.position ?: 1) - 1
                    val toPlaySeries = comicCategoryAdapter.data[pos]
                    if (toPlaySeries.isAllowPlay) {
                        loadPre()
                        toggleMenu()
                    } else {
                        showOpenVipDialog(toPlaySeries)
                    }
                } else {
                    ToastUtil.customToast("没有上一章了")
                }
            }
            R.id.read_tv_next_chapter -> {
                // Works from currentPos, and loadNext(false) replaces the list with the next
                // chapter.
                if (currentPos < comicCategoryAdapter.data.size - 1) {
                    val toPlaySeries = comicCategoryAdapter.data[currentPos + 1]
                    if (toPlaySeries.isAllowPlay) {
                        loadNext(false)
                        toggleMenu()
                    } else {
                        showOpenVipDialog(toPlaySeries)
                    }

                } else {
                    ToastUtil.customToast("没有下一章了")
                }
            }
        }
    }

    private fun showOpenVipDialog(seriesBean: RadioDramaSeriesBean) {
        // The label is fixed when the popup is first built, from listenPermission at that moment.
        if (openVipPopup == null) {
            openVipPopup =
                OpenVipPopup(this, if (listenPermission == 2) "SVIP" else "VIP", true)
            XPopup.Builder(this).enableDrag(false).isViewMode(true)
                .asCustom(openVipPopup).show()
        } else {
            openVipPopup?.show()
        }
        // Set again on every call, so the buy popup opened from it always gets the chapter of the
        // latest request.
        openVipPopup?.setZhudouCallBack {
            showBuyDramaPopup(seriesBean)
        }
    }
}
