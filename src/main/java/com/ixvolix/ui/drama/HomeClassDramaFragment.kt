/*
 * A header with three chip rows sits above a three-column grid, and each chip tap stores its
 * classId in a filter field and reloads page one. The class list request gates the first load: its
 * result, success or failure, calls getDatas(true), while the state list only fills its own row.
 * getDatas hands the three filter fields to dramaAllList, and dramaAllListResult either replaces
 * the grid on refresh or appends a page and updates the load-more state.
 */
package com.ixvolix.ui.drama

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.ixvolix.R
import com.ixvolix.base.BaseFragment
import com.ixvolix.bean.DramaClass
import com.ixvolix.databinding.HomeClassificationComicHeadLayoutBinding
import com.ixvolix.databinding.HomeRecvclerviewListLayoutBinding
import com.ixvolix.ext.init
import com.ixvolix.ui.adapter.ComicListAdapter
import com.ixvolix.ui.adapter.PlotClassAdapter
import com.ixvolix.utils.ToastUtil
import com.ixvolix.view.GridSpacingItemDecoration
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.luck.picture.lib.utils.DensityUtil
import me.hgj.jetpackmvvm.ext.parseState

/** The drama twin of HomeClassComicFragment: class / permission / state filters over a paged grid of dramas. */
class HomeClassDramaFragment :
    BaseFragment<RequestHomeModel, HomeRecvclerviewListLayoutBinding>() {

    /**
     * Inflated in initView and added as the grid adapter's header, so the filter rows scroll with
     * the grid.
     */
    private lateinit var headBinding: HomeClassificationComicHeadLayoutBinding
    private val classListAdapter: PlotClassAdapter by lazy { PlotClassAdapter() }
    private val vipListAdapter: PlotClassAdapter by lazy { PlotClassAdapter() }
    private val stateListAdapter: PlotClassAdapter by lazy { PlotClassAdapter() }
    private val dramaListAdapter: ComicListAdapter by lazy { ComicListAdapter() }

    /**
     * Fixed permission chips, filled into their row only when the class list request succeeds.
     */
    private val vipList = arrayListOf(
        DramaClass("", "全部", choose = true),
        DramaClass("0", "免费", choose = false),
        DramaClass("1", "VIP", choose = false),
        DramaClass("2", "SVIP", choose = false)
    )
    /**
     * Current filters, each starting empty and replaced by the classId of the chip tapped in its
     * row.
     */
    private var listenPermission = ""
    private var classId = ""
    private var state = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        headBinding = HomeClassificationComicHeadLayoutBinding.inflate(layoutInflater)
        with(mDatabind) {
            rvList.layoutManager = GridLayoutManager(mActivity, 3)
            rvList.adapter = dramaListAdapter
            // Keeps the filter header visible when the grid shows its empty view.
            dramaListAdapter.headerWithEmptyEnable = true
            dramaListAdapter.addHeaderView(headBinding.root)
            rvList.addItemDecoration(GridSpacingItemDecoration(3, DensityUtil.dip2px(mActivity, 12f), true))
        }
        // Marks the chip whose classId equals listenPermission; both start empty, so 全部 begins
        // chosen.
        vipList.forEach { it.choose = it.classId == listenPermission }
        listOf(headBinding.rvClass to classListAdapter, headBinding.rvVip to vipListAdapter,
            headBinding.rvNewState to stateListAdapter).forEach { (rv, adapter) ->
            rv.init(GridLayoutManager(mActivity, 7), adapter)
            rv.addItemDecoration(
                com.luck.picture.lib.decoration.GridSpacingItemDecoration(7, DensityUtil.dip2px(mActivity, 6f), false)
            )
        }
        classListAdapter.setOnItemClickListener { _, _, position ->
            classId = choose(classListAdapter, position)
            // Every filter change reloads from the first page with all three current filters.
            getDatas(true)
        }
        stateListAdapter.setOnItemClickListener { _, _, position ->
            state = choose(stateListAdapter, position)
            getDatas(true)
        }
        vipListAdapter.setOnItemClickListener { _, _, position ->
            val id = choose(vipListAdapter, position)
            listenPermission = if (id == "-1") "" else id
            getDatas(true)
        }
        dramaListAdapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(mActivity, DramaDetailActivity::class.java)
            // The listener's position excludes the header, so it indexes the drama data directly.
            intent.putExtra("dramaId", dramaListAdapter.data[position].dramaId)
            startActivity(intent)
        }
        // Pull to refresh restarts from page one, while load more asks for the next page under the
        // same filters.
        mDatabind.refresh.setOnRefreshListener { getDatas(true) }
        dramaListAdapter.loadMoreModule.setOnLoadMoreListener { getDatas(false) }
        // Drama classes (type 0); their result triggers the first page.
        mViewModel.getDramaClassList(0)
        // The state result only fills its row and triggers no load.
        mViewModel.getDramaStateList()
    }

    /** Single choice in one filter row; returns the chosen classId. */
    @SuppressLint("NotifyDataSetChanged")
    private fun choose(adapter: PlotClassAdapter, position: Int): String {
        // All flags are cleared before one is set, so tapping the chosen chip keeps it chosen;
        // tapping position 2 after 0 leaves only 2 marked.
        adapter.data.forEach { it.choose = false }
        adapter.data[position].choose = true
        // A full rebind, because the old and the new chip both change.
        adapter.notifyDataSetChanged()
        return adapter.data[position].classId
    }

    /** Pages of 30 audio dramas (type "0") under the current filters. */
    fun getDatas(refresh: Boolean) {
        // Positional call: state, classId and listenPermission go in slots 5, 6 and 10, page size
        // in slot 13, and the remaining slots stay null or false.
        mViewModel.dramaAllList(
            refresh, null, null, null, state, classId, null, null, null,
            listenPermission, null, null, 30, false, null, null, null, null, "0", null
        )
    }

    override fun createObserver() {
        mViewModel.getDramaClassListResult.observe(this) {
            parseState(it, { data ->
                classListAdapter.setList(data)
                // Success shows the permission chips; the failure branch below shows a toast and
                // still loads page one.
                vipListAdapter.setList(vipList)
                getDatas(true)
            }, {
                ToastUtil.customToast(it.errorMsg)
                getDatas(true)
            })
        }
        mViewModel.getDramaStateListResult.observe(this) {
            parseState(it, { data -> stateListAdapter.setList(data) })
        }
        mViewModel.dramaAllListResult.observe(this) {
            if (it.isRefresh) {
                // Stops the pull-to-refresh spinner whether the first page is full or empty.
                mDatabind.refresh.isRefreshing = false
                // An empty first page shows empty_layout under the header.
                if (it.listData.isEmpty()) {
                    dramaListAdapter.setEmptyView(R.layout.empty_layout)
                }
                dramaListAdapter.setList(it.listData)
            } else {
                dramaListAdapter.addData(it.listData)
                // hasMore false ends load-more so the footer stops asking; otherwise completing
                // lets the next scroll to the end load again.
                if (!it.hasMore) {
                    dramaListAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    dramaListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }
    }
}
