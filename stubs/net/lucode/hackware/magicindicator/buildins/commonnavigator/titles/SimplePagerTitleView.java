// Stand-in for MagicIndicator's SimplePagerTitleView: a centred TextView in normalColor, selectedColor when selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library class, this one is not measurable and has no onEnter or onLeave callbacks.
 */
public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private int normal, selected;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int p = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(p, 0, p, 0);
        setSingleLine();
    }

    public int getNormalColor() { return normal; }
    public void setNormalColor(int c) { normal = c; }
    public int getSelectedColor() { return selected; }
    public void setSelectedColor(int c) { selected = c; }
    @Override public void onSelected(int index, int totalCount) { setTextColor(selected); }
    @Override public void onDeselected(int index, int totalCount) { setTextColor(normal); }
}
