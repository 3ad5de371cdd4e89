/*
 * Drives a drama search screen. Typing in the edit box sends a live query whose replies fill a
 * suggestion list. An explicit search, from the IME action, the search button or a history or
 * recommendation tag, saves the keyword to ObjectBox history and shows a paged result list. All
 * queries go through requestHomeModel.dramaAllList and come back on one LiveData, so the isAuto
 * flag decides in the observer which list a reply fills. keyWord is shared state that each entry
 * point sets before getDatas, and history is reloaded after every change to it.
 */
package com.ixvolix.ui.drama

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.bean.HotSearchBean
import com.ixvolix.bean.SearchHistoryBean
import com.ixvolix.databinding.DramaSearchLayoutBinding
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.ext.init
import com.ixvolix.ext.loadListData
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.adapter.AutoSearchAdapter
import com.ixvolix.ui.adapter.DramaSearchHotAdapter
import com.ixvolix.ui.adapter.DramaVerticalAdapter1
import com.ixvolix.utils.RxTimer
import com.ixvolix.viewmodel.request.RequestHomeModel

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

class SearchActivity : BaseActivity<BaseViewModel, DramaSearchLayoutBinding>(), View.OnClickListener {

    private val dramaVerticalAdapter by lazy { DramaVerticalAdapter1() }
    private val requestHomeModel by lazy { RequestHomeModel() }
    private val hotAdapter by lazy { DramaSearchHotAdapter() }
    private val historyAdapter by lazy { HistoryAdapter() }
    private val recommendAdapter by lazy { RecommendAdapter() }
    private val autoSearchAdapter by lazy { AutoSearchAdapter() }
    /**
     * Read when a reply arrives, not when the request is sent, so each reply is routed by
     * whichever entry point set the flag last.
     */
    private var isAuto = false

