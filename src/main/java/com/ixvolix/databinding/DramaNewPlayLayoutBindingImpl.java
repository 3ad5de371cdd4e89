package com.ixvolix.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.avery.subtitle.widget.SimpleSubtitleView;
import com.coorchice.library.SuperTextView;
import com.ixvolix.R;
import com.ixvolix.view.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Attaches the click listener to twenty player controls. Bit 0x1 marks a new click and bit 0x2 a
 * full invalidate. executeBindings reapplies the listener when either bit is set.
 */
public class DramaNewPlayLayoutBindingImpl extends DramaNewPlayLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 21 to 44 for views that are only referenced. Slot 0 is the root
        // and slots 1 to 20 are the clickable controls; all of them have their tags cleared in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 21);
        sViewsWithIds.put(R.id.toolbar, 22);
        sViewsWithIds.put(R.id.tv_title, 23);
        sViewsWithIds.put(R.id.cl_top_content, 24);
        sViewsWithIds.put(R.id.tv_user_num, 25);
        sViewsWithIds.put(R.id.iv_one, 26);
        sViewsWithIds.put(R.id.iv_two, 27);
        sViewsWithIds.put(R.id.iv_three, 28);
        sViewsWithIds.put(R.id.cl_user_image, 29);
        sViewsWithIds.put(R.id.iv_four, 30);
        sViewsWithIds.put(R.id.tv_welcome, 31);
        sViewsWithIds.put(R.id.iv_image, 32);
        sViewsWithIds.put(R.id.tv_image_z, 33);
        sViewsWithIds.put(R.id.danmakuView, 34);
        sViewsWithIds.put(R.id.tv_pb, 35);
        sViewsWithIds.put(R.id.subtitle_view, 36);
        sViewsWithIds.put(R.id.cl_bottom, 37);
        sViewsWithIds.put(R.id.cl_danmu, 38);
        sViewsWithIds.put(R.id.progressTv, 39);
        sViewsWithIds.put(R.id.progressSb, 40);
        sViewsWithIds.put(R.id.durationTv, 41);
        sViewsWithIds.put(R.id.tv_dingshi, 42);
        sViewsWithIds.put(R.id.tv_total, 43);
        sViewsWithIds.put(R.id.rv_series, 44);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Wrapper created on the first non-null click and reused after that.
     */
    private OnClickListenerImpl mClickOnClickAndroidViewViewOnClickListener;

    public DramaNewPlayLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has 45 slots (indices 0 to 44), one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    private DramaNewPlayLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each argument is a slot cast to the declared type. For example, backView comes from slot
        // 9 and ivBack from slot 1. A wrong slot fails with ClassCastException or binds the wrong
        // view.
        super(bindingComponent, root, 0
            , (ImageView) bindings[9]
            , (ConstraintLayout) bindings[37]
            , (ConstraintLayout) bindings[38]
            , (ConstraintLayout) bindings[24]
            , (ConstraintLayout) bindings[29]
            , (DanmakuView) bindings[34]
            , (TextView) bindings[41]
            , (ImageView) bindings[10]
            , (ImageView) bindings[1]
            , (ImageView) bindings[12]
            , (ImageView) bindings[21]
            , (ImageView) bindings[4]
            , (ImageView) bindings[16]
            , (ImageView) bindings[19]
            , (CircleImageView) bindings[30]
            , (ImageView) bindings[32]
            , (ImageView) bindings[17]
            , (CircleImageView) bindings[26]
            , (ImageView) bindings[3]
            , (CircleImageView) bindings[28]
            , (CircleImageView) bindings[27]
            , (ImageView) bindings[15]
            , (ImageView) bindings[11]
            , (PlayPauseView) bindings[14]
            , (ImageView) bindings[13]
            , (SeekBar) bindings[40]
            , (TextView) bindings[39]
            , (RecyclerView) bindings[44]
            , (SimpleSubtitleView) bindings[36]
            , (Toolbar) bindings[22]
            , (TextView) bindings[7]
            , (TextView) bindings[20]
            , (TextView) bindings[8]
            , (TextView) bindings[42]
            , (TextView) bindings[18]
            , (SuperTextView) bindings[33]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            , (SuperTextView) bindings[35]
            , (TextView) bindings[23]
            , (TextView) bindings[43]
            , (SuperTextView) bindings[2]
            , (SuperTextView) bindings[25]
            , (TextView) bindings[31]
            );
        // Mapping is done, so the layout tags on these views are cleared.
        this.backView.setTag(null);
        this.forwardView.setTag(null);
        this.ivBack.setTag(null);
        this.ivBeishu.setTag(null);
        this.ivDanmu.setTag(null);
        this.ivDingshi.setTag(null);
        this.ivDown.setTag(null);
        this.ivMore.setTag(null);
        this.ivShare.setTag(null);
        // The root ConstraintLayout in slot 0 is kept privately; the base class has no field for
        // it.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.nextView.setTag(null);
        this.playModeView.setTag(null);
        this.playPauseIv.setTag(null);
        this.previousView.setTag(null);
        this.tvCollect.setTag(null);
        this.tvComment.setTag(null);
        this.tvCommentNum.setTag(null);
        this.tvDownTxt.setTag(null);
        this.tvLikes.setTag(null);
        this.tvOpenDanmu.setTag(null);
        this.tvUploadQuestion.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2, so the first pass sets a listener. That
        // listener is null if setClick has not run yet.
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
        // Views change only at the next executeBindings, not in this call.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock. A setClick made during this pass sets a
            // new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener click = mClick;
        android.view.View.OnClickListener androidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
                // A null click leaves the listener null, so all twenty controls lose any earlier
                // listener.
                if (click != null) {
                    // reuse the cached wrapper around click
                    androidViewViewOnClickListener = (((mClickOnClickAndroidViewViewOnClickListener == null) ? (mClickOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mClickOnClickAndroidViewViewOnClickListener).setValue(click));
                }
        }
        // Uses the same mask as the block above, so the wrapper is refreshed and applied in the
        // same pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.backView.setOnClickListener(androidViewViewOnClickListener);
            this.forwardView.setOnClickListener(androidViewViewOnClickListener);
            this.ivBack.setOnClickListener(androidViewViewOnClickListener);
            this.ivBeishu.setOnClickListener(androidViewViewOnClickListener);
            this.ivDanmu.setOnClickListener(androidViewViewOnClickListener);
            this.ivDingshi.setOnClickListener(androidViewViewOnClickListener);
            this.ivDown.setOnClickListener(androidViewViewOnClickListener);
            this.ivMore.setOnClickListener(androidViewViewOnClickListener);
            this.ivShare.setOnClickListener(androidViewViewOnClickListener);
            this.nextView.setOnClickListener(androidViewViewOnClickListener);
            this.playModeView.setOnClickListener(androidViewViewOnClickListener);
            this.playPauseIv.setOnClickListener(androidViewViewOnClickListener);
            this.previousView.setOnClickListener(androidViewViewOnClickListener);
            this.tvCollect.setOnClickListener(androidViewViewOnClickListener);
            this.tvComment.setOnClickListener(androidViewViewOnClickListener);
            this.tvCommentNum.setOnClickListener(androidViewViewOnClickListener);
            this.tvDownTxt.setOnClickListener(androidViewViewOnClickListener);
            this.tvLikes.setOnClickListener(androidViewViewOnClickListener);
            this.tvOpenDanmu.setOnClickListener(androidViewViewOnClickListener);
            this.tvUploadQuestion.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    /**
     * A single forwarding listener is shared by all twenty controls. Replacing click updates value
     * in place, so no view keeps an old target. setValue returns null for a null value.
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
