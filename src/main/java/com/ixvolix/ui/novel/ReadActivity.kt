/*
 * Opens a book as a paged text reader and drives its catalogue drawer, bottom menu, seek bar and
 * page-style settings. The chain starts in initView with getBookIndex. A successful index result
 * fills bookIndexList and triggers a download of the book's text. A successful download loads the
 * cached .txt file into the reader view. onLoadDataSuccess then copies each catalogue entry's
 * allow flag onto the reader's chapters and opens the requested chapter. Navigation into a chapter
 * whose allow flag is false opens the VIP dialog instead. From there the user can switch to the
 * buy popup.
 */
package com.ixvolix.ui.novel

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.keke.read.bean.Chapter
import com.keke.read.bean.TxtMsg
import com.keke.read.interfaces.ICenterAreaClickListener
import com.keke.read.interfaces.IChapter
import com.keke.read.interfaces.ILoadListener
import com.keke.read.main.TxtConfig
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.bean.BookListBean
import com.ixvolix.bean.BookRecordBean
import com.ixvolix.bean.NovelCatalogueBean
import com.ixvolix.bean.PageStyleBean
import com.ixvolix.databinding.ReadLayoutBinding
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.novel.utils.Constant
import com.ixvolix.novel.utils.SystemBarUtils
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.adapter.NovelCategoryAdapter
import com.ixvolix.ui.adapter.PageStyleAdapter
import com.ixvolix.utils.CacheUtil
import com.ixvolix.utils.ToastUtil
import com.ixvolix.view.CustomizeProgressDialog
import com.ixvolix.view.pop.BuyBookBottomPopup
import com.ixvolix.view.pop.OpenVipPopup
import com.ixvolix.viewmodel.request.RequestBookModel
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.DensityUtil
import com.lxj.xpopup.XPopup
import java.io.File
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState
import me.hgj.jetpackmvvm.util.LogUtils
import me.hgj.jetpackmvvm.util.StatusBarUtil

/**
 * Implements View.OnClickListener so that assigning the binding's click variable routes the menu
 * and setting buttons to onClick.
 */
class ReadActivity : BaseActivity<BaseViewModel,ReadLayoutBinding>(), View.OnClickListener{

    private lateinit var customLoadingDialog: CustomizeProgressDialog
    /**
     * Both flags are read from CacheUtil in initView; isFullScreen decides whether showSystemBar
     * and hideSystemBar also touch the navigation bar.
     */
    private var isNightMode  = false
    private var isFullScreen = false
    /**
     * All four animations stay null until initMenuAnim first runs; mTopInAnim being non-null marks
     * that they are loaded.
     */
    private var mTopOutAnim: Animation? = null
    private var mTopInAnim: Animation? = null
    private var mBottomInAnim: Animation? = null
    private var mBottomOutAnim: Animation? = null
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Read from the intent extra; the value 2 makes the VIP dialog show the "SVIP" label, and any
     * other value shows "VIP".
     */
    private var mlistenPermission = 0
    private val novelCategoryAdapter: NovelCategoryAdapter by lazy { NovelCategoryAdapter() }
    val requestBookModel: RequestBookModel by viewModels()
    val requestHomeModel: RequestHomeModel by viewModels()
    var mCollBook : BookListBean? = null
    /**
     * Server catalogue for the book. Its entries are matched to the reader's chapters by trimmed
     * title, and their isAllowPlay flags decide which chapters may be opened.
     */
    val bookIndexList : ArrayList<NovelCatalogueBean> = arrayListOf()
    private var currentChapterName = ""
    /**
     * Index into novelCategoryAdapter.data of the highlighted chapter; the catalogue list scrolls
     * to it.
     */
    private var currentPos = 0
    /**
     * Chapter title to open on first load; empty means the reader keeps the position it restores
     * by itself.
     */
    private var indexName: String = ""
    private var fileExist = false
    private var coverImgUrl: String = ""
    /**
     * Passed unchanged to BuyBookBottomPopup, defaulting to "0" when the intent has no extra.
     */
    private var state: String = "0"
    private var novelName: String = ""
    private var isFirstLoadIndex = true
    private val pageStyleAdapter: PageStyleAdapter by lazy { PageStyleAdapter() }

