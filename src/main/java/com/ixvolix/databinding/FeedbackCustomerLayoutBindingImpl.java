/*
 * Finds the views of the customer feedback layout, stores them in the base class fields and keeps
 * the click listener of two text views in step with the bound variable. The constructor fills a
 * 10-slot array from the inflated tree, casts the slots into fields, clears tags and calls
 * invalidateAll. setClick and invalidateAll set dirty bits under a lock and request a rebind;
 * executeBindings takes and clears them, wraps the current listener in one reused forwarding
 * object and assigns it to both views.
 */
package com.ixvolix.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixvolix.R;

public class FeedbackCustomerLayoutBindingImpl extends FeedbackCustomerLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with no binding expression use slots 3 to 9; slot 0 is the root and slots 1 and 2 are
   * the two views that take the listener.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.magic_indicator, 5);
    sViewsWithIds.put(R.id.view_line, 6);
    sViewsWithIds.put(R.id.view_pager, 7);
    sViewsWithIds.put(R.id.refresh, 8);
    sViewsWithIds.put(R.id.rv_list, 9);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  @Nullable
  private OnClickListenerImpl mClickListenerImpl;

  public FeedbackCustomerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 10 slots cover indices 0 to 9; the array is built before the private constructor because
    // super() needs the views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private FeedbackCustomerLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (com.coorchice.library.SuperTextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[6]
        , (androidx.viewpager2.widget.ViewPager2) bindings[7]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvBtnBg.setTag(null);
    this.tvCustomerCenter.setTag(null);
    setRootTag(root);
    // Leaves flags at 0x2 so the first rebind applies mClick, which is null at this point.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the flags; a pending 0x1 still gets handled because executeBindings tests
        // both bits at once.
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
    // Only id 1 is accepted, going to setClick; any other id returns false and changes nothing.
    if (1 == variableId) {
      setClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setClick(@Nullable android.view.View.OnClickListener Click) {
    // Set before the locked flag update, so the rebind that clears bit 0x1 sees this listener.
    this.mClick = Click;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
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
      // Copies and resets the bits in one locked step; a setClick arriving afterwards sets a new
      // bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
    android.view.View.OnClickListener clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener = null;

    // 0x3 covers the click bit 0x1 and the invalidate-all bit 0x2; a null listener skips the
    // wrapper and leaves the local null.
    if ((dirtyFlags & 0x3L) != 0) {



            if (clickAndroidViewViewOnClickListener != null) {
        clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener = (((mClickListenerImpl == null) ? (mClickListenerImpl = new OnClickListenerImpl()) : mClickListenerImpl).setValue(clickAndroidViewViewOnClickListener));
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // With a null value both views lose any earlier listener.
            this.tvBtnBg.setOnClickListener(clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener);
            this.tvCustomerCenter.setOnClickListener(clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): click
      flag 1 (0x2L): null
    flag mapping end*/
  public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            // A null result for a null value lets the caller pass it straight to the views;
            // otherwise the wrapper itself is returned.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click, with the same view, to the listener set last.
            this.value.onClick(arg0);
        }
    }
}
