/*
 * Holds typed references to every view of the drama search layout and one bindable click listener,
 * and offers static ways to inflate that layout or attach to a view already inflated from it. Each
 * static method hands off to the data binding runtime, which builds the concrete subclass and
 * passes each found view into the protected constructor, so the view fields are set once and never
 * reassigned. Callers then give a listener through setClick, and the subclass applies it to the
 * clickable views on its next rebind.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.ixvolix.R;
import com.ixvolix.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Abstract so the runtime can return a subclass that knows which views take the listener; callers
 * should depend only on this type.
 */
public abstract class DramaSearchLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ClearEditText edSearch;

  @NonNull
  public final ImageView ivHistoryDel;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvHistory;

  @NonNull
  public final RecyclerView rvHot;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final RecyclerView rvRecommend;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvClass;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final SuperTextView tvSearch;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vContent;

  @NonNull
  public final ConstraintLayout vHistory;

  @NonNull
  public final ConstraintLayout vHot;

  @NonNull
  public final ConstraintLayout vRecommend;

  @NonNull
  public final ConstraintLayout vSearch;

  @NonNull
  public final View viewHistory;

  /**
   * Last listener given to setClick, read by getClick and by the subclass when it rebinds; null
   * until one is set.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * The runtime calls this with views it has already found in the inflated tree, in this argument
   * order, so each argument must match the layout view of the same name.
   */
  protected DramaSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearEditText edSearch, ImageView ivHistoryDel, ImageView ivSearch,
      SmartRefreshLayout refresh, RecyclerView rvHistory, RecyclerView rvHot,
      RecyclerView rvList, RecyclerView rvRecommend, RecyclerView rvSearch, Toolbar toolbar,
      TextView tvClass, TextView tvHistory, TextView tvHot, TextView tvRecommend,
      SuperTextView tvSearch, TextView tvTitle, LinearLayout vContent, ConstraintLayout vHistory,
      ConstraintLayout vHot, ConstraintLayout vRecommend, ConstraintLayout vSearch,
      View viewHistory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edSearch = edSearch;
    this.ivHistoryDel = ivHistoryDel;
    this.ivSearch = ivSearch;
    this.refresh = refresh;
    this.rvHistory = rvHistory;
    this.rvHot = rvHot;
    this.rvList = rvList;
    this.rvRecommend = rvRecommend;
    this.rvSearch = rvSearch;
    this.toolbar = toolbar;
    this.tvClass = tvClass;
    this.tvHistory = tvHistory;
    this.tvHot = tvHot;
    this.tvRecommend = tvRecommend;
    this.tvSearch = tvSearch;
    this.tvTitle = tvTitle;
    this.vContent = vContent;
    this.vHistory = vHistory;
    this.vHot = vHot;
    this.vRecommend = vRecommend;
    this.vSearch = vSearch;
    this.viewHistory = viewHistory;
  }

  /**
   * The subclass stores the listener, marks it dirty and schedules a rebind instead of touching
   * the views at once.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned root view to a parent itself.
   */
  @NonNull
  public static DramaSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DramaSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DramaSearchLayoutBinding>inflateInternal(inflater, R.layout.drama_search_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DramaSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DramaSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false for attaching, so the new tree gets no parent layout parameters and is
    // added nowhere.
    return ViewDataBinding.<DramaSearchLayoutBinding>inflateInternal(inflater, R.layout.drama_search_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static DramaSearchLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DramaSearchLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the binding class by layout id; the cast narrows its general result to
    // this type.
    return (DramaSearchLayoutBinding)bind(component, view, R.layout.drama_search_layout);
  }
}
