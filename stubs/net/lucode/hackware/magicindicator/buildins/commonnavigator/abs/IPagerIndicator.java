// Stand-in for MagicIndicator's IPagerIndicator: the mark under the titles (bounds of each title and of its text).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;
import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    void onPositionDataProvide(List<Rect> bounds, List<Rect> contentBounds);
}
