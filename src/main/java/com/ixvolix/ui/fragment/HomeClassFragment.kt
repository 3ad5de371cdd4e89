/*
 * Hosts three category pages (radio drama, novel, comic) in a ViewPager2 driven by a tab
 * indicator, with swiping turned off so the page changes only through the tabs or an event. The
 * indicator's selection callback stores the chosen index in currentSelect. The search icon reads
 * currentSelect to decide which of three search screens to open. An app-wide classPositionEvent
 * can also jump to a page, moving the pager and the indicator together.
 */
package com.ixvolix.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseFragment
import com.ixvolix.databinding.FragmentListenLayoutBinding
import com.ixvolix.eventViewModel
import com.ixvolix.ext.bindMessageViewPager2
import com.ixvolix.ext.initActivity
import com.ixvolix.ui.comic.ComicSearchActivity
import com.ixvolix.ui.drama.HomeClassDramaFragment
import com.ixvolix.ui.drama.SearchActivity
import com.ixvolix.ui.novel.HomeClassNovelFragment
import com.ixvolix.ui.novel.NovelSearchActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

class HomeClassFragment : BaseFragment<BaseViewModel, FragmentListenLayoutBinding>() {

    private var currentSelect = 0
    var mTagDataList: MutableList<String> = mutableListOf()
    private var fragments = arrayListOf<Fragment>()

    override fun initView(savedInstanceState: Bundle?) {
        val immersionBar = ImmersionBar.with(this, false)
        immersionBar.titleBar(mDatabind.toolbar)
        immersionBar.init()
        // Tab labels are positional: index i here must match index i of fragments and the matching
        // branch of the search click handler below.
        mTagDataList.add("广播剧")
        mTagDataList.add("小说")
        mTagDataList.add("漫画")
        fragments.add(HomeClassDramaFragment())
        fragments.add(HomeClassNovelFragment())
        fragments.add(HomeClassComicFragment())
        // The final false is passed through to initActivity unchanged; its effect depends on that
        // extension.
        mDatabind.viewPager.initActivity(mActivity, fragments, false)

        mDatabind.magicIndicator.bindMessageViewPager2(
            mDatabind.viewPager,
            mTagDataList,
            R.color.color_0b1526,
            R.color.color_8d93a6,
            R.color.color_ef817f,
            false,
            18.0f,
            false
        ) { index ->
            currentSelect = index
        }
        // 刷新MagicIndicator
        mDatabind.magicIndicator.navigator.notifyDataSetChanged()
        mDatabind.viewPager.adapter?.notifyDataSetChanged()
        // Swiping is disabled, so only the indicator, the initial selection below or
        // classPositionEvent change the page.
        mDatabind.viewPager.isUserInputEnabled = false
        // The indicator and the pager are both set to page 0 separately, so the first tab starts
        // highlighted and its page is shown.
        mDatabind.magicIndicator.onPageSelected(0)
        mDatabind.viewPager.setCurrentItem(0)

        mDatabind.ivSearch.visibility = View.VISIBLE
        mDatabind.ivSearch.setOnClickListener {
            // The index comes from the indicator callback; a value outside 0..2 matches no branch,
            // so the click does nothing.
            when (currentSelect) {
                0 -> {
                    startActivity(Intent(mActivity, SearchActivity::class.java))
                }

                1 -> {
                    startActivity(Intent(mActivity, NovelSearchActivity::class.java))

                }

                2 -> {
                    startActivity(Intent(mActivity, ComicSearchActivity::class.java))
                }
            }

        }

    }

    override fun createObserver() {
        super.createObserver()
        eventViewModel.classPositionEvent.observeInFragment(this) {
            // Jumps without animation, then tells the indicator separately; the event value should
            // be a page index from 0 to 2.
            mDatabind.viewPager.setCurrentItem(it, false)
            mDatabind.magicIndicator.onPageSelected(it)
        }
    }
}
