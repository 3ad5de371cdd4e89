// Stand-in for com.zhpan.bannerview.BannerViewPager: a FrameLayout around a ViewPager2 that auto-scrolls while resumed.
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

class BannerViewPager<T>(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), DefaultLifecycleObserver {
    fun interface OnPageClickListener { fun onPageClick(clickedView: View, position: Int) }

    private val pager = ViewPager2(context)
    private var adapter: BaseBannerAdapter<T>? = null
    private var indicator: IndicatorView? = null
    private var callback: ViewPager2.OnPageChangeCallback? = null
    private var click: OnPageClickListener? = null
    private var interval = 3000L
    private var margin = 0
    private var reveal = 0
    private var style = 0
    private var resumed = false
    private val loop: Runnable = Runnable {
        val n = adapter?.itemCount ?: 0
        // From the last page it jumps back to the first without animation, e.g. with 3 pages item
        // 2 goes to 0 unsmoothed; the library by default loops on smoothly through extra virtual
        // pages.
        if (n > 1) pager.setCurrentItem((pager.currentItem + 1) % n, pager.currentItem + 1 < n)
        startLoop()
    }

    init {
        addView(pager, -1, -1)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(p: Int, o: Float, px: Int) { indicator?.onPageScrolled(p, o); callback?.onPageScrolled(p, o, px) }
            override fun onPageSelected(p: Int) { callback?.onPageSelected(p) }
            override fun onPageScrollStateChanged(s: Int) { callback?.onPageScrollStateChanged(s) }
        })
    }

    fun setIndicatorView(v: IndicatorView) = apply { indicator = v }
    fun registerLifecycleObserver(lifecycle: Lifecycle) = apply { lifecycle.addObserver(this) }
    fun setInterval(ms: Int) = apply { interval = ms.toLong() }
    /**
     * The duration is ignored here, while the library uses it for the page-change scroll.
     */
    fun setScrollDuration(ms: Int) = this
    fun setPageMargin(px: Int) = apply { margin = px }
    fun setRevealWidth(px: Int) = apply { reveal = px }
    fun setPageStyle(s: Int) = apply { style = s }
    fun setAdapter(a: BaseBannerAdapter<T>) = apply { adapter = a }
    fun setOnPageClickListener(l: OnPageClickListener) = apply { click = l }
    fun registerOnPageChangeCallback(c: ViewPager2.OnPageChangeCallback) = apply { callback = c }
    fun setIndicatorStyle(s: Int) = apply { indicator?.style = s }
    fun setIndicatorSliderWidth(px: Int) = apply { indicator?.sliderWidth = px }
    fun setIndicatorHeight(px: Int) = apply { indicator?.sliderHeight = px }
    fun setIndicatorSliderColor(normal: Int, checked: Int) = apply { indicator?.colors = intArrayOf(normal, checked) }
    fun setIndicatorVisibility(v: Int) = apply { indicator?.visibility = v }
    fun setIndicatorSlideMode(m: Int) = apply { indicator?.slideMode = m }

    /** Shows [data]; positions reported to the listeners index it. */
    fun create(data: List<T>?) {
        val a = adapter!!
        a.items.clear()
        data?.let { a.items.addAll(it) }
        a.click = { v, p -> click?.onPageClick(v, p) }
        if (pager.adapter !== a) pager.adapter = a else a.notifyDataSetChanged()
        val side = if (style != 0) reveal + margin else 0
        (pager.getChildAt(0) as RecyclerView).apply { setPadding(side, 0, side, 0); clipToPadding = false }
        pager.setPageTransformer(MarginPageTransformer(margin))
        pager.setCurrentItem(0, false)
        indicator?.pageSize = a.itemCount
        if (resumed) startLoop()
    }

    fun startLoop() { removeCallbacks(loop); if ((adapter?.itemCount ?: 0) > 1) postDelayed(loop, interval) }
    fun stopLoop() = removeCallbacks(loop)
    override fun onResume(owner: LifecycleOwner) { resumed = true; startLoop() }
    override fun onPause(owner: LifecycleOwner) { resumed = false; stopLoop() }
}
