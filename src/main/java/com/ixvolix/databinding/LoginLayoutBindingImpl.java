/*
 * Builds the login screen binding from the inflated tree and keeps the shared click listener on
 * ten views in step with the value given to setClick. The constructor gathers 25 views into slots
 * through mapBindings, hands most to the parent, keeps slots 0, 9 and 10 itself and marks
 * everything dirty. setClick and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the object's lock, then wraps the listener in
 * one reusable OnClickListenerImpl and sets it, or null, on each view.
 */
package com.ixvolix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.ixvolix.R;

/**
 * Puts the one click listener on tvCodeTitle, tvPwdTitle, tvRegisterTitle, tvGetCode, ivCheckPwd,
 * ivCheckRePwd, tvForgetPwd, tvLogin, cl_qq, cl_wx. Dirty bit 0x1 is set when click changes and
 * 0x2 by invalidateAll; either makes executeBindings reapply it.
 */
public class LoginLayoutBindingImpl extends LoginLayoutBinding {

    /**
     * No included layouts are declared, so mapBindings binds no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, slots 1 to 10 the views found by their binding_N tags; the views below
     * are found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-found slots start at 11, after the ten tagged ones; each number is the index the
        // constructor reads, e.g. R.id.cl_code lands in slot 16, which becomes clCode.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.tv_code_line, 12);
        sViewsWithIds.put(R.id.tv_pwd_line, 13);
        sViewsWithIds.put(R.id.tv_register_line, 14);
        sViewsWithIds.put(R.id.et_account, 15);
        sViewsWithIds.put(R.id.cl_code, 16);
        sViewsWithIds.put(R.id.et_code, 17);
        sViewsWithIds.put(R.id.cl_pwd, 18);
        sViewsWithIds.put(R.id.et_pwd, 19);
        sViewsWithIds.put(R.id.et_re_pwd, 20);
        sViewsWithIds.put(R.id.tv_register_tips, 21);
        sViewsWithIds.put(R.id.login_check, 22);
        sViewsWithIds.put(R.id.login_agreement, 23);
        sViewsWithIds.put(R.id.cl_quick, 24);
    }
    /**
     * The root and the two tagged slots that have no public field in the parent are kept here so
     * executeBindings can reach them.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView9;
    @NonNull
    private final LinearLayout mboundView10;
    /**
     * Created on the first non-null listener and reused afterwards, so later calls to setClick
     * only swap the value it wraps.
     */
    @Nullable
    private OnClickListenerImpl mClickListenerImpl;

    public LoginLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the slot count, 0 to 24, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private LoginLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable local fields. Arguments follow the parent's parameter order, so each slot
        // must hold the type it is cast to; a mismatch throws ClassCastException here.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[16]
            , (ConstraintLayout) bindings[18]
            , (LinearLayout) bindings[24]
            , (EditText) bindings[15]
            , (EditText) bindings[17]
            , (EditText) bindings[19]
            , (EditText) bindings[20]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (TextView) bindings[23]
            , (CheckBox) bindings[22]
            , (Toolbar) bindings[11]
            , (View) bindings[12]
            , (TextView) bindings[1]
            , (TextView) bindings[7]
            , (SuperTextView) bindings[4]
            , (TextView) bindings[8]
            , (View) bindings[13]
            , (TextView) bindings[2]
            , (View) bindings[14]
            , (TextView) bindings[21]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView10 = (LinearLayout) bindings[10];
        // The mapping tags are cleared once the views are held.
        this.ivCheckPwd.setTag(null);
        this.ivCheckRePwd.setTag(null);
        this.mboundView0.setTag(null);
        this.mboundView10.setTag(null);
        this.mboundView9.setTag(null);
        this.tvCodeTitle.setTag(null);
        this.tvForgetPwd.setTag(null);
        this.tvGetCode.setTag(null);
        this.tvLogin.setTag(null);
        this.tvPwdTitle.setTag(null);
        this.tvRegisterTitle.setTag(null);
        // Tags the root so the library can find this binding from the view later.
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies the listener, even a null one, to all
        // ten views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: any pending 0x1 is replaced by 0x2, which executeBindings
            // treats the same way because it tests both bits together.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is BR.click.
        if (1 == variableId) {
            // A value that is not a View.OnClickListener throws ClassCastException here; null is
            // accepted and removes the listener on the next pass.
            setClick((View.OnClickListener) variable);
        }
        else {
            // Any other id is reported as not handled, so the caller can tell the value was not
            // used.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // Stored before the bit is set under the lock, so a pass that sees bit 0x1 also reads this
        // value. E.g. flags are 0x2 after construction and become 0x3 here.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change observers that BR.click (id 1) changed; super.requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock: a setClick arriving after this
            // point sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
        View.OnClickListener clickOnClickListener = null;

        // 0x3 covers both the click bit and the invalidateAll bit. With a null listener this block
        // leaves clickOnClickListener null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickAndroidViewViewOnClickListener != null) {
                // setValue returns the wrapper itself for a non-null listener, so every view gets
                // the same wrapper instance.
                clickOnClickListener = (((mClickListenerImpl == null) ? (mClickListenerImpl = new OnClickListenerImpl()) : mClickListenerImpl).setValue(clickAndroidViewViewOnClickListener));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Setting null removes any earlier listener from the view.
            this.ivCheckPwd.setOnClickListener(clickOnClickListener);
            this.ivCheckRePwd.setOnClickListener(clickOnClickListener);
            this.mboundView10.setOnClickListener(clickOnClickListener);
            this.mboundView9.setOnClickListener(clickOnClickListener);
            this.tvCodeTitle.setOnClickListener(clickOnClickListener);
            this.tvForgetPwd.setOnClickListener(clickOnClickListener);
            this.tvGetCode.setOnClickListener(clickOnClickListener);
            this.tvLogin.setOnClickListener(clickOnClickListener);
            this.tvPwdTitle.setOnClickListener(clickOnClickListener);
            this.tvRegisterTitle.setOnClickListener(clickOnClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
    public static class OnClickListenerImpl implements View.OnClickListener {
        /**
         * The listener that onClick forwards to; replaced on each setValue.
         */
        private View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller install no listener at all instead
            // of a wrapper that would forward to null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through unchanged, so the one shared listener can tell which
            // view was pressed.
            this.value.onClick(arg0);
        }
    }
}
