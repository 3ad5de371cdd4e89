// Stand-in for XPopup's DrawerPopupView: content docked to the start edge, full height.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class DrawerPopupView extends BasePopupView {
    public DrawerPopupView(Context context) {
        super(context);
    }

    @Override
    int implGravity() { return Gravity.START; }

    @Override
    boolean fullHeight() { return true; }
}
