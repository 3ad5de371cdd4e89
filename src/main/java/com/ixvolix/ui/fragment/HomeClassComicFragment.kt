/*
 * Shows a three-column grid of comics under a header of three single-choice filter rows: class,
 * permission tier and state. initView wires the views and listeners, then asks the view model for
 * the class and state lists. The first comic page is requested only when the class list result
 * arrives, on success or failure. Each filter tap stores the chosen id in a field and reloads from
 * page one. Pull-to-refresh and load-more call getDatas with true or false, and the result
 * observer replaces or appends accordingly.
 */
package com.ixvolix.ui.fragment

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
import com.ixvolix.ui.comic.ComicDetailsActivity
import com.ixvolix.utils.ToastUtil
import com.ixvolix.view.GridSpacingItemDecoration
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.luck.picture.lib.utils.DensityUtil
import me.hgj.jetpackmvvm.ext.parseState

class HomeClassComicFragment :
    BaseFragment<RequestHomeModel, HomeRecvclerviewListLayoutBinding>() {

    /**
     * Inflated as the first step of initView, so nothing may touch it before then; its root
     * becomes the grid adapter's header view.
     */
    private lateinit var homeClassificationComicHeaderLayoutBinding: HomeClassificationComicHeadLayoutBinding
    private val classListAdapter: PlotClassAdapter by lazy { PlotClassAdapter() }
    private val vipListAdapter: PlotClassAdapter by lazy { PlotClassAdapter() }
    private val stateListAdapter: PlotClassAdapter by lazy { PlotClassAdapter() }
    private val comicListAdapter: ComicListAdapter by lazy { ComicListAdapter() }

    /**
     * Local options for the permission row; the first entry's empty classId means no permission
     * filter, and it starts chosen.
     */
    private val vipList =
        arrayListOf(
            DramaClass("", "全部", choose = true),
            DramaClass("0", "免费", choose = false),
            DramaClass("1", "VIP", choose = false),
            DramaClass("2", "SVIP", choose = false)
        )

    /**
     * The three filter fields hold the selected classId of each row, and an empty string sends no
     * filter for that row.
     */
    private var listenPermission = ""

    private var classId = ""

    private var state = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun initView(savedInstanceState: Bundle?) {
        homeClassificationComicHeaderLayoutBinding =
            HomeClassificationComicHeadLayoutBinding.inflate(layoutInflater)

        with(mDatabind) {
            rvList.layoutManager = GridLayoutManager(mActivity, 3)
            rvList.adapter = comicListAdapter
            // Keeps the filter header on screen even when the empty view replaces the comic items,
            // so filters stay usable after an empty result.
            comicListAdapter.headerWithEmptyEnable = true
            comicListAdapter.addHeaderView(homeClassificationComicHeaderLayoutBinding.root)
            rvList.addItemDecoration(
                GridSpacingItemDecoration(
                    3,
                    DensityUtil.dip2px(mActivity, 12f),
                    true
                )
            )
        }

        // Marks as chosen only the entry whose classId equals listenPermission; with the initial
        // empty value, only the first entry is chosen.
        vipList.forEach {
            it.choose = it.classId == listenPermission
        }

        with(homeClassificationComicHeaderLayoutBinding) {
            // All three filter rows use seven columns, and each decoration's span count of 7
            // matches its layout manager.
            rvClass.init(GridLayoutManager(mActivity, 7), classListAdapter)
            rvClass.addItemDecoration(
                com.luck.picture.lib.decoration.GridSpacingItemDecoration(
                    7,
                    DensityUtil.dip2px(mActivity, 6f),
                    false
                )
            )
            rvVip.init(GridLayoutManager(mActivity, 7), vipListAdapter)
            rvVip.addItemDecoration(
                com.luck.picture.lib.decoration.GridSpacingItemDecoration(
                    7,
                    DensityUtil.dip2px(mActivity, 6f),
                    false
                )
            )
            rvNewState.init(GridLayoutManager(mActivity, 7), stateListAdapter)
            rvNewState.addItemDecoration(
                com.luck.picture.lib.decoration.GridSpacingItemDecoration(
                    7,
                    DensityUtil.dip2px(mActivity, 6f),
                    false
                )
            )
        }

        // Single choice: every item is cleared, the tapped one is set, and its classId becomes the
        // filter before a full reload from page one.
        classListAdapter.setOnItemClickListener { adapter, view, position ->
            classListAdapter.data.forEach {
                it.choose = false
            }
            classListAdapter.data[position].choose = true
            classId = classListAdapter.data[position].classId
            // A whole-list redraw because both the old and the new choice change; the lint
            // suppression on initView covers these calls.
            classListAdapter.notifyDataSetChanged()
            getDatas(true)
        }
        stateListAdapter.setOnItemClickListener { adapter, view, position ->
            stateListAdapter.data.forEach {
                it.choose = false
            }
            stateListAdapter.data[position].choose = true
            state = stateListAdapter.data[position].classId
            stateListAdapter.notifyDataSetChanged()
            getDatas(true)
        }
        vipListAdapter.setOnItemClickListener { adapter, view, position ->
            vipListAdapter.data.forEach {
                it.choose = false
            }
            vipListAdapter.data[position].choose = true
            // "-1" stands for no permission filter
            listenPermission =
                if (vipListAdapter.data[position].classId == "-1") "" else vipListAdapter.data[position].classId
            vipListAdapter.notifyDataSetChanged()
            getDatas(true)
        }

        // Opens the detail screen for the tapped comic, passing its dramaId as the extra.
        comicListAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = comicListAdapter.data[position]
            val intent = Intent(mActivity, ComicDetailsActivity::class.java)
            intent.putExtra("dramaId", bean.dramaId)
            startActivity(intent)
        }

        mDatabind.refresh.setOnRefreshListener {
            getDatas(true)
        }

        // Load-more passes false, so the result observer appends the next page rather than
        // replacing the list.
        comicListAdapter.loadMoreModule.setOnLoadMoreListener {
            getDatas(false)
        }

        // No comic request is made here; it follows from the class list observer below.
        mViewModel.getDramaClassList(1)
        mViewModel.getDramaStateList()
    }

    /**
     * refresh comes back as isRefresh on the result, which decides whether to replace or append.
     * Pages hold 30 items, and every filter is read from the current fields at call time.
     */
    fun getDatas(refresh: Boolean) {
        // Arguments are positional, so each filter must stay in its slot: state, classId and
        // listenPermission pass through as their current strings, empty when unfiltered.
        mViewModel.dramaAllList(
            refresh,
            null,
            null,
            null,
            state,
            classId,
            null,
            null,
            null,
            listenPermission,
            null,
            null,
            30,
            false,
            null,
            null,
            null,
            null,
            "1",
            null
        )
    }

    override fun createObserver() {
        mViewModel.getDramaClassListResult.observe(this) {
            parseState(it, { data ->
                classListAdapter.setList(data)
                // The permission row is filled only here, in the success branch, after the class
                // row.
                vipListAdapter.setList(vipList)
                // The first comic page is requested once the class list arrives. If that request
                // fails, its error is shown and the comic list loads without a class filter.
                getDatas(true)
            }, {
                ToastUtil.customToast(it.errorMsg)
                getDatas(true)
            })
        }
        // A failed state list has no error branch, so the state row just stays empty.
        mViewModel.getDramaStateListResult.observe(this) {
            parseState(it, { data ->
                stateListAdapter.setList(data)
            })
        }
        mViewModel.dramaAllListResult.observe(this) {
            // A refresh result stops the pull-to-refresh spinner, sets the empty layout when there
            // are no items, and replaces the whole list.
            if (it.isRefresh) {
                mDatabind.refresh.isRefreshing = false
                if (it.listData.isEmpty()) {
                    comicListAdapter.setEmptyView(R.layout.empty_layout)
                }
                comicListAdapter.setList(it.listData)
            } else {
                comicListAdapter.addData(it.listData)
                // loadMoreEnd stops further load-more calls when no more pages exist;
                // loadMoreComplete lets the next scroll to the end trigger getDatas(false) again.
                if (!it.hasMore) {
                    comicListAdapter.loadMoreModule.loadMoreEnd()
                } else {
                    comicListAdapter.loadMoreModule.loadMoreComplete()
                }
            }
        }
    }

}
