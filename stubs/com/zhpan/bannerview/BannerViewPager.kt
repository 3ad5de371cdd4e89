// Stand-in for com.zhpan.bannerview.BannerViewPager: a FrameLayout around a ViewPager2 that auto-scrolls.
package com.zhpan.bannerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.zhpan.bannerview.indicator.IndicatorView

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), DefaultLifecycleObserver {

    fun interface OnPageClickListener {
        fun onPageClick(clickedView: View, position: Int)
    }

    private val viewPager = ViewPager2(context)
    private var bannerAdapter: BaseBannerAdapter<T>? = null
    private var indicatorView: IndicatorView? = null
    private var pageClickListener: OnPageClickListener? = null
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var interval = 3000L
    private var scrollDuration = 800
    private var pageMargin = 0
    private var revealWidth = 0
    private var pageStyle = 0
    private var indicatorStyle = 0
    private var indicatorSliderWidth = 0
    private var indicatorHeight = 0
    private var indicatorNormalColor = 0
    private var indicatorCheckedColor = 0
    private var indicatorVisibility = View.VISIBLE
    private var indicatorSlideMode = 0
    private var resumed = false
    private val loop = object : Runnable {
        override fun run() {
            val count = bannerAdapter?.itemCount ?: 0
            if (count > 1) {
                val next = (viewPager.currentItem + 1) % count
                viewPager.setCurrentItem(next, next != 0)
            }
            postDelayed(this, interval)
        }
    }

    init {
        addView(viewPager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                indicatorView?.onPageScrolled(position, positionOffset)
                pageChangeCallback?.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                pageChangeCallback?.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                pageChangeCallback?.onPageScrollStateChanged(state)
            }
        })
    }

    fun setIndicatorView(indicator: IndicatorView): BannerViewPager<T> = apply { indicatorView = indicator }

    /** Auto-scroll runs while [lifecycle] is resumed. */
    fun registerLifecycleObserver(lifecycle: Lifecycle): BannerViewPager<T> = apply { lifecycle.addObserver(this) }

    fun setInterval(interval: Int): BannerViewPager<T> = apply { this.interval = interval.toLong() }

    fun setScrollDuration(scrollDuration: Int): BannerViewPager<T> = apply { this.scrollDuration = scrollDuration }

    fun setPageMargin(pageMargin: Int): BannerViewPager<T> = apply { this.pageMargin = pageMargin }

    fun setRevealWidth(revealWidth: Int): BannerViewPager<T> = apply { this.revealWidth = revealWidth }

    fun setPageStyle(pageStyle: Int): BannerViewPager<T> = apply { this.pageStyle = pageStyle }

    fun setAdapter(adapter: BaseBannerAdapter<T>): BannerViewPager<T> = apply { bannerAdapter = adapter }

    fun setOnPageClickListener(listener: OnPageClickListener): BannerViewPager<T> = apply { pageClickListener = listener }

    /** Positions reported are indexes into the list given to [create]. */
    fun registerOnPageChangeCallback(callback: ViewPager2.OnPageChangeCallback): BannerViewPager<T> =
        apply { pageChangeCallback = callback }

    fun setIndicatorStyle(style: Int): BannerViewPager<T> = apply { indicatorStyle = style }

    fun setIndicatorSliderWidth(width: Int): BannerViewPager<T> = apply { indicatorSliderWidth = width }

    fun setIndicatorHeight(height: Int): BannerViewPager<T> = apply { indicatorHeight = height }

    fun setIndicatorSliderColor(normalColor: Int, checkedColor: Int): BannerViewPager<T> = apply {
        indicatorNormalColor = normalColor
        indicatorCheckedColor = checkedColor
    }

    fun setIndicatorVisibility(visibility: Int): BannerViewPager<T> = apply { indicatorVisibility = visibility }

    fun setIndicatorSlideMode(mode: Int): BannerViewPager<T> = apply { indicatorSlideMode = mode }

    fun create(data: List<T>?) {
        val adapter = bannerAdapter ?: throw IllegalStateException("You must set adapter for BannerViewPager")
        adapter.items.clear()
        data?.let { adapter.items.addAll(it) }
        adapter.pageClickListener = { view, position -> pageClickListener?.onPageClick(view, position) }
        if (viewPager.adapter !== adapter) viewPager.adapter = adapter else adapter.notifyDataSetChanged()
        // Neighbouring pages peek in by revealWidth, separated by pageMargin.
        (viewPager.getChildAt(0) as? RecyclerView)?.apply {
            val side = if (pageStyle != 0) revealWidth + pageMargin else 0
            setPadding(side, 0, side, 0)
            clipToPadding = false
        }
        viewPager.setPageTransformer(MarginPageTransformer(pageMargin))
        viewPager.setCurrentItem(0, false)
        indicatorView?.let {
            it.visibility = indicatorVisibility
            if (indicatorVisibility == View.VISIBLE) {
                it.style = indicatorStyle
                if (indicatorSliderWidth > 0) it.sliderWidth = indicatorSliderWidth
                if (indicatorHeight > 0) it.sliderHeight = indicatorHeight
                it.normalColor = indicatorNormalColor
                it.checkedColor = indicatorCheckedColor
                it.slideMode = indicatorSlideMode
                it.setPageSize(adapter.itemCount)
            }
        }
        if (resumed) startLoop()
    }

    fun startLoop() {
        removeCallbacks(loop)
        if ((bannerAdapter?.itemCount ?: 0) > 1) postDelayed(loop, interval)
    }

    fun stopLoop() {
        removeCallbacks(loop)
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
        startLoop()
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        stopLoop()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        resumed = false
        stopLoop()
        owner.lifecycle.removeObserver(this)
    }
}
