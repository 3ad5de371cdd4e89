/*
 * Holds typed references to the three RecyclerViews in home_classification_comic_head_layout:
 * class, VIP and new-state rows. The subclass fills these final fields once from mapBindings'
 * results. The inflate overloads add the default component and, for the short form, a null parent,
 * before calling inflateInternal with this layout's id. bind adopts a tree that was already
 * inflated from the same layout.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;

/**
 * Typed view handles for home_classification_comic_head_layout: the three filter rows.
 */
public abstract class HomeClassificationComicHeadLayoutBinding extends ViewDataBinding {
  /**
   * The layout lists this row first, and it takes slot 1 in the subclass.
   */
  @NonNull
  public final RecyclerView rvClass;

  /**
   * Set from slot 3 in the subclass, although it is passed second.
   */
  @NonNull
  public final RecyclerView rvNewState;

  @NonNull
  public final RecyclerView rvVip;

  /**
   * The constructor order is alphabetical (class, new state, VIP), while the layout's slot order
   * is class, VIP, new state.
   */
  protected HomeClassificationComicHeadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvClass, RecyclerView rvNewState, RecyclerView rvVip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvClass = rvClass;
    this.rvNewState = rvNewState;
    this.rvVip = rvVip;
  }

  @NonNull
  public static HomeClassificationComicHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeClassificationComicHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeClassificationComicHeadLayoutBinding>inflateInternal(inflater, R.layout.home_classification_comic_head_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomeClassificationComicHeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeClassificationComicHeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeClassificationComicHeadLayoutBinding>inflateInternal(inflater, R.layout.home_classification_comic_head_layout, null, false, component);
  }

  public static HomeClassificationComicHeadLayoutBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeClassificationComicHeadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view tree came from home_classification_comic_head_layout.
    return (HomeClassificationComicHeadLayoutBinding)bind(component, view, R.layout.home_classification_comic_head_layout);
  }
}
