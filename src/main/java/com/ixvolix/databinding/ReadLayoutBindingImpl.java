/*
 * Builds the reader screen binding from the inflated tree and keeps one click listener on seven
 * views in step with setClick. The constructor collects 23 slots through mapBindings and gives the
 * parent its views, including the root DrawerLayout in slot 0 as readDlSlide. It keeps six tagged
 * TextViews that have no public field. setClick and invalidateAll set bits in mDirtyFlags and
 * request a rebind; executeBindings takes and clears the bits under the lock, then installs one
 * reused OnClickListenerImpl, or null, on each of the seven views.
 */
package com.ixvolix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;
import com.ixvolix.view.NovelComicPlayBottomView;
import com.keke.read.main.TxtReaderView;

/**
 * Puts the one click listener on read_tv_pre_chapter, read_tv_next_chapter,
 * read_setting_tv_font_minus, read_setting_tv_font_plus, readTvCategory, read_tv_night_mode,
 * read_tv_setting. Dirty bit 0x1 is set when click changes and 0x2 by invalidateAll; either makes
 * executeBindings reapply it.
 */
public class ReadLayoutBindingImpl extends ReadLayoutBinding {

    /**
     * No included layouts are declared, so mapBindings binds no nested layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot 0 is the root, slots 1 to 7 the views found by their binding_N tags; the views below
     * are found by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Id-found slots start at 8, after the seven tagged ones; e.g. R.id.rv_catalogue maps to
        // slot 22, which the constructor passes as rvCatalogue.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_text_root, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.activity_hw_txt_play_reader_view, 10);
        sViewsWithIds.put(R.id.activity_hw_txt_play_progress_text, 11);
        sViewsWithIds.put(R.id.novel_comic_play_view, 12);
        sViewsWithIds.put(R.id.read_ll_bottom_menu, 13);
        sViewsWithIds.put(R.id.tv_chapter_name, 14);
        sViewsWithIds.put(R.id.read_sb_chapter_progress, 15);
        sViewsWithIds.put(R.id.read_setting_tv_font, 16);
        sViewsWithIds.put(R.id.read_setting_rg_page_mode, 17);
        sViewsWithIds.put(R.id.read_setting_rb_simulation, 18);
        sViewsWithIds.put(R.id.read_setting_rb_cover, 19);
        sViewsWithIds.put(R.id.read_setting_rb_scroll, 20);
        sViewsWithIds.put(R.id.read_setting_rv_bg, 21);
        sViewsWithIds.put(R.id.rv_catalogue, 22);
    }
    /**
     * Tagged slots 1 to 4, 6 and 7 have no field in the parent, so they are kept here for
     * executeBindings; slot 5 is the parent's readTvCategory.
     */
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @NonNull
    private final TextView mboundView3;
    @NonNull
    private final TextView mboundView4;
    @NonNull
    private final TextView mboundView6;
    @NonNull
    private final TextView mboundView7;
    /**
     * Made on the first non-null listener and reused; later setClick calls only change the
     * listener it wraps.
     */
    @Nullable
    private OnClickListenerImpl mClickListenerImpl;

    public ReadLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 slots, 0 to 22, the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ReadLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields. Slot 0, the root, is cast to DrawerLayout and becomes
        // readDlSlide, so the layout's root must be a DrawerLayout or this cast throws.
        super(bindingComponent, root, 0
            , (TextView) bindings[11]
            , (TxtReaderView) bindings[10]
            , (ConstraintLayout) bindings[8]
            , (NovelComicPlayBottomView) bindings[12]
            , (DrawerLayout) bindings[0]
            , (LinearLayout) bindings[13]
            , (SeekBar) bindings[15]
            , (RadioButton) bindings[19]
            , (RadioButton) bindings[20]
            , (RadioButton) bindings[18]
            , (RadioGroup) bindings[17]
            , (RecyclerView) bindings[21]
            , (TextView) bindings[16]
            , (TextView) bindings[5]
            , (RecyclerView) bindings[22]
            , (Toolbar) bindings[9]
            , (TextView) bindings[14]
            );
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView7 = (TextView) bindings[7];
        // The mapping tags are cleared once the views are held.
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.mboundView3.setTag(null);
        this.mboundView4.setTag(null);
        this.mboundView6.setTag(null);
        this.mboundView7.setTag(null);
        this.readDlSlide.setTag(null);
        this.readTvCategory.setTag(null);
        // Tags the root so the library can look this binding up from the view.
        setRootTag(root);
        // Sets bit 0x2 so the first pass installs the listener, or null, on all seven views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites any pending bits with 0x2; executeBindings tests 0x1 and 0x2 together, so
            // the pending click still gets applied.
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
            // Throws ClassCastException for a value that is not a View.OnClickListener; null is
            // accepted.
            setClick((View.OnClickListener) variable);
        }
        else {
            // Other ids are reported as not handled, so the caller can tell the value was not
            // used.
            variableSet = false;
        }
        return variableSet;
    }

    public void setClick(@Nullable View.OnClickListener Click) {
        // Written before the bit is set under the lock, so a pass that sees bit 0x1 also sees this
        // value. E.g. flags of 0x2 after construction become 0x3 here.
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of BR.click (id 1); the rebind then schedules executeBindings.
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
            // Snapshot and clear happen together under the lock, so a setClick landing afterwards
            // sets a new bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickAndroidViewViewOnClickListener = mClick;
        View.OnClickListener clickOnClickListener = null;

        // Mask 0x3 joins the click bit and the invalidateAll bit; with mClick null the wrapper is
        // not touched and clickOnClickListener stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (clickAndroidViewViewOnClickListener != null) {
                // setValue returns the wrapper for a non-null listener, so all seven views share
                // one instance.
                clickOnClickListener = (((mClickListenerImpl == null) ? (mClickListenerImpl = new OnClickListenerImpl()) : mClickListenerImpl).setValue(clickAndroidViewViewOnClickListener));
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null here removes any earlier listener from the view.
            this.mboundView1.setOnClickListener(clickOnClickListener);
            this.mboundView2.setOnClickListener(clickOnClickListener);
            this.mboundView3.setOnClickListener(clickOnClickListener);
            this.mboundView4.setOnClickListener(clickOnClickListener);
            this.mboundView6.setOnClickListener(clickOnClickListener);
            this.mboundView7.setOnClickListener(clickOnClickListener);
            this.readTvCategory.setOnClickListener(clickOnClickListener);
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
         * The listener that onClick forwards to, replaced by each setValue.
         */
        private View.OnClickListener value;
        public OnClickListenerImpl setValue(View.OnClickListener value) {
            this.value = value;
            // A null value gives a null result, so the caller sets no listener rather than a
            // wrapper around null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // Passes the clicked view through, so the one listener can tell which view was
            // pressed.
            this.value.onClick(arg0);
        }
    }
}
