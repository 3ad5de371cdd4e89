/*
 * Shows a paged vertical list of comics for the category named by the "param" and "title" extras.
 * pageNum holds the next page to ask for. A refresh resets it to 1, and load-more requests the
 * current value. The observer replaces the list on page 1 and appends on later pages, treats a
 * page of fewer than 20 items as the last one, and then moves pageNum on. Tapping an item opens
 * ComicDetailsActivity with its dramaId.
 */
package com.ixvolix.ui.comic

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.base.BaseActivity
import com.ixvolix.databinding.ComicMoreLayoutBinding
import com.ixvolix.ext.init
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.ui.adapter.ComicVerticalAdapter
import com.ixvolix.viewmodel.request.RequestHomeModel

class ComicMoreActivity : BaseActivity<RequestHomeModel, ComicMoreLayoutBinding>() {

    private val comicVerticalAdapter: ComicVerticalAdapter = ComicVerticalAdapter()
    private var param: String = ""
    private var title: String = ""
    /**
     * pageNum only advances in the observer. For example, the first request for page 1 returns 20
     * items, the list is set and pageNum becomes 2. Load-more then requests page 2, which returns
     * 7 items; these are appended, no-more-data is shown and pageNum becomes 3.
     */
    private var pageNum = 1

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).statusBarDarkFont(true).titleBar(mDatabind.toolbar).init()

        mDatabind.rvList.init(LinearLayoutManager(this), comicVerticalAdapter)
        mDatabind.toolbar.setNavigationOnClickListener { finish() }
        // A missing extra becomes an empty string, which is still sent as the request parameter.
        param = intent.getStringExtra("param") ?: ""
        title = intent.getStringExtra("title") ?: ""
        mDatabind.tvTitle.text = title

        //初始化刷新和加载控件
        mDatabind.srlRefresh.setOnRefreshListener {
            // The reset must happen before the request, so the observer takes the pageNum == 1
            // branch and replaces the list instead of appending.
            pageNum = 1
            mViewModel.getComicMoreList(this, param, pageNum)
        }
        mDatabind.srlRefresh.setOnLoadMoreListener {
            mViewModel.getComicMoreList(this, param, pageNum)
        }
        mViewModel.getComicMoreList(this, param, pageNum)

        comicVerticalAdapter.setNbOnItemClickListener { _, _, pos ->
            val item = comicVerticalAdapter.data[pos]
            startActivity(
                Intent(this, ComicDetailsActivity::class.java)
                    .putExtra("dramaId", item.dramaId)
            )
        }
    }

    override fun createObserver() {
        mViewModel.getHomeMoreListResult.observe(this) { data ->
            if (pageNum == 1) {
                mDatabind.srlRefresh.finishRefresh(100)
                comicVerticalAdapter.setList(data)
            } else {
                comicVerticalAdapter.addData(data)
            }
            // 20 is taken as the full page size, so a shorter page ends paging.
            if (data.size < 20) {
                mDatabind.srlRefresh.finishLoadMoreWithNoMoreData()
            } else {
                mDatabind.srlRefresh.finishLoadMore(100)
            }
            pageNum++
        }
    }
}