    override fun initView(savedInstanceState: Bundle?) {
        var bar = ImmersionBar.with(this, false)
        bar.statusBarDarkFont(true)
        bar.titleBar(mDatabind.toolbar)
        bar.init()

        mDatabind.toolbar.setNavigationOnClickListener {
            finish()
        }
        customLoadingDialog = CustomizeProgressDialog(this)
        // The dialog stays up across the whole index, download and file-load chain and is
        // dismissed on each failure path or when the file loads.
        customLoadingDialog.show()
        mDatabind.click = this
        indexName = intent.getStringExtra("indexId")?:""
        coverImgUrl = intent.getStringExtra("coverImgUrl") ?: ""
        novelName = intent.getStringExtra("novelName") ?: ""
        state = intent.getStringExtra("state") ?: "0"

        mlistenPermission = intent.getIntExtra("mlistenPermission",0)
        isFullScreen = CacheUtil.getReadNovelBoolean("fullScreen",false)
        isNightMode =  CacheUtil.getReadNovelBoolean("nightMode",false)
        mCollBook = intent.getParcelableExtra("bookListBean")
        val bookId = mCollBook?.bookId ?: ""
        // An empty bookId is still sent when no bookListBean extra was passed; the result arrives
        // in createObserver.
        requestBookModel.getBookIndex(bookId)
        // Stops the drawer layout from taking focus on touch, so the reader view gets the touch
        // events.
        mDatabind.readDlSlide.isFocusableInTouchMode = false
        linearLayoutManager = LinearLayoutManager(this)
        mDatabind.rvCatalogue.init(linearLayoutManager,novelCategoryAdapter)
        // Five grid columns match the five page styles added below and the span count given to the
        // spacing decoration.
        mDatabind.readSettingRvBg.init(GridLayoutManager(this, 5),pageStyleAdapter)

        mDatabind.readSettingRvBg.addItemDecoration(
            GridSpacingItemDecoration(
                5,
                DensityUtil.dip2px(
                    this, 10f
                ),
                false
            )
        )
        // Each PageStyleBean pairs a background colour from resources with a fixed text colour;
        // the order here is the grid order.
        val pageStyleBeans = arrayListOf<PageStyleBean>()
        pageStyleBeans.add(
            PageStyleBean(
                ContextCompat.getColor(this, com.danting888.R.color.hwTxtReader_styleColor1),
                Color.parseColor("#4a453a")
            )
        )
        pageStyleBeans.add(
            PageStyleBean(
                ContextCompat.getColor(this, com.danting888.R.color.hwTxtReader_styleColor2),
                Color.parseColor("#505550")
            )
        )
        pageStyleBeans.add(
            PageStyleBean(
                ContextCompat.getColor(this, com.danting888.R.color.hwTxtReader_styleColor3),
                Color.parseColor("#453e33")
            )
        )
        pageStyleBeans.add(
            PageStyleBean(
                ContextCompat.getColor(this, com.danting888.R.color.hwTxtReader_styleColor4),
                Color.parseColor("#8f8e88")
            )
        )
        pageStyleBeans.add(
            PageStyleBean(
                ContextCompat.getColor(this, com.danting888.R.color.hwTxtReader_styleColor5),
                Color.parseColor("#27576c")
            )
        )
        pageStyleAdapter.setList(pageStyleBeans)

        // Flips the bottom menu from the visibility it has in the layout, playing the matching
        // slide animation.
        toggleMenu(true)

        registerListener()

        // Tapping a catalogue row either jumps the reader to that chapter or, for a locked
        // chapter, opens the VIP dialog. The lookup needs a bookIndexList entry whose indexName
        // equals the trimmed row title.
        novelCategoryAdapter.setNbOnItemClickListener { adapter, view, position ->
            currentPos = position
            val chapter = novelCategoryAdapter.data[position]
            if (!chapter.isAllowPlay) {
                val novelCatalogueBean = bookIndexList.find {
                    it.indexName == chapter.title.trim()
                }
                showOpenVipDialog(novelCatalogueBean!!)
                return@setNbOnItemClickListener
            }
            // Jumps to the chapter's first paragraph at character offset 0, then closes the
            // catalogue drawer.
            mDatabind.activityHwTxtPlayReaderView.loadFromProgress(chapter.StartParagraphIndex, 0)
            mDatabind.readDlSlide.closeDrawer(Gravity.LEFT)
        }

        // Applies the chosen style to the surrounding layout, the progress text and the reader
        // itself, so all three keep the same colours.
        pageStyleAdapter.setNbOnItemClickListener { adapter, view, position ->
            val pageStyleBean = pageStyleAdapter.data[position]
            mDatabind.clTextRoot.setBackgroundColor(pageStyleBean.bgColor)
            mDatabind.activityHwTxtPlayProgressText.setTextColor(pageStyleBean.textColor)
            mDatabind.activityHwTxtPlayReaderView.setStyle(pageStyleBean.bgColor, pageStyleBean.textColor)
            pageStyleAdapter.setPageStyleChecked(position)
        }
    }

