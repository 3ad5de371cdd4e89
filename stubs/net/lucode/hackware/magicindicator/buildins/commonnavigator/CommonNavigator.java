// Stand-in for MagicIndicator's CommonNavigator: a scrolling row of title views (selected one recoloured) over the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library, which is a FrameLayout that builds its layout when attached, this class is
 * itself the scroll view and rebuilds as soon as setAdapter is called.
 */
public class CommonNavigator extends HorizontalScrollView implements IPagerNavigator {
    private final FrameLayout box;
    private final LinearLayout titles;
    private CommonNavigatorAdapter adapter;
    private IPagerIndicator indicator;
    private boolean adjust;
    private int current;

    public CommonNavigator(Context context) {
        super(context);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        box = new FrameLayout(context);
        titles = new LinearLayout(context);
        addView(box, new LayoutParams(-2, -1));
    }

    public CommonNavigatorAdapter getAdapter() { return adapter; }
    /**
     * Unlike the library, the adapter cannot ask for a rebuild itself, so only a call to
     * setAdapter or notifyDataSetChanged here rebuilds.
     */
    public void setAdapter(CommonNavigatorAdapter a) { adapter = a; notifyDataSetChanged(); }
    public boolean isAdjustMode() { return adjust; }
    public void setAdjustMode(boolean a) { adjust = a; }

    @Override
    public void notifyDataSetChanged() {
        box.removeAllViews();
        titles.removeAllViews();
        if (adapter == null) return;
        indicator = adapter.getIndicator(getContext());
        if (indicator instanceof View) box.addView((View) indicator, -1, -1);
        box.addView(titles, -1, -1);
        int n = adapter.getCount();
        for (int i = 0; i < n; i++)
            titles.addView((View) adapter.getTitleView(getContext(), i), new LinearLayout.LayoutParams(adjust ? 0 : -2, -1, adjust ? 1f : 0f));
        if (n > 0) onPageSelected(Math.min(current, n - 1));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (indicator == null) return;
        List<Rect> bounds = new ArrayList<>(), content = new ArrayList<>();
        for (int i = 0; i < titles.getChildCount(); i++) {
            View v = titles.getChildAt(i);
            Rect rect = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()), c = new Rect(rect);
            int w = v instanceof TextView ? (int) ((TextView) v).getPaint().measureText(((TextView) v).getText().toString()) : rect.width();
            c.left = rect.left + (rect.width() - w) / 2;
            c.right = c.left + w;
            bounds.add(rect);
            content.add(c);
        }
        indicator.onPositionDataProvide(bounds, content);
        indicator.onPageScrolled(current, 0f, 0);
    }

    @Override
    public void onPageScrolled(int position, float offset, int px) { if (indicator != null) indicator.onPageScrolled(position, offset, px); }

    @Override
    public void onPageSelected(int position) {
        current = position;
        int n = titles.getChildCount();
        for (int i = 0; i < n; i++) {
            IPagerTitleView v = (IPagerTitleView) titles.getChildAt(i);
            if (i == position) v.onSelected(i, n); else v.onDeselected(i, n);
        }
        if (position >= 0 && position < n) {
            View v = titles.getChildAt(position);
            smoothScrollTo(v.getLeft() + v.getWidth() / 2 - getWidth() / 2, 0);
        }
        onPageScrolled(position, 0f, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {}
}
