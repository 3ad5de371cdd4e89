/*
 * Binds fragment_home_child_v4_layout and puts the single click listener on the coupon strip and
 * the edit-info text. mapBindings fills twelve slots, the private constructor gives eleven of them
 * to the parent's view fields and keeps the root, and invalidateAll schedules the first pass.
 * setClick, which setVariable also uses, stores the listener, sets a dirty bit and requests a
 * rebind. executeBindings later copies and clears the bits under the lock, wraps the listener in a
 * reusable OnClickListenerImpl, and applies it to both views.
 */
package com.ixvolix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;
import com.ixvolix.bean.RadioSubjectBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.IndicatorView;

/**
 * Puts the one click listener on clCoupon, ivEditInfo. Dirty bit 0x1 is set when click changes and
 * 0x2 by invalidateAll; either makes executeBindings reapply it.
 */
public class FragmentHomeChildV4LayoutBindingImpl extends FragmentHomeChildV4LayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, slots 1 to 2 the views found by their binding_N tags; the views below
     * are found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-mapped slots start at 3 because 1 and 2 belong to clCoupon and ivEditInfo; rv_list is
        // 11, the highest, which is why mapBindings is given 12.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 3);
        sViewsWithIds.put(R.id.banner, 4);
        sViewsWithIds.put(R.id.indicator_view, 5);
        sViewsWithIds.put(R.id.rv_fun, 6);
        sViewsWithIds.put(R.id.tv_coupon_tips, 7);
        sViewsWithIds.put(R.id.tv_hours, 8);
        sViewsWithIds.put(R.id.tv_minute, 9);
        sViewsWithIds.put(R.id.tv_second, 10);
        sViewsWithIds.put(R.id.rv_list, 11);
    }
    @NonNull
    private final ConstraintLayout mboundView0;
    @Nullable
    private OnClickListenerImpl mClickListenerImpl;

    public FragmentHomeChildV4LayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private FragmentHomeChildV4LayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is the slot assigned above; for example, banner comes from slot 4 and
        // rvList from slot 11.
        super(bindingComponent, root, 0
            , (BannerViewPager<RadioSubjectBean>) bindings[4]
            , (ConstraintLayout) bindings[1]
            , (IndicatorView) bindings[5]
            , (TextView) bindings[2]
            , (SmartRefreshLayout) bindings[3]
            , (RecyclerView) bindings[6]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (TextView) bindings[10]
            );
        // The root ConstraintLayout sits in slot 0 and is kept only to clear its tag.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // The mapping tags are cleared once the views are held.
        this.clCoupon.setTag(null);
        this.ivEditInfo.setTag(null);
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so the first executeBindings applies whatever mClick holds at that moment.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone still passes
            // the 0x3 test, so the current mClick is reapplied anyway.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is BR.click.
        if (1 == variableId) {
            // The cast throws ClassCastException if the value is not a View.OnClickListener.
            setClick((View.OnClickListener) variable);
        }
        else {
            // Any other id is reported back as not handled.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // The OR keeps any bit already pending, and the lock matches the one executeBindings
            // holds while it reads and clears the flags.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that property 1 changed, before the rebind is
        // scheduled.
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
            // Snapshot and clear in one locked step, so a setClick that arrives during the pass
            // sets a fresh bit and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
        View.OnClickListener clickOnClickListener = null;

        // 0x3 covers both the click bit and the invalidateAll bit. For example, setClick(l) leaves
        // 0x1, so l is wrapped; setClick(null) also leaves 0x1 but skips the wrapping, so both
        // views get null and lose their listener.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickAndroidViewViewOnClickListener != null) {
                // One wrapper is created lazily and reused across passes; setValue swaps its
                // delegate and returns the wrapper itself.
                clickOnClickListener = (((mClickListenerImpl == null) ? (mClickListenerImpl = new OnClickListenerImpl()) : mClickListenerImpl).setValue(clickAndroidViewViewOnClickListener));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both views share the same wrapper, so one handler serves the coupon strip and the
            // edit-info text and can tell them apart by the View argument.
            this.clCoupon.setOnClickListener(clickOnClickListener);
            this.ivEditInfo.setOnClickListener(clickOnClickListener);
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
         * Delegate that onClick forwards to; each setValue replaces it.
         */
        private View.OnClickListener value;
        /**
         * Returns null for a null delegate, so no listener is installed rather than a wrapper with
         * nothing to forward to.
         */
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view unchanged to the current delegate.
            this.value.onClick(arg0);
        }
    }
}
