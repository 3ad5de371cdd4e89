/*
 * Shows novels in a three-column grid under a header with three filter rows: category, listen
 * permission and state. Tapping a filter item marks only that item as chosen, stores its id in one
 * of three fields and reloads from the first page through getData, which sends all three current
 * filters. Results arrive through getBookListResult, where a refresh replaces the list and a
 * load-more appends to it. The first book load starts only when the category request returns,
 * whether it succeeds or fails.
 */
package com.ixvolix.ui.novel

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import com.ixvolix.R
import com.ixvolix.base.BaseFragment
import com.ixvolix.bean.DramaClass
import com.ixvolix.databinding.HomeClassificationComicHeadLayoutBinding
import com.ixvolix.databinding.HomeRecvclerviewListLayoutBinding
import com.ixvolix.ext.init
import com.ixvolix.ui.adapter.NovelListAdapter
import com.ixvolix.ui.adapter.PlotClassAdapter
import com.ixvolix.utils.ToastUtil
import com.ixvolix.view.GridSpacingItemDecoration
import com.ixvolix.viewmodel.request.RequestBookModel
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.luck.picture.lib.utils.DensityUtil

import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

class HomeClassNovelFragment: BaseFragment<BaseViewModel, HomeRecvclerviewListLayoutBinding>() {

    val requestHomeModel: RequestHomeModel by lazy { RequestHomeModel() }
    private val requestBookModel: RequestBookModel by lazy { RequestBookModel() }

    val novelClassAdapter by lazy { NovelClassAdapter() }
    val vipListAdapter by lazy { PlotClassAdapter() }
    val stateListAdapter by lazy { PlotClassAdapter() }
    private val novelListAdapter by lazy { NovelListAdapter() }

    /**
     * Fixed listen-permission options; the first entry's empty id equals the initial
     * listenPermission, so it starts as the chosen one.
     */
    val vipList = arrayListOf(
        DramaClass("", "全部", choose = true),
        DramaClass("0", "免费", choose = false),
        DramaClass("1", "VIP", choose = false),
        DramaClass("2", "SVIP", choose = false)
    )
    /**
     * The current filters sent with every getBookList call; each stays empty until an item in its
     * row is tapped.
     */
    private var categoryId = ""
    private var listenPermission = ""
    private var state = ""
    private lateinit var homeClassificationComicHeaderLayoutBinding: HomeClassificationComicHeadLayoutBinding

