// Stand-in for XPopup's BasePopupView: a full-screen layer over the activity content holding the popup's layout.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    public PopupInfo popupInfo = new PopupInfo();
    private LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private View implView;
    private boolean created;
    private boolean showing;
    private LifecycleEventObserver hostObserver;

    public BasePopupView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) dismiss();
        });
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    protected int getImplLayoutId() { return 0; }

    protected int getPopupHeight() { return 0; }

    int implGravity() { return android.view.Gravity.CENTER; }

    protected void onCreate() {}

    protected void onShow() {}

    protected void onDismiss() {}

    public View getPopupImplView() { return implView; }

    public boolean isShow() { return showing; }

    /**
     * This stub adds the popup to the activity's content view and calls onShow straight away,
     * while XPopup plays a show animation first and calls onShow only once it ends.
     */
    public BasePopupView show() {
        Activity activity = findActivity(getContext());
        if (showing || activity == null) return this;
        if (!created) create(activity);
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        showing = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        EditText et = implView == null ? null : firstEditText(implView);
        if (et != null && popupInfo.autoFocusEditText) {
            et.requestFocus();
            if (popupInfo.autoOpenSoftInput) imm().showSoftInput(et, 0);
        }
        onShow();
        return this;
    }

    private void create(Activity activity) {
        if (lifecycleRegistry.getCurrentState() == Lifecycle.State.DESTROYED) lifecycleRegistry = new LifecycleRegistry(this);
        removeAllViews();
        if (getImplLayoutId() != 0) {
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            LayoutParams lp = (LayoutParams) implView.getLayoutParams();
            lp.gravity = implGravity();
            if (getPopupHeight() > 0) lp.height = getPopupHeight();
            addView(implView, lp);
            implView.setClickable(true);
        }
        created = true;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        if (activity instanceof ComponentActivity) {
            ComponentActivity host = (ComponentActivity) activity;
            host.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            });
            hostObserver = (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) destroy();
            };
            host.getLifecycle().addObserver(hostObserver);
        }
        onCreate();
    }

    /**
     * The view is removed and onDismiss is called at once here with no dismiss animation, while
     * XPopup animates the popup out before it calls onDismiss.
     */
    public void dismiss() {
        if (!showing) return;
        showing = false;
        if (popupInfo.autoOpenSoftInput) imm().hideSoftInputFromWindow(getWindowToken(), 0);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) destroy();
    }

    private void destroy() {
        if (!created) return;
        created = false;
        dismiss();
        Activity activity = findActivity(getContext());
        if (hostObserver != null && activity instanceof ComponentActivity) {
            ((ComponentActivity) activity).getLifecycle().removeObserver(hostObserver);
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    private InputMethodManager imm() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText et = firstEditText(g.getChildAt(i));
                if (et != null) return et;
            }
        }
        return null;
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }
}
