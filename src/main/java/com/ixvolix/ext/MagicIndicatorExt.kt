package com.ixvolix.ext

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView

/**
 * Tab strip for [viewPager]: one title per entry of [titles] in [textSize] sp, [selectColor] for
 * the current tab and [normalColor] for the others, a line of [lineColor] under the current tab.
 * [isAdjustMode] spreads the tabs over the width; [isBold] draws the current title bold.
 * A tap moves the pager and calls [action]; page changes of the pager move the strip.
 */
fun MagicIndicator.bindMessageViewPager2(
    viewPager: ViewPager2,
    titles: MutableList<String>,
    @ColorRes selectColor: Int,
    @ColorRes normalColor: Int,
    @ColorRes lineColor: Int,
    isAdjustMode: Boolean,
    textSize: Float,
    isBold: Boolean,
    action: (index: Int) -> Unit = {}
) {
    val navigator = CommonNavigator(context)
    navigator.isAdjustMode = isAdjustMode
    navigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int = titles.size

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val titleView = object : SimplePagerTitleView(context) {
                override fun onSelected(index: Int, totalCount: Int) {
                    super.onSelected(index, totalCount)
                    if (isBold) typeface = Typeface.DEFAULT_BOLD
                }

                override fun onDeselected(index: Int, totalCount: Int) {
                    super.onDeselected(index, totalCount)
                    typeface = Typeface.DEFAULT
                }
            }
            titleView.text = titles[index]
            titleView.textSize = textSize
            titleView.normalColor = ContextCompat.getColor(context, normalColor)
            titleView.selectedColor = ContextCompat.getColor(context, selectColor)
            titleView.setOnClickListener {
                viewPager.currentItem = index
                action(index)
            }
            return titleView
        }

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context)
            indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
            indicator.lineHeight = 3 * context.resources.displayMetrics.density
            indicator.roundRadius = 2 * context.resources.displayMetrics.density
            indicator.setColors(ContextCompat.getColor(context, lineColor))
            return indicator
        }
    }
    this.navigator = navigator
    viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            this@bindMessageViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            this@bindMessageViewPager2.onPageSelected(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
            this@bindMessageViewPager2.onPageScrollStateChanged(state)
        }
    })
}
