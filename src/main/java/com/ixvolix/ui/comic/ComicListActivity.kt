/*
 * Shows every comic in a three-column grid with swipe-to-refresh and load-more. A swipe, a tap on
 * the refresh icon and the first open all call getData(true), and load-more calls getData(false).
 * The flag goes to RequestHomeModel.comicAllList, and the results come back through
 * comicAllListResult, observed in createObserver. loadListData then fills the adapter and settles
 * the refresh layout. Tapping a cell opens ComicReadActivity with the comic's dramaId and name,
 * and onDestroy cancels OkGo requests tagged with this activity.
 */
package com.ixvolix.ui.comic

import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.databinding.NovelListLayoutBinding
import com.ixvolix.ext.init
import com.ixvolix.ext.loadListData
import com.ixvolix.ext.setNbOnItemClickListener
import com.ixvolix.ui.adapter.ComicListAdapter
import com.ixvolix.viewmodel.request.RequestHomeModel
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.luck.picture.lib.utils.DensityUtil
import com.lzy.okgo.OkGo
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class ComicListActivity : BaseActivity<BaseViewModel, NovelListLayoutBinding>() {

    private val comicListAdapter: ComicListAdapter by lazy { ComicListAdapter() }
    private val requestHomeModel: RequestHomeModel by viewModels()
    private var imageNumber = 0
    /**
     * Replaced with a new animation on each tap of the refresh icon.
     */
    var mRotateAnimation: RotateAnimation? = null

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).statusBarDarkFont(true).titleBar(mDatabind.toolbar).init()
        //设置标题
        mDatabind.tvTitle.text = "漫画"
        mDatabind.toolbar.setNavigationOnClickListener { finish() }

        // The column count of 3 must match the spanCount given to GridSpacingItemDecoration below,
        // or the spacing no longer lines up with the columns.
        mDatabind.rvList.init(GridLayoutManager(this, 3), comicListAdapter)

        comicListAdapter.setEmptyView(R.layout.empty_layout)

        //添加间距
        mDatabind.rvList.addItemDecoration(
            GridSpacingItemDecoration(
                3,
                DensityUtil.dip2px(this, 12f), false
            ))

        //初始化刷新和加载控件
        mDatabind.refresh.setOnRefreshListener { getData(true) }
        mDatabind.refresh.setOnLoadMoreListener { getData(false) }
        // The icon starts spinning before the request is sent, so it turns while the list reloads.
        mDatabind.ivRefresh.setOnClickListener {
            autoRotate()
            getData(true)
        }
        getData(true)

        // The position indexes adapter.data, so it has to be read from the list the adapter is
        // showing at tap time.
        comicListAdapter.setNbOnItemClickListener { adapter, view, position ->
            val bean = comicListAdapter.data[position]
            startActivity(
                Intent(this, ComicReadActivity::class.java)
                    .putExtra("dramaId", bean.dramaId)
                    .putExtra("name", bean.name)
            )
        }
    }

    /**
     * The ViewModel handles paging from this flag: true asks for a reload from the start and false
     * asks for the next page.
     */
    private fun getData(isRefresh: Boolean) {
        //让 ViewModel 拉取列表数据
        requestHomeModel.comicAllList(isRefresh)
    }

    private fun autoRotate() {
        //设置旋转动画
        mRotateAnimation = RotateAnimation(
            0f,
            360f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            // The icon makes one full turn, 0 to 360 degrees, around its own centre (pivot 0.5,
            // 0.5 relative to itself) in 1000 ms, and it plays once because repeatCount is 0.
            duration = 1000
        }
        //动画重复次数
        mRotateAnimation?.repeatCount = 0
        mDatabind.ivRefresh.startAnimation(mRotateAnimation)
        //启用动画
        mRotateAnimation?.start()
    }

    override fun createObserver() {
        //请求列表结果
        requestHomeModel.comicAllListResult.observe(this) { resultState ->
            resultState.loadListData(comicListAdapter, mDatabind.refresh)
        }
    }

    override fun onDestroy() {
        // cancelTag(this) stops OkGo requests tagged with this activity, so their callbacks do not
        // run against a destroyed screen.
        super.onDestroy()
        //关闭请求
        OkGo.getInstance().cancelTag(this)
    }
}
