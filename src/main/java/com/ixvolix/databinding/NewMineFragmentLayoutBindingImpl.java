/*
 * Implements the binding for new_mine_fragment_layout with one variable, a click listener, which
 * is applied to 22 views. The public constructor has mapBindings gather the view tree into a
 * 51-slot array; the private one casts those slots into the superclass fields, clears view tags,
 * tags the root and calls invalidateAll. setClick, reached directly or through setVariable with id
 * 1, stores the listener, sets dirty bit 0x1 and requests a rebind. executeBindings then takes and
 * clears the dirty bits under the object's lock and installs one shared OnClickListenerImpl
 * wrapping the listener, or null when none is set.
 */
package com.ixvolix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.ixvolix.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewMineFragmentLayoutBindingImpl extends NewMineFragmentLayoutBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that need a field but get no binding work to slots 23 to 50; slots 0 to 22
     * hold the root and the 22 views that receive click listeners, whose tags the constructor
     * clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top, 23);
        sViewsWithIds.put(R.id.refresh, 24);
        sViewsWithIds.put(R.id.header, 25);
        sViewsWithIds.put(R.id.nest_scroll, 26);
        sViewsWithIds.put(R.id.cl_main, 27);
        sViewsWithIds.put(R.id.iv_member_bg, 28);
        sViewsWithIds.put(R.id.ll_avatar, 29);
        sViewsWithIds.put(R.id.tv_growth_value, 30);
        sViewsWithIds.put(R.id.tv_vip_title, 31);
        sViewsWithIds.put(R.id.tv_vip_time, 32);
        sViewsWithIds.put(R.id.tv_vip_submit, 33);
        sViewsWithIds.put(R.id.tv_svip_title, 34);
        sViewsWithIds.put(R.id.tv_svip_time, 35);
        sViewsWithIds.put(R.id.tv_svip_submit, 36);
        sViewsWithIds.put(R.id.tv_gold_title, 37);
        sViewsWithIds.put(R.id.tv_gold_num, 38);
        sViewsWithIds.put(R.id.tv_gold_submit, 39);
        sViewsWithIds.put(R.id.iv_coupon_bg, 40);
        sViewsWithIds.put(R.id.tv_coupon_tips, 41);
        sViewsWithIds.put(R.id.tv_coupon_time, 42);
        sViewsWithIds.put(R.id.iv_coupon_right, 43);
        sViewsWithIds.put(R.id.cl_fun, 44);
        sViewsWithIds.put(R.id.rv_server, 45);
        sViewsWithIds.put(R.id.cl_bottom, 46);
        sViewsWithIds.put(R.id.view_line, 47);
        sViewsWithIds.put(R.id.view_line_version, 48);
        sViewsWithIds.put(R.id.view_line_qq, 49);
        sViewsWithIds.put(R.id.view_line1, 50);
    }
    // listeners
    @Nullable
    private NewMineFragmentLayoutBindingImpl.OnClickListenerImpl mClickListener;

    public NewMineFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 51 is the highest slot, 50 for view_line1, plus one; any slot number used here
        // must stay below it or the array index is out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 51, sIncludes, sViewsWithIds));
    }

    /**
     * Each slot is cast to the type of the matching superclass parameter: for example
     * bindings[46], filled from R.id.cl_bottom, becomes clBottom, and bindings[0], the root,
     * becomes clRoot. A slot holding a different view class throws ClassCastException here.
     */
    private NewMineFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[46], (ConstraintLayout) bindings[8],
                (ConstraintLayout) bindings[44], (ConstraintLayout) bindings[7], (ConstraintLayout) bindings[27],
                (ConstraintLayout) bindings[0], (ConstraintLayout) bindings[6], (ConstraintLayout) bindings[5],
                (MaterialHeader) bindings[25], (ImageView) bindings[2], (ImageView) bindings[40],
                (ImageView) bindings[43], (ImageView) bindings[28], (ImageView) bindings[11],
                (ImageView) bindings[1], (ImageView) bindings[23], (ImageView) bindings[16],
                (LinearLayout) bindings[29], (NestedScrollView) bindings[26], (SmartRefreshLayout) bindings[24],
                (RecyclerView) bindings[45], (TextView) bindings[42], (TextView) bindings[41],
                (SuperTextView) bindings[4], (TextView) bindings[20], (TextView) bindings[38],
                (SuperTextView) bindings[39], (TextView) bindings[37], (TextView) bindings[30],
                (TextView) bindings[21], (TextView) bindings[3], (TextView) bindings[18], (TextView) bindings[17],
                (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[9], (TextView) bindings[19],
                (SuperTextView) bindings[36], (TextView) bindings[35], (TextView) bindings[34],
                (TextView) bindings[15], (TextView) bindings[13], (TextView) bindings[14],
                (SuperTextView) bindings[33], (TextView) bindings[32], (TextView) bindings[31],
                (TextView) bindings[22], (View) bindings[47], (View) bindings[50], (View) bindings[49],
                (View) bindings[48]);
        // Clears the tags on the views in slots 0 to 22, leaving each view's tag free for other
        // use once the binding exists.
        this.clCoupon.setTag(null);
        this.clGold.setTag(null);
        this.clRoot.setTag(null);
        this.clSvip.setTag(null);
        this.clVip.setTag(null);
        this.ivAvatar.setTag(null);
        this.ivQuestionRight.setTag(null);
        this.ivSet.setTag(null);
        this.ivVersionRight.setTag(null);
        this.tvEditInfo.setTag(null);
        this.tvEmail.setTag(null);
        this.tvKefu.setTag(null);
        this.tvName.setTag(null);
        this.tvQqTips.setTag(null);
        this.tvQqTitle.setTag(null);
        this.tvQuestionNum.setTag(null);
        this.tvQuestionTime.setTag(null);
        this.tvQuestionTitle.setTag(null);
        this.tvShilianTitle.setTag(null);
        this.tvUpdate.setTag(null);
        this.tvVersionTitle.setTag(null);
        this.tvVersionValue.setTag(null);
        this.tvYuming.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding on that view can
        // return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 bit is dropped, but 0x2 alone still
                // passes the 0x3 test in executeBindings and the listeners are reapplied from the
                // current mClick.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any other id so a caller setting variables generically can tell this
     * layout does not declare it; an id-1 value that is not an OnClickListener throws
     * ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the click listener
        if (1 == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        // notifyPropertyChanged(1) tells registered property observers of the change, and
        // requestRebind schedules executeBindings instead of running it here, so the views change
        // only on that later pass.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * No observable fields are tracked, since the local field count passed up is 0, so a field
     * change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags inside the lock means a setClick arriving during this pass
        // sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;
        NewMineFragmentLayoutBindingImpl.OnClickListenerImpl clickOnClickListener = null;

        // After construction the flags are 0x2 and mClick is null, so all 22 views get null; after
        // setClick(l) the flags are 0x1, the one wrapper is created or reused and pointed at l,
        // and every view gets it; after setClick(null) the views get null again.
        if ((dirtyFlags & 0x3L) != 0) {
            if (click != null) {
                clickOnClickListener = (((mClickListener == null) ? (mClickListener = new NewMineFragmentLayoutBindingImpl.OnClickListenerImpl()) : mClickListener).setValue(click));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same wrapper goes on every view, so the caller's listener can tell the 22 views
            // apart only by the View passed to onClick.
            this.clCoupon.setOnClickListener(clickOnClickListener);
            this.clGold.setOnClickListener(clickOnClickListener);
            this.clSvip.setOnClickListener(clickOnClickListener);
            this.clVip.setOnClickListener(clickOnClickListener);
            this.ivAvatar.setOnClickListener(clickOnClickListener);
            this.ivQuestionRight.setOnClickListener(clickOnClickListener);
            this.ivSet.setOnClickListener(clickOnClickListener);
            this.ivVersionRight.setOnClickListener(clickOnClickListener);
            this.tvEditInfo.setOnClickListener(clickOnClickListener);
            this.tvEmail.setOnClickListener(clickOnClickListener);
            this.tvKefu.setOnClickListener(clickOnClickListener);
            this.tvName.setOnClickListener(clickOnClickListener);
            this.tvQqTips.setOnClickListener(clickOnClickListener);
            this.tvQqTitle.setOnClickListener(clickOnClickListener);
            this.tvQuestionNum.setOnClickListener(clickOnClickListener);
            this.tvQuestionTime.setOnClickListener(clickOnClickListener);
            this.tvQuestionTitle.setOnClickListener(clickOnClickListener);
            this.tvShilianTitle.setOnClickListener(clickOnClickListener);
            this.tvUpdate.setOnClickListener(clickOnClickListener);
            this.tvVersionTitle.setOnClickListener(clickOnClickListener);
            this.tvVersionValue.setOnClickListener(clickOnClickListener);
            this.tvYuming.setOnClickListener(clickOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        /**
         * Returns null for a null listener so the result can go straight to setOnClickListener and
         * remove listeners; here it is only called with a non-null value, so it returns this.
         */
        public NewMineFragmentLayoutBindingImpl.OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view unchanged; value is non-null whenever this wrapper is
            // installed, since it is attached only after setValue returned it.
            this.value.onClick(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): click
        flag 1 (0x2L): null
    flag mapping end*/
}
