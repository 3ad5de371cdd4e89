package com.ixvolix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;
import com.ixvolix.view.NovelComicPlayBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Puts one listener, mClick, on readTvPreChapter, tvChapter and readTvNextChapter. Dirty bit 0x1
 * is set when click changes and 0x2 by invalidateAll. Either bit inside mask 0x3 makes
 * executeBindings reapply the listener.
 */
public class ComicReadLayoutBindingImpl extends ComicReadLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 3 are not listed here:
        // they hold the root and the three clickable text views, whose tags are cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.recycle_view, 5);
        sViewsWithIds.put(R.id.tv_num, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.novel_comic_play_view, 9);
        sViewsWithIds.put(R.id.read_ll_bottom_menu, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.rv_catalogue, 12);
    }
    private OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;

    public ComicReadLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 13 slots, so it must stay one larger than the highest slot used (12).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ComicReadLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the parameter type at that position. A slot out of order fails with
        // ClassCastException or binds the wrong view.
        super(bindingComponent, root, 0
            , (NovelComicPlayBottomView) bindings[9]
            , (DrawerLayout) bindings[0]
            , (LinearLayout) bindings[10]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (RecyclerView) bindings[5]
            , (SmartRefreshLayout) bindings[4]
            , (RecyclerView) bindings[12]
            , (Toolbar) bindings[7]
            , (TextView) bindings[2]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[11]
            );
        // The views are already mapped, so their layout tags are cleared. This leaves getTag free
        // for other use.
        this.readDlSlide.setTag(null);
        this.readTvNextChapter.setTag(null);
        this.readTvPreChapter.setTag(null);
        this.tvChapter.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2. The first pass therefore sets a listener
        // even if setClick never runs; that listener is null in that case.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 1 is the same id that setVariable accepts for click.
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
            // Flags are read and cleared under the lock. A setClick made during binding sets a
            // fresh bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null click the views receive a null listener, which removes any earlier
                // one.
                if (click != null) {
                    // reuse the cached wrapper around click
                    androidViewViewOnClickListener = (((mClickOnClickAndroidViewViewOnClickListener == null) ? (mClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnClickAndroidViewViewOnClickListener).setValue(click));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.readTvNextChapter.setOnClickListener(androidViewViewOnClickListener);
            this.readTvPreChapter.setOnClickListener(androidViewViewOnClickListener);
            this.tvChapter.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    /**
     * Forwards clicks to value. One instance is reused: after setClick(a) and then setClick(b),
     * the same wrapper stays on the views and its value is b. setValue returns null for a null
     * value.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private android.view.View.OnClickListener value;
        public OnClickListenerImpl setValue(android.view.View.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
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