    override fun initView(savedInstanceState: Bundle?) {
        // Marks as chosen only the entries whose classId equals listenPermission; with the initial
        // "" that is the first entry alone.
        for (item in vipList){
            item.choose = item.classId == listenPermission
        }
        homeClassificationComicHeaderLayoutBinding = HomeClassificationComicHeadLayoutBinding.inflate(layoutInflater)
        mDatabind.rvList.layoutManager = GridLayoutManager(mActivity,3)
        // Keeps the header, and with it the filter rows, on screen when the empty view shows, so
        // filters can still be changed after an empty result.
        novelListAdapter.headerWithEmptyEnable = true
        mDatabind.rvList.adapter = novelListAdapter
        novelListAdapter.addHeaderView(homeClassificationComicHeaderLayoutBinding.root)
        mDatabind.rvList.addItemDecoration(GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 12f),true))
        homeClassificationComicHeaderLayoutBinding.rvClass.init(
            GridLayoutManager(mActivity, 5),
            novelClassAdapter
        )
        homeClassificationComicHeaderLayoutBinding.rvClass.addItemDecoration(
            com.luck.picture.lib.decoration.GridSpacingItemDecoration(5, DensityUtil.dip2px(mActivity, 6f), false)
        )
        homeClassificationComicHeaderLayoutBinding.rvVip.init(
            GridLayoutManager(mActivity, 7),
            vipListAdapter
        )
        homeClassificationComicHeaderLayoutBinding.rvVip.addItemDecoration(
            com.luck.picture.lib.decoration.GridSpacingItemDecoration(7, DensityUtil.dip2px(mActivity, 6f), false)
        )
        homeClassificationComicHeaderLayoutBinding.rvNewState.init(
            GridLayoutManager(mActivity, 7),
            stateListAdapter
        )
        homeClassificationComicHeaderLayoutBinding.rvNewState.addItemDecoration(
            com.luck.picture.lib.decoration.GridSpacingItemDecoration(7, DensityUtil.dip2px(mActivity, 6f), false)
        )
        novelListAdapter.setOnItemClickListener { _, _, position ->
            novelListAdapter.data[position].run {
                val intent = Intent(mActivity, NovelDetailsActivity::class.java)
                intent.putExtra("bookId",bookId)
                startActivity(intent)
            }
        }

        // Single selection: every item is cleared, the tapped one is set, its categoryId is
        // stored, the row is redrawn and the list reloads from the first page.
        novelClassAdapter.setOnItemClickListener { adapter, view, position ->
            novelClassAdapter.data.forEach {
                it.isChoose = false
            }
            novelClassAdapter.data[position].isChoose = true
            categoryId = novelClassAdapter.data[position].categoryId
            novelClassAdapter.notifyDataSetChanged()
            getData(true)
        }
        vipListAdapter.setOnItemClickListener { adapter, view, position ->
            vipListAdapter.data.forEach {
                it.choose = false
            }
            vipListAdapter.data[position].choose = true
            // An item whose classId is "-1" is stored as an empty string; any other id is stored
            // as it is.
            listenPermission = if (vipListAdapter.data[position].classId == "-1"){
                ""
            }else{
                vipListAdapter.data[position].classId
            }
            vipListAdapter.notifyDataSetChanged()
            getData(true)
        }
        stateListAdapter.setOnItemClickListener { adapter, view, position ->
            stateListAdapter.data.forEach {
                it.choose = false
            }
            stateListAdapter.data[position].choose = true
            // The state id is taken unchanged from the list returned by getDramaStateList.
            state = stateListAdapter.data[position].classId
            stateListAdapter.notifyDataSetChanged()
            getData(true)
        }
        // These requests fill the header rows; the book list is requested from the category
        // observer, not here.
        requestBookModel.getNovelCategoryList()
        requestHomeModel.getDramaStateList()
        // 刷新  下拉
        mDatabind.refresh.setOnRefreshListener {
            getData(true)
        }
        // 加载  上拉
        novelListAdapter.loadMoreModule.setOnLoadMoreListener {
            getData(false)
        }
    }

    /**
     * isRefresh true starts over and false asks for the next page; the flag is passed through
     * unchanged along with the three current filters.
     */
    fun getData(isRefresh: Boolean){
        requestBookModel.getBookList(isRefresh,categoryId = categoryId, listenPermission = listenPermission, state = state)
    }

    override fun createObserver() {
        requestBookModel.getBookListResult.observe(
            this,
            Observer { resultState ->
                if (resultState.isRefresh) {
                    mDatabind.refresh.isRefreshing = false
                    if (resultState.isFirstEmpty && !novelListAdapter.hasEmptyView()) {
                        novelListAdapter.setEmptyView(R.layout.not_full_empty_layout)
                    }
                    novelListAdapter.setList(resultState.listData)
                } else {
                    // Appends the page; when hasMore is false loadMoreEnd stops further load-more
                    // calls, otherwise loadMoreComplete allows the next one.
                    novelListAdapter.addData(resultState.listData)
                    if (!resultState.hasMore) {
                        novelListAdapter.loadMoreModule.loadMoreEnd()
                    }else{
                        novelListAdapter.loadMoreModule.loadMoreComplete()
                    }
                }
            })

        requestBookModel.getNovelCategoryListResult.observe(this) { resultState ->
            parseState(resultState, {
                novelClassAdapter.setList(it)
                // The permission row is filled only when the category request succeeds; on failure
                // both rows stay empty, but books are still loaded.
                vipListAdapter.setList(vipList)
                getData(true)
            }, {
                ToastUtil.customToast(it.errorMsg)
                getData(true)
            })
        }

        requestHomeModel.getDramaStateListResult.observe(this) { resultState ->
            parseState(resultState, {
                // No error handler is given, so a failed request leaves the state row empty.
                stateListAdapter.setList(it)
            })
        }
    }


}