    /**
     * Whatever this holds when initView runs becomes the edit box hint, and that hint is the
     * fallback term whenever a search starts with empty text.
     */
    var keyWord = ""
    /**
     * Only read by the suggestion click handler, where it replaces an empty edit box text before
     * the keyword is saved to history.
     */
    var word = ""

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).statusBarDarkFont(true).titleBar(mDatabind.toolbar).init()
        mDatabind.edSearch.setHint(keyWord)
        mDatabind.toolbar.setNavigationOnClickListener {
            finish()
        }
        rxTimer = RxTimer()
        mDatabind.click = this

        // Posting defers showing the keyboard until the edit box is attached and can take focus.
        mDatabind.edSearch.post {
            KeyboardUtils.showSoftInput(mDatabind.edSearch)
        }
        mDatabind.edSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clearing the text restores the idle view (history and recommendations, load more
            // off). Any other text sends a first-page query with isAuto set, so its reply fills
            // the suggestion list rather than the result list.
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                if (text.isEmpty()) {
                    mDatabind.vHot.visibility = View.GONE
                    mDatabind.vHistory.visibility = View.VISIBLE
                    mDatabind.vRecommend.visibility = View.VISIBLE
                    mDatabind.rvList.visibility = View.GONE
                    mDatabind.refresh.setEnableLoadMore(false)
                    mDatabind.rvSearch.visibility = View.GONE
                    loadHistory()
                } else {
                    isAuto = true
                    keyWord = mDatabind.edSearch.text.toString()
                    getDatas(true)
                }
            }
        })
        // Follows the same steps as clickSearch. It returns true only for the search action so
        // that other IME actions keep their default handling.
        mDatabind.edSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideSoftInput(mDatabind.edSearch)
                isAuto = false
                mDatabind.rvSearch.visibility = View.GONE
                keyWord = mDatabind.edSearch.text.toString()
                // On an empty IME search, the fallback is the hint, as in clickSearch.
                if (keyWord.isEmpty()) {
                    keyWord = mDatabind.edSearch.hint.toString()
                }
                ObjectBox.addSearchHistory(SearchHistoryBean(keyWord = keyWord))
                getDatas(true)
                true
            } else {
                false
            }
        }
        mDatabind.rvSearch.init(LinearLayoutManager(this), autoSearchAdapter)
        mDatabind.rvHot.init(LinearLayoutManager(this), hotAdapter)
        // A hot item opens its detail page directly, without running a search or touching history.
        hotAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = hotAdapter.data[position]
            startActivity(
                Intent(this, DramaDetailActivity::class.java).putExtra(
                    "dramaId",
                    bean.dramaId
                )
            )
        }
        // A suggestion tap saves the typed keyword to history and then opens the drama, but it
        // runs no result search.
        autoSearchAdapter.setNbOnItemClickListener { adapter, view, position ->
            val bean = autoSearchAdapter.data[position]
            mDatabind.rvSearch.visibility = View.GONE
            isAuto = false
            keyWord = mDatabind.edSearch.text.toString()
            if (keyWord.isEmpty() && word.isNotEmpty()) {
                keyWord = word
            }
            ObjectBox.addSearchHistory(SearchHistoryBean(keyWord = keyWord))
            startActivity(
                Intent(this, DramaDetailActivity::class.java).putExtra(
                    "dramaId",
                    bean.dramaId
                )
            )
        }
        // Tags are laid out in left-aligned rows that wrap when a row is full.
        val historyLayoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        mDatabind.rvHistory.init(historyLayoutManager, historyAdapter)
        mDatabind.rvHistory.setHasFixedSize(true)
        mDatabind.rvHistory.setNestedScrollingEnabled(false)
        // setText here fires afterTextChanged at once, which sets isAuto and sends a query.
        // clickSearch then clears isAuto and sends another, so both replies land in the result
        // list.
        historyAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = historyAdapter.data[position]
            keyWord = bean.keyWord ?: ""
            mDatabind.edSearch.setText(keyWord)
            clickSearch()
        }
        // Only taps on iv_delete reach this handler, because HistoryAdapter registers that id. The
        // list is reloaded only when the delete reports success.
        historyAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = historyAdapter.data[position]
            if (ObjectBox.deleteSearchHistory(bean)) {
                loadHistory()
            }
        }
        val recommendLayoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            justifyContent = JustifyContent.FLEX_START
        }
        mDatabind.rvRecommend.init(recommendLayoutManager, recommendAdapter)
        mDatabind.rvRecommend.setHasFixedSize(true)
        mDatabind.rvRecommend.setNestedScrollingEnabled(false)
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = recommendAdapter.data[position]
            keyWord = bean.keyword
            mDatabind.edSearch.setText(keyWord)
            clickSearch()
        }
        mDatabind.rvList.init(LinearLayoutManager(this), dramaVerticalAdapter)
        dramaVerticalAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = dramaVerticalAdapter.data[position]
            startActivity(
                Intent(this, DramaDetailActivity::class.java).putExtra(
                    "dramaId",
                    bean.dramaId
                )
            )
        }

        // Pull-to-refresh reloads the first page only while results are shown. Otherwise the
        // spinner is stopped at once so it does not hang.
        mDatabind.refresh.setOnRefreshListener {
            if (mDatabind.rvList.isShown) {
                getDatas(true)
            } else {
                mDatabind.refresh.finishRefresh()
            }
        }
        mDatabind.refresh.setOnLoadMoreListener {
            if (mDatabind.rvList.isShown) {
                getDatas(false)
            }
        }
        // The V3 reply fills the hot list and the other fills the recommendation tags.
        requestHomeModel.queryHotSearchListV3()
        requestHomeModel.queryHotSearchList()
        loadHistory()
        // Load more stays off until the first explicit result reply turns it on in the observer.
        mDatabind.refresh.setEnableLoadMore(false)
    }

    /**
     * Shows at most the first 10 entries in the order querySearchHistoryList returns them. For
     * example, 14 stored entries are cut to subList(0,10). An empty store hides the whole history
     * section.
     */
    fun loadHistory(){
        val searchHistoryList = ObjectBox.querySearchHistoryList()
        if (searchHistoryList.size > 0) {
            mDatabind.vHistory.visibility = View.VISIBLE
            if (searchHistoryList.size > 10) {
                historyAdapter.setList(searchHistoryList.subList(0,10))
            }else{
                historyAdapter.setList(searchHistoryList)
            }
        } else {
            mDatabind.vHistory.visibility = View.GONE
        }
    }

    /**
     * refresh=true asks for the first page and false for the next one. An empty keyWord is
     * replaced by the hint and written back, so later handlers see the hint text as the keyword.
     */
    fun getDatas(refresh: Boolean) {
        if (keyWord == "") {
            keyWord = mDatabind.edSearch.hint.toString()
        }
        requestHomeModel.dramaAllList(refresh, keyWord = keyWord)
    }

    override fun createObserver() {
        requestHomeModel.queryHotSearchListResult.observe(this, Observer {
            parseState(it, { list ->
                recommendAdapter.setList(list)
            })
        })
        // Failures of the V3 query are ignored, so the hot list keeps whatever it already holds.
        requestHomeModel.queryHotSearchListV3Result.observe(this, Observer {
            parseState(it, { list ->
                hotAdapter.setList(list)
            }, {
            })
        })
        // In the suggestion branch, keyWord is reset to the raw edit box text, which undoes any
        // hint fallback. The result branch hides the idle sections, enables load more and lets
        // loadListData apply the page to the adapter and finish the refresh layout.
        requestHomeModel.dramaAllListResult.observe(this, Observer {
            if (isAuto) {
                mDatabind.rvSearch.visibility = View.VISIBLE
                keyWord = mDatabind.edSearch.text.toString()
                autoSearchAdapter.setList(it.listData)
            } else {
                mDatabind.rvSearch.visibility = View.GONE
                mDatabind.refresh.setEnableLoadMore(true)
                mDatabind.vHot.visibility = View.GONE
                mDatabind.vHistory.visibility = View.GONE
                mDatabind.vRecommend.visibility = View.GONE
                mDatabind.rvList.visibility = View.VISIBLE
                it.loadListData(dramaVerticalAdapter, mDatabind.refresh)
            }
        })
    }

    override fun initData() {

    }

    /**
     * Clicks reach this method through the binding's click variable, which initView sets to this
     * activity.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_class -> {
                // Opens the classification screen with empty classId and listenPermission extras.
                startActivity(
                    Intent(
                        this,
                        ClassificationIndexActivity::class.java
                    ).putExtra("classId", "").putExtra("listenPermission", "")
                )
            }

            R.id.tv_search, R.id.iv_search -> {
                clickSearch()
            }

            // Clears all stored history, then reloads, which hides the history section.
            R.id.iv_history_del -> {
                ObjectBox.cleanSearchHistory()
                loadHistory()
            }
        }
    }

    /**
     * Shared by the search button, the search icon and the history and recommendation tags. It
     * saves the keyword to history before the request, so a failed search still leaves an entry.
     */
    private fun clickSearch() {
        KeyboardUtils.hideSoftInput(mDatabind.edSearch)
        isAuto = false
        mDatabind.rvSearch.visibility = View.GONE
        keyWord = mDatabind.edSearch.text.toString()
        if (keyWord.isEmpty()) {
            keyWord = mDatabind.edSearch.hint.toString()
        }
        ObjectBox.addSearchHistory(SearchHistoryBean(keyWord = keyWord))
        getDatas(true)
    }

    class RecommendAdapter :
        BaseQuickAdapter<HotSearchBean, BaseViewHolder>(R.layout.item_drama_tag_child_layout) {
        override fun convert(holder: BaseViewHolder, item: HotSearchBean) {
            holder.setText(R.id.tv_tag, item.keyword)
        }
    }

    class HotAdapter :
        BaseQuickAdapter<HotSearchBean, BaseViewHolder>(R.layout.item_drama_tag_child_layout) {
        override fun convert(holder: BaseViewHolder, item: HotSearchBean) {
            holder.setText(R.id.tv_tag, item.keyword)
        }
    }

    class HistoryAdapter :
        BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout.item_search_history_layout) {
        /**
         * Registering iv_delete routes taps on it to the item child click listener instead of the
         * item click listener.
         */
        init {
            addChildClickViewIds(R.id.iv_delete)
        }

        override fun convert(holder: BaseViewHolder, item: SearchHistoryBean) {
            holder.setText(R.id.tv_name, item.keyWord)
        }


    }

    override fun onResume() {
        super.onResume()
    }


    var rxTimer: RxTimer? = null
    override fun onDestroy() {
        super.onDestroy()
        // Hides the soft keyboard when the screen is destroyed so it does not stay on screen after
        // leaving.
        KeyboardUtils.hideSoftInput(mDatabind.edSearch)
    }
}
