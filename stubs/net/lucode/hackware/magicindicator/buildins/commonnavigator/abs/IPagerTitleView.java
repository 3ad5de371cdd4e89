// Stand-in for MagicIndicator's IPagerTitleView: one title of a CommonNavigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** leavePercent 0..1 while the page at index scrolls away. */
    default void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    /** enterPercent 0..1 while the page at index scrolls in. */
    default void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
