/*
 * Builds one ListenComicChildFragment per type and serves them from a ViewPager2, with a magic
 * indicator bound to the same titles. The two lists line up by index: titles[0] pairs with type 1
 * and titles[1] with type 2.
 */
package com.ixvolix.ui.main

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.gyf.immersionbar.ImmersionBar
import com.ixvolix.R
import com.ixvolix.base.BaseFragment
import com.ixvolix.databinding.FragmentListenLayoutBinding
import com.ixvolix.ext.bindMessageViewPager2
import com.ixvolix.ui.fragment.ListenComicChildFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** The listen tab: comic history (type 1) and the collect list (type 2), in HomeClassFragment's two-row pattern. */
class MainListenFragment : BaseFragment<BaseViewModel, FragmentListenLayoutBinding>() {

    private val titles = mutableListOf("历史", "收藏")

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).titleBar(mDatabind.toolbar).init()
        // The fragments are built once, and createFragment returns them by position.
        val fragments: List<Fragment> = listOf(1, 2).map { type ->
            ListenComicChildFragment.newInstance(Bundle().apply { putInt("type", type) })
        }
        mDatabind.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = fragments.size
            override fun createFragment(position: Int) = fragments[position]
        }
        mDatabind.magicIndicator.bindMessageViewPager2(
            mDatabind.viewPager,
            titles,
            R.color.color_0b1526,
            R.color.color_8d93a6,
            R.color.color_ef817f,
            false,
            18.0f,
            false
        ) {}
        mDatabind.magicIndicator.navigator.notifyDataSetChanged()
        // Swiping is disabled, so the user cannot drag between the two pages.
        mDatabind.viewPager.isUserInputEnabled = false
        // Marks the first title selected and moves the pager to match, so both start on history.
        mDatabind.magicIndicator.onPageSelected(0)
        mDatabind.viewPager.setCurrentItem(0)
        mDatabind.ivSearch.visibility = View.GONE
    }
}