     fun downloadToLocal() {
        // Requires mCollBook to be set; it is reached only after the index request succeeds, and
        // its outcome arrives through downNovelSuccessResult or downNovelFailResult.
        requestHomeModel.downNovelToLocal(mCollBook!!)
    }

    private fun registerListener() {
        setPageChangeListener()
        setCenterClickListener()
        setPageStartEndListener()
        setSeekBarListener()

        // The radio button to page-switch pairing here is the same one initWhenLoadDone uses. As a
        // result, checking a button there and this listener apply the same mode.
        mDatabind.readSettingRgPageMode.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.read_setting_rb_cover -> {
                    mDatabind.activityHwTxtPlayReaderView.setPageSwitchByTranslate()
                }
                R.id.read_setting_rb_scroll -> {
                    mDatabind.activityHwTxtPlayReaderView.setPageSwitchByShear()
                }
                R.id.read_setting_rb_simulation -> {
                    mDatabind.activityHwTxtPlayReaderView.setPageSwitchByCover()
                }
            }
        }

        // The reader view reports whether the chapter it reached may be shown. On false, the
        // current chapter's title is matched to a catalogue entry, and a match must exist for the
        // dialog to open.
        mDatabind.activityHwTxtPlayReaderView.setAllowPlayListener {
            if (!it){
                val chapter = mDatabind.activityHwTxtPlayReaderView.currentChapter

                val novelCatalogueBean = bookIndexList.find { bean ->
                    bean.indexName == chapter.title.trim()
                }
                showOpenVipDialog(novelCatalogueBean!!)
            }
        }
    }

    /**
     * 设置显示、隐藏菜单
     */
    private fun toggleMenu(hideStatusBar: Boolean) {
        initMenuAnim()
        // When hiding, the out animation starts before the view goes GONE; when showing, the view
        // is made VISIBLE first so the in animation is drawn.
        if (mDatabind.readLlBottomMenu.visibility == View.VISIBLE) {
            mDatabind.readLlBottomMenu.startAnimation(mBottomOutAnim)
            mDatabind.readLlBottomMenu.visibility = View.GONE
        } else {
            mDatabind.readLlBottomMenu.visibility = View.VISIBLE
            mDatabind.readLlBottomMenu.startAnimation(mBottomInAnim)
        }
    }

    private fun initMenuAnim() {
        // Early return makes repeated calls cheap, since toggleMenu calls this on every toggle.
        if (mTopInAnim != null) {
            return
        }
        mTopInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_in)
        mTopOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_top_out)
        mBottomInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_in)
        mBottomOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_bottom_out)
        //退出的速度要快
        mTopOutAnim?.duration = 200
        // Only the out animations are shortened; the in animations keep the duration from their
        // resources.
        mBottomOutAnim?.duration = 200

    }


    /**
     * 显示系统栏
     */
    private fun showSystemBar() {
        SystemBarUtils.showUnStableStatusBar(this)
        // The status bar is always shown; the navigation bar is shown too only in full-screen
        // mode, and hideSystemBar mirrors this.
        if (isFullScreen) {
            SystemBarUtils.showUnStableNavBar(this)
        }
    }

    /**
     * 隐藏系统栏
     */
    private fun hideSystemBar() {
        SystemBarUtils.hideStableStatusBar(this)
        if (isFullScreen) {
            SystemBarUtils.hideStableNavBar(this)
        }
    }

    /**
     * Wires the load chain: index result, then download, then file load. A dramaResult success
     * restarts the chain from the index request.
     */
    override fun createObserver() {
        requestBookModel.getBookIndexResult.observe(this, Observer { resultState ->
            parseState(resultState,{
                // Clearing first keeps a repeated index result from duplicating entries.
                bookIndexList.clear()
                bookIndexList.addAll(it)
                // The download starts only after the catalogue is stored, because loadOurFile
                // builds its chapter list from bookIndexList.
                downloadToLocal()
            },{
                customLoadingDialog.dismiss()
                ToastUtil.customToast(it.errorMsg)
            })
        })

        // No error handler is passed, so a failed result here triggers nothing.
        requestHomeModel.dramaResult.observe(this, Observer { resultState ->
            parseState(resultState,{
                val bookId = mCollBook?.bookId ?: ""
                requestBookModel.getBookIndex(bookId)
            })
        })

        requestHomeModel.downNovelSuccessResult.observe(
            this, {
                // The path is BOOK_CACHE_PATH, then bookId, a separator, then bookName plus
                // ".txt". For example, bookId "12" and bookName "Abc" give BOOK_CACHE_PATH +
                // "12/Abc.txt". The same path is rebuilt for deletion in loadOurFile and
                // onLoadDataSuccess.
                val file =
                    File(Constant.BOOK_CACHE_PATH + it.bookId + File.separator + it.bookName + ".txt")
                // When the file is absent, nothing is loaded.
                if (file.exists()) {
                    loadOurFile(file.absolutePath)
                }
            })

        requestHomeModel.downNovelFailResult.observe(
            this, Observer {
                // Only a true value dismisses the dialog and shows the failure toast.
                if (it) {
                    customLoadingDialog.dismiss()
                    ToastUtil.customToast("加载资源失败")
                }
            })
    }

    private fun loadOurFile( filePath: String) {
        // Builds the chapter list in catalogue order with trimmed titles, the allow flag and
        // indexId. The reader therefore knows chapter names and permissions before parsing the
        // file.
        val myChapters = java.util.ArrayList<IChapter>()
        for (bean in bookIndexList) {
            val chapter = Chapter()
            chapter.title = bean.indexName?.trim()
            chapter.setAllowPlay(bean.isAllowPlay())
            chapter.indexId = bean.indexId
            myChapters.add(chapter)
        }
        // The last numeric argument is the height above the text, summed from the toolbar, the
        // progress text and the status bar. These views must already be measured, which holds here
        // because the call comes after network callbacks.
        mDatabind.activityHwTxtPlayReaderView.loadTxtFileHeight(
            filePath, object : ILoadListener {
                override fun onSuccess() {
                    customLoadingDialog.dismiss()
                    onLoadDataSuccess()
                }

                override fun onFail(txtMsg: TxtMsg) {
                    LogUtils.debugInfo("----加载失败", txtMsg.toString())
                    customLoadingDialog.dismiss()
                    // On a failed load the cached file at the download path is deleted, so the
                    // next open does not load the same file.
                    val file =
                        File(Constant.BOOK_CACHE_PATH + mCollBook?.bookId + File.separator + mCollBook?.bookName + ".txt")
                    if (file.exists()) {
                        file.delete()
                    }
                }

                override fun onMessage(message: String) {
                }

                override fun onChapters(chapters: MutableList<IChapter>?) {
                }
            },
            mDatabind.toolbar.height + mDatabind.activityHwTxtPlayProgressText.height + StatusBarUtil.getStatusBarHeight(
                this
            ), myChapters
        )
    }

    /**
     * 设置翻页的监听器
     */
    private fun setPageChangeListener() {
        // Receives the reading position as a fraction and updates the percentage text, the seek
        // bar and the highlighted catalogue row.
        mDatabind.activityHwTxtPlayReaderView.setPageChangeListener { pos ->
            val percent = (pos * 1000).toInt() / 10f
            mDatabind.activityHwTxtPlayProgressText.text = ("" + percent) + "%"
            mDatabind.readSbChapterProgress.progress = (pos * 100).toInt()
            val chapter = mDatabind.activityHwTxtPlayReaderView.currentChapter
            if (chapter != null) {
                // Trimming with the predicate removes spaces and every control character at both
                // ends, not only spaces.
                currentChapterName = ("" + chapter.title).trim { it <= ' ' }
                mDatabind.tvChapterName.text = currentChapterName.trim()
                // The loop has no break, so with duplicate titles the last allowed match is
                // highlighted; locked chapters are never highlighted here.
                for ((index, data) in novelCategoryAdapter.data.withIndex()){
                    if (data.title == currentChapterName && data.isAllowPlay){
                        currentPos = index
                        novelCategoryAdapter.setChapter(currentPos)
                    }
                }
            }
        }
    }

    private fun setPageStartEndListener() {
        mDatabind.activityHwTxtPlayReaderView.setOnPageStartOrEndListener(PageStartEndListener())
    }

    /**
     * 设置中间点击事件
     */
    private fun setCenterClickListener() {
        mDatabind.activityHwTxtPlayReaderView.setOnCenterAreaClickListener(object :
            ICenterAreaClickListener {
            // Any tap in the centre band toggles the menu and consumes the event.
            override fun onCenterClick(widthPercentInView: Float): Boolean {
                toggleMenu(false)
                return true
            }

            override fun onOutSideCenterClick(widthPercentInView: Float): Boolean {
                // Outside the centre, a tap is consumed only to close an open menu. Returning
                // false lets the reader view handle the tap itself.
                if (mDatabind.readLlBottomMenu.visibility == View.VISIBLE) {
                    toggleMenu(true)
                    return true
                }
                return false
            }
        })
    }

    /**
     * 设置进度条监听
     */
    private fun setSeekBarListener() {
        // On finger lift the reader jumps to the bar's progress. Returning false leaves the
        // SeekBar's own touch handling, and therefore onProgressChanged, working.
        mDatabind.readSbChapterProgress.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> mDatabind.activityHwTxtPlayReaderView.loadFromProgress(
                    mDatabind.readSbChapterProgress.progress
                )
            }
            false
        }
        mDatabind.readSbChapterProgress.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Only user drags update the chapter preview; the post defers it to the next
                    // main-thread pass, after the bar has applied the new progress.
                    mDatabind.readTvCategory.post { onShowChapterMsg(progress) }
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
    }

    /**
     * 显示进度对应的章节信息
     */
    private fun onShowChapterMsg(progress: Int) {
        // Maps the bar value to a chapter and shows that chapter's name and start percentage
        // without moving the reader. The reader moves only on ACTION_UP.
        val chapter = mDatabind.activityHwTxtPlayReaderView.getChapterFromProgress(progress)
        // The percentage is the chapter's start character over the book's character count, capped
        // at 1. For example, startIndex 2500 of 10000 characters shows "25%".
        var per = chapter.startIndex.toFloat() / mDatabind.activityHwTxtPlayReaderView.getTxtReaderContext().paragraphData.getCharNum()
        if (per > 1) per = 1f
        currentChapterName = chapter.title
        mDatabind.tvChapterName.text = currentChapterName.trim()

        mDatabind.activityHwTxtPlayProgressText.text = "${(per * 100).toInt()}%"
        // Unlike the page listener, this match ignores isAllowPlay, so a locked chapter can be
        // highlighted while dragging.
        for ((index, data) in novelCategoryAdapter.data.withIndex()){
            if (data.title == currentChapterName){
                currentPos = index
                novelCategoryAdapter.setChapter(currentPos)
            }
        }
        linearLayoutManager.scrollToPositionWithOffset(currentPos, 0)
    }

    /**
     * Runs once the file has been parsed: it merges permissions, fills the catalogue and positions
     * the reader.
     */
    private fun onLoadDataSuccess() {

        val chapters = mDatabind.activityHwTxtPlayReaderView.getTxtReaderContext().chapters
        // The cast requires the reader's chapter list to be an ArrayList of Chapter. Editing these
        // objects changes the reader's own chapters, not copies.
        val chaptersShow = chapters as ArrayList<Chapter>
        // A reader chapter with no catalogue entry of the same trimmed title keeps the allow flag
        // it already had.
        bookIndexList.forEach {
            val chapter = chaptersShow.firstOrNull { chapter ->
                chapter.title.trim() == it.indexName
            }
            chapter?.isAllowPlay = it.isAllowPlay()

        }

        novelCategoryAdapter.setList(chaptersShow)
        // With a requested chapter, the reader jumps to the start paragraph of every match. The
        // last match is where it ends up and which row is highlighted.
        if (indexName != ""){
            currentChapterName = indexName
            mDatabind.tvChapterName.text = currentChapterName.trim()
            for ((index, data) in novelCategoryAdapter.data.withIndex()){
                // Every space is removed from both indexName and the chapter title before comparing.
                if (data.title.replace(" ","") == currentChapterName.replace(" ","").trim()){
                    currentPos = index
                    novelCategoryAdapter.setChapter(currentPos)

                    mDatabind.activityHwTxtPlayReaderView.loadFromProgress(data.StartParagraphIndex,0)
                }
            }
            linearLayoutManager.scrollToPositionWithOffset(currentPos, 0)
        }else{
            // Without a requested chapter, the reader's restored chapter is highlighted. If it has
            // none, the cached file is deleted.
            val chapter = mDatabind.activityHwTxtPlayReaderView.currentChapter
            if (chapter != null) {
                currentChapterName = ("" + chapter.title).trim { it <= ' ' }
                mDatabind.tvChapterName.text = currentChapterName.trim()
                for ((index, data) in novelCategoryAdapter.data.withIndex()){
                    if (data.title == currentChapterName){
                        currentPos = index
                        novelCategoryAdapter.setChapter(currentPos)
                    }
                }
                linearLayoutManager.scrollToPositionWithOffset(currentPos, 0)
            }else{
                val file =
                    File(Constant.BOOK_CACHE_PATH + mCollBook?.bookId + File.separator + mCollBook?.bookName + ".txt")
                if (file.exists()) {
                    file.delete()
                }
            }
        }
        // Applies the reader's current colours, font size and page mode to the setting controls,
        // even on the branch that deleted the file.
        initWhenLoadDone()
    }

    /**
     * Loads raw text instead of a file, with the same top offset but no chapter list. Only success
     * is handled, and the loading dialog is not dismissed here.
     */
    private fun loadStr(contentStr: String) {
        mDatabind.activityHwTxtPlayReaderView.loadTextHeight(
            contentStr, object : ILoadListener {
                override fun onSuccess() {
                    initWhenLoadDone()
                }

                override fun onFail(txtMsg: TxtMsg) {

                }

                override fun onMessage(message: String) {
                }

                override fun onChapters(chapters: MutableList<IChapter>?) {
                }
            },
            mDatabind.toolbar.height + mDatabind.activityHwTxtPlayProgressText.height + StatusBarUtil.getStatusBarHeight(
                this
            )
        )
    }

    /**
     * Syncs the settings panel with the reader after a load. The style whose background equals the
     * reader's background is marked checked; with no match, none is marked.
     */
    private fun initWhenLoadDone() {
        mDatabind.clTextRoot.setBackgroundColor(mDatabind.activityHwTxtPlayReaderView.backgroundColor)
        mDatabind.activityHwTxtPlayProgressText.setTextColor(mDatabind.activityHwTxtPlayReaderView.textColor)
        mDatabind.readSettingTvFont.setText("" + mDatabind.activityHwTxtPlayReaderView.textSize)
        for ((index, data) in pageStyleAdapter.data.withIndex()){
            if (data.bgColor == mDatabind.activityHwTxtPlayReaderView.backgroundColor){
                pageStyleAdapter.setPageStyleChecked(index)
            }
        }

        // Checking a radio button also fires the group's listener, which applies the same
        // page-switch method a second time. Modes other than 1 to 3 leave the buttons unchanged.
        val mode = mDatabind.activityHwTxtPlayReaderView.txtReaderContext.txtConfig.Page_Switch_Mode
        when (mode) {
            1 -> {
                mDatabind.readSettingRbSimulation.isChecked = true
                mDatabind.activityHwTxtPlayReaderView.setPageSwitchByCover()
            }
            2 -> {
                mDatabind.readSettingRbCover.isChecked = true
                mDatabind.activityHwTxtPlayReaderView.setPageSwitchByTranslate()
            }
            3 -> {
                mDatabind.activityHwTxtPlayReaderView.setPageSwitchByShear()
                mDatabind.readSettingRbScroll.isChecked = true
            }
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.read_setting_tv_font_plus -> {
                // Font size moves in steps of 2 and is applied only while it stays within the
                // limits of TxtConfig; a step past a limit is ignored.
                val size = mDatabind.activityHwTxtPlayReaderView.textSize + 2
                if (size <= TxtConfig.MAX_TEXT_SIZE) {
                    mDatabind.activityHwTxtPlayReaderView.textSize = size
                    mDatabind.readSettingTvFont.text = "" + size
                }
            }
            R.id.read_setting_tv_font_minus -> {
                val size = mDatabind.activityHwTxtPlayReaderView.textSize - 2
                if (size >= TxtConfig.MIN_TEXT_SIZE) {
                    mDatabind.activityHwTxtPlayReaderView.textSize = size
                    mDatabind.readSettingTvFont.text = "" + size
                }
            }
            R.id.read_tv_category -> {
                toggleMenu(true)
                mDatabind.readDlSlide.openDrawer(Gravity.LEFT)
            }
            // The current chapter's trimmed title is looked up in bookIndexList, and the entry
            // after it is checked. An allowed entry lets the reader jump, a locked one opens the
            // VIP dialog, and no entry (the last chapter or no match) shows a toast.
            R.id.read_tv_next_chapter -> {
                val chapter = mDatabind.activityHwTxtPlayReaderView.currentChapter
                val chapterName = chapter?.title ?: return
                var next : NovelCatalogueBean? = null
                // There is no break, so with duplicate names the last match decides the next
                // chapter.
                bookIndexList.forEachIndexed{ index, it ->
                    if (it.indexName == chapterName.trim()){
                        if (index < bookIndexList.size - 1){
                            next = bookIndexList[index + 1]
                        }
                    }
                }
                if (next != null){
                    if (next!!.isAllowPlay()){
                        mDatabind.activityHwTxtPlayReaderView.jumpToNextChapter()
                    }else{
                        showOpenVipDialog(next!!)
                    }
                }else{
                    ToastUtil.customToast("已经是最后一章了")
                }
            }
            // Only flips the flag; nothing in this class applies night colours from it.
            R.id.read_tv_night_mode -> {
                isNightMode = !isNightMode
            }
            R.id.read_tv_pre_chapter -> {
                val chapter = mDatabind.activityHwTxtPlayReaderView.currentChapter
                val chapterName = chapter?.title ?: return
                var prev : NovelCatalogueBean? = null
                bookIndexList.forEachIndexed{ index, it ->
                    if (it.indexName == chapterName.trim()){
                        // Index 0 has no previous entry, so prev stays null and the first-chapter
                        // toast is shown.
                        if (index != 0){
                            prev = bookIndexList[index - 1]
                        }
                    }
                }
                if (prev != null){
                    if (prev!!.isAllowPlay()){
                        mDatabind.activityHwTxtPlayReaderView.jumpToPreChapter()
                    }else{
                        showOpenVipDialog(prev!!)
                    }
                }else{
                    ToastUtil.customToast("已经是第一章了")
                }
            }
            R.id.read_tv_setting -> {
                toggleMenu(false)
            }
        }
    }

    /**
     * Stores the reader's position and then a history record each time the screen leaves view, not
     * only on exit.
     */
    override fun onStop() {
        super.onStop()
        mDatabind.activityHwTxtPlayReaderView.saveCurrentProgress()
        saveHistory()
    }

    /**
     * Releases the reader view, clears its context and releases the comic view held in the same
     * layout.
     */
    override fun onDestroy() {
        super.onDestroy()
        mDatabind.activityHwTxtPlayReaderView.onDestroy()
        mDatabind.activityHwTxtPlayReaderView.txtReaderContext.Clear()
        mDatabind.novelComicPlayView.onDestroy()
    }

    /**
     * Builds a record from mCollBook and the last chapter name shown. Null book fields are stored
     * as null, and the time is the save moment in epoch milliseconds.
     */
    private fun saveHistory() {
        val recordBean = BookRecordBean()
        recordBean.bookId = mCollBook?.bookId
        recordBean.bookName = mCollBook?.bookName
        recordBean.bookPic = mCollBook?.picUrl
        recordBean.bookDesc = mCollBook?.bookDesc
        recordBean.chapterName = currentChapterName
        recordBean.createTime = System.currentTimeMillis()
        recordBean.userId = CacheUtil.getUserId()

        ObjectBox.saveBookRecordBean(recordBean)
    }

    /**
     * The popup is built before being handed to XPopup, and its callback is set after show. Buying
     * a single chapter goes through setZhudouCallBack to the buy popup.
     */
    private fun showOpenVipDialog(novelCatalogueBean: NovelCatalogueBean) {
        val openVipPopup = OpenVipPopup(
            this,
            if (mlistenPermission == 2) "SVIP" else "VIP",
            true
        )
        XPopup.Builder(this)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .enableDrag(false)
            .isViewMode(true)
            .asCustom(openVipPopup)
            .show()
        openVipPopup.setZhudouCallBack {
            showBuyDramaPopup(novelCatalogueBean)
        }
    }

    /**
     * Shows the purchase popup for one catalogue entry, using the cover, title and state taken
     * from the intent.
     */
    fun showBuyDramaPopup(novelCatalogueBean: NovelCatalogueBean) {
        val buyBookBottomPopup = BuyBookBottomPopup(
            context = this,
            imageStr = coverImgUrl,
            dramaItem = novelCatalogueBean,
            dramaName = novelName,
            state = state,
        )
        XPopup.Builder(this)
            .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
            .asCustom(buyBookBottomPopup)
            .show()
        // The purchase callback receives both the entry and this activity.
        buyBookBottomPopup.setBuyZhudouCallBack(BuyZhudouCallBack(novelCatalogueBean, this))
        // The buy popup can send the user back to the VIP dialog for the same entry, so the two
        // popups can open each other repeatedly.
        buyBookBottomPopup.setOpenVipCallBack {
            showOpenVipDialog(novelCatalogueBean)
        }

    }
}
