// Stand-in for MagicIndicator's LinePagerIndicator: a rounded line under the selected title that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * The library's third mode, MODE_EXACTLY, is absent.
     */
    public static final int MODE_MATCH_EDGE = 0, MODE_WRAP_CONTENT = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<Rect> bounds = new ArrayList<>(), content = new ArrayList<>();
    private int mode, position;
    private float lineHeight, roundRadius, offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public int getMode() { return mode; }
    public void setMode(int m) { mode = m; invalidate(); }
    public float getLineHeight() { return lineHeight; }
    public void setLineHeight(float h) { lineHeight = h; invalidate(); }
    public float getRoundRadius() { return roundRadius; }
    public void setRoundRadius(float r) { roundRadius = r; invalidate(); }
    /**
     * Only the first colour is used, while the library blends the colours of adjacent titles as
     * the pager scrolls.
     */
    public void setColors(Integer... colors) { if (colors.length > 0) paint.setColor(colors[0]); invalidate(); }

    @Override public void onPositionDataProvide(List<Rect> b, List<Rect> c) { bounds = b; content = c; invalidate(); }

    @Override public void onPageScrolled(int p, float o, int px) { position = p; offset = o; invalidate(); }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Rect> rs = mode == MODE_WRAP_CONTENT ? content : bounds;
        // Here a position out of range draws nothing.
        if (position < 0 || position >= rs.size()) return;
        Rect a = rs.get(position), b = rs.get(Math.min(position + 1, rs.size() - 1));
        float h = getHeight();
        canvas.drawRoundRect(a.left + (b.left - a.left) * offset, h - lineHeight, a.right + (b.right - a.right) * offset, h,
                roundRadius, roundRadius, paint);
    }
}
