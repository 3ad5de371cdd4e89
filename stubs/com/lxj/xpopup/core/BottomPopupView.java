// Stand-in for XPopup's BottomPopupView: content docked to the bottom edge.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class BottomPopupView extends BasePopupView {
    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    int implGravity() { return Gravity.BOTTOM; }
}
