/*
 * Shows one of two comic lists, chosen by the "type" argument: type 1 lists local reading records
 * from ObjectBox, and any other type pages favourites from the server through RequestUserModel.
 * Refresh and load-more both go through getData, which either reads the local store at once or
 * asks the view model, whose result fills the collect adapter. Deleting a record removes it from
 * ObjectBox and reloads the list. Deleting a favourite sends a cancel request and, on success,
 * removes the row remembered in currentCollectPos. App-wide events trigger reloads or clear all
 * records.
 */
package com.ixvolix.ui.fragment

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvolix.R
import com.ixvolix.base.BaseFragment
import com.ixvolix.bean.ComicRecordBean
import com.ixvolix.databinding.DramaFragmentLayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.ext.init
import com.ixvolix.ext.loadListData
import com.ixvolix.ext.setNbOnItemChildClickListener
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.objectbox.ObjectBox
import com.ixvolix.ui.comic.ComicCollectListAdapter
import com.ixvolix.ui.comic.ComicDetailsActivity
import com.ixvolix.ui.comic.ComicPlayRecordListAdapter
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.ixvolix.viewmodel.request.RequestUserModel
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.ext.parseState

/**
 *漫画
 */
class ListenComicChildFragment : BaseFragment<BaseViewModel, DramaFragmentLayoutBinding>() {
    private val comicPlayRecordListAdapter: ComicPlayRecordListAdapter by lazy { ComicPlayRecordListAdapter() }
    internal val comicCollectListAdapter: ComicCollectListAdapter by lazy { ComicCollectListAdapter() }
    private val requestUserModel: RequestUserModel by lazy { RequestUserModel() }
    private val requestHomeModel: RequestHomeModel by lazy { RequestHomeModel() }

    /**
     * Stays 1 when no arguments are set; a Bundle without "type" yields 0 from getInt, which
     * selects the favourites list.
     */
    private var type = 1

    var currentCollectPos = 0

    override fun initView(savedInstanceState: Bundle?) {
        arguments?.let {
            type = it.getInt("type")
        }

        if (type == 1) {
            mDatabind.rvList.init(LinearLayoutManager(mActivity), comicPlayRecordListAdapter)
            comicPlayRecordListAdapter.setEmptyView(R.layout.empty_layout)
            // Local records load all at once, so only pull-to-refresh is enabled.
            mDatabind.refresh.setEnableLoadMore(false)
        } else {
            mDatabind.rvList.init(LinearLayoutManager(mActivity), comicCollectListAdapter)
            comicCollectListAdapter.setEmptyView(R.layout.empty_layout)
            mDatabind.refresh.setEnableLoadMore(true)
        }
        getData()

        mDatabind.refresh.setOnRefreshListener {
            getData(true)
        }
        // Load-more calls getData with isFresh false, so the view model is asked to continue
        // rather than restart.
        mDatabind.refresh.setOnLoadMoreListener {
            getData()
        }

        //历史点击事件
        comicPlayRecordListAdapter.setNbOnItemChildClickListener { adapter, view, position ->
            val item = comicPlayRecordListAdapter.data[position]
            when (view.id) {
                R.id.iv_del -> {
                    val records = mutableListOf<ComicRecordBean>()
                    records.add(item)
                    // Deletes only this one record, then reloads the whole local list rather than
                    // removing the single row.
                    ObjectBox.deleteComicRecord(records)
                    getData()
                }
            }
        }

        comicPlayRecordListAdapter.setNbOnItemClickListener { adapter, view, position ->
            val item = comicPlayRecordListAdapter.data[position]
            val intent = Intent(mActivity, ComicDetailsActivity::class.java)
            intent.putExtra("dramaId", item.comicId)
            startActivity(intent)
        }

        //收藏点击事件
        comicCollectListAdapter.setNbOnItemChildClickListener { adapter, view, position ->
            val collectBean = comicCollectListAdapter.data[position]
            when (view.id) {
                R.id.iv_del -> {
                    // Only the last tapped position is kept, so the success handler removes the
                    // row of the most recent delete request.
                    currentCollectPos = position
                    // A null dramaId is sent as an empty string.
                    requestHomeModel.saveOrCancelCollect(collectBean.dramaId ?: "", isCancel = true)
                }
            }
        }

        comicCollectListAdapter.setNbOnItemClickListener { adapter, view, position ->
            val collectBean = comicCollectListAdapter.data[position]
            val intent = Intent(mActivity, ComicDetailsActivity::class.java)
            intent.putExtra("dramaId", collectBean.dramaId)
            startActivity(intent)
        }

        requestHomeModel.saveOrCancelCollectResult.observe(this) { resultState ->
            parseState(resultState, {
                // On success the row is removed locally instead of reloading the list; the failure
                // handler does nothing, so the row stays.
                comicCollectListAdapter.removeAt(currentCollectPos)
            }, {
            })
        }
    }

    private fun getData(isFresh: Boolean = false) {
        if (type == 1) {
            // The local read is synchronous, so the refresh indicator is finished at once and
            // isFresh is not used for type 1.
            val comicRecordList = ObjectBox.queryComicRecordList()
            mDatabind.refresh.finishRefresh()
            comicPlayRecordListAdapter.setList(comicRecordList)
        } else {
            // The result arrives through collectDramaListV2Result, observed in createObserver.
            requestUserModel.collectDramaListV2(isFresh, type = "1")
        }
    }

    override fun createObserver() {
        super.createObserver()
        eventViewModel.bottomBarRefreshEvent.observeInFragment(this) { tag ->
            if (tag == "listen") {
                getData(true)
            }
        }
        eventViewModel.freshComicHistoryListEvent.observeInFragment(this) {
            if (it) {
                getData(true)
            }
        }
        eventViewModel.recordClean.observeInFragment(this) {
            // Clears every local comic record only when the event has type 2 and position 0, then
            // reloads.
            if (it.type == 2 && it.position == 0) {
                ObjectBox.deleteComicRecord(ObjectBox.queryComicRecordList())
                getData(true)
            }
        }

        // loadListData fills comicCollectListAdapter and updates the refresh layout; this observer
        // is registered for type 1 instances as well.
        requestUserModel.collectDramaListV2Result.observe(this) { state ->
            state.loadListData(comicCollectListAdapter, mDatabind.refresh)
        }
    }

    companion object {
        /**
         * The extras should carry the "type" int that initView reads.
         */
        fun newInstance(extras: Bundle): ListenComicChildFragment {
            val fragment = ListenComicChildFragment()
            fragment.arguments = extras
            return fragment
        }
    }
}
