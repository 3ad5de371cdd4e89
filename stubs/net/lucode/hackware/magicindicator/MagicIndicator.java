// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator): hosts a navigator and forwards pager events to it.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;

public class MagicIndicator extends FrameLayout {
    private IPagerNavigator navigator;

    public MagicIndicator(Context context, AttributeSet attrs) { super(context, attrs); }

    public void onPageScrolled(int p, float o, int px) { if (navigator != null) navigator.onPageScrolled(p, o, px); }
    public void onPageSelected(int p) { if (navigator != null) navigator.onPageSelected(p); }
    public void onPageScrollStateChanged(int s) { if (navigator != null) navigator.onPageScrollStateChanged(s); }
    public IPagerNavigator getNavigator() { return navigator; }

    /**
     * Unlike the library, no attach or detach callbacks run, and a navigator that is not a View
     * throws.
     */
    public void setNavigator(IPagerNavigator n) {
        removeAllViews();
        navigator = n;
        addView((View) n);
        n.notifyDataSetChanged();
    }
}
