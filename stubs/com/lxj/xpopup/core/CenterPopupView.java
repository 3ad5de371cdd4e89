// Stand-in for XPopup's CenterPopupView: content centred on screen.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public class CenterPopupView extends BasePopupView {
    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    int implGravity() { return Gravity.CENTER; }
}
