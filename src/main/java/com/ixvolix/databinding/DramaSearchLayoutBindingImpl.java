/*
 * Finds the views of the drama search layout, stores them in the base class fields, and keeps the
 * click listener of four of those views in step with the bound variable. The constructor fills a
 * 23-slot array from the inflated tree, casts each slot to its field, clears tags and calls
 * invalidateAll. setClick and invalidateAll set bits in mDirtyFlags under a lock and request a
 * rebind; executeBindings later takes and clears those bits and, if any is set, wraps the current
 * listener in one reused forwarding object and gives it to the views.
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

public class DramaSearchLayoutBindingImpl extends DramaSearchLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Views with no binding expression sit at slots 5 to 22; slot 0 is the root and slots 1 to 4
   * hold the four views that receive the listener.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 5);
    sViewsWithIds.put(R.id.tv_title, 6);
    sViewsWithIds.put(R.id.refresh, 7);
    sViewsWithIds.put(R.id.v_content, 8);
    sViewsWithIds.put(R.id.v_search, 9);
    sViewsWithIds.put(R.id.ed_search, 10);
    sViewsWithIds.put(R.id.v_recommend, 11);
    sViewsWithIds.put(R.id.tv_recommend, 12);
    sViewsWithIds.put(R.id.rv_recommend, 13);
    sViewsWithIds.put(R.id.v_history, 14);
    sViewsWithIds.put(R.id.tv_history, 15);
    sViewsWithIds.put(R.id.view_history, 16);
    sViewsWithIds.put(R.id.rv_history, 17);
    sViewsWithIds.put(R.id.v_hot, 18);
    sViewsWithIds.put(R.id.tv_hot, 19);
    sViewsWithIds.put(R.id.rv_hot, 20);
    sViewsWithIds.put(R.id.rv_list, 21);
    sViewsWithIds.put(R.id.rv_search, 22);
  }
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Made on the first rebind with a non-null listener and reused afterwards, so later rebinds
   * allocate no new wrapper.
   */
  @Nullable
  private OnClickListenerImpl mClickListenerImpl;

  public DramaSearchLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 slots cover indices 0 to 22, the highest index used; the array is built first because
    // super() needs the views as arguments.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private DramaSearchLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ixvolix.view.ClearEditText) bindings[10]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[2]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[20]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (androidx.recyclerview.widget.RecyclerView) bindings[13]
        , (androidx.recyclerview.widget.RecyclerView) bindings[22]
        , (androidx.appcompat.widget.Toolbar) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[19]
        , (android.widget.TextView) bindings[12]
        , (com.coorchice.library.SuperTextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
        , (android.view.View) bindings[16]
        );
    this.ivHistoryDel.setTag(null);
    this.ivSearch.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvClass.setTag(null);
    this.tvSearch.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first rebind applies mClick, which is still null here.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites instead of ORing; a pending 0x1 is not lost in effect, since executeBindings
        // tests both bits together.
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
    // Id 1 is the only variable accepted and goes to setClick; any other id changes nothing and
    // returns false.
    if (1 == variableId) {
      setClick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the listener before setting bit 0x1 under the lock, so the rebind that clears that bit
   * reads the new value.
   */
  public void setClick(@Nullable android.view.View.OnClickListener Click) {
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
      // Takes and resets the bits in one locked step, so a setClick arriving later sets a fresh
      // bit and brings another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
    android.view.View.OnClickListener clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener = null;

    // Mask 0x3 tests the click and invalidate-all bits together; after construction flags are 0x2,
    // so the test passes and the views get a null listener.
    if ((dirtyFlags & 0x3L) != 0) {



            if (clickAndroidViewViewOnClickListener != null) {
        // setValue returns the shared wrapper for a non-null listener, and the wrapper forwards
        // each click to the listener it holds.
        clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener = (((mClickListenerImpl == null) ? (mClickListenerImpl = new OnClickListenerImpl()) : mClickListenerImpl).setValue(clickAndroidViewViewOnClickListener));
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

            // A null value here removes any earlier listener from all four views.
            this.ivHistoryDel.setOnClickListener(clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener);
            this.ivSearch.setOnClickListener(clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener);
            this.tvClass.setOnClickListener(clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener);
            this.tvSearch.setOnClickListener(clickAndroidViewViewOnClickListenerAndroidContentContextContextImplGetOnClickListenerClickAndroidViewViewOnClickListener);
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
        /**
         * Returns null for a null value, so the result can go straight to a view; otherwise
         * returns this.
         */
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the stored listener unchanged.
            this.value.onClick(arg0);
        }
    }
}
