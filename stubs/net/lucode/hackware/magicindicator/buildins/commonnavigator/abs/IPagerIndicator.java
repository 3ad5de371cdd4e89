// Stand-in for MagicIndicator's IPagerIndicator: the mark drawn under the titles of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** Bounds of each title view and, in contentBounds, of its text, in the navigator's coordinates. */
    void onPositionDataProvide(List<Rect> bounds, List<Rect> contentBounds);
}
