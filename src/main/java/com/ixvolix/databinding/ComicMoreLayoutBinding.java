/*
 * Holds typed references to the list, refresh container, toolbar and title of comic_more_layout,
 * plus static factories that inflate that layout or bind an inflated view. Every factory ends in
 * ViewDataBinding, which asks the mapper for the concrete subclass, so the view must carry
 * comic_more_layout's root tag.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Typed view handles for comic_more_layout. Each field is assigned once in the constructor.
 */
public abstract class ComicMoreLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SmartRefreshLayout srlRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  protected ComicMoreLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvList, SmartRefreshLayout srlRefresh, Toolbar toolbar, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  /**
   * BaseFragment finds this three-argument form by reflection, so renaming or removing it breaks
   * that lookup at run time, not at compile time.
   */
  @NonNull
  public static ComicMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComicMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComicMoreLayoutBinding>inflateInternal(inflater, R.layout.comic_more_layout, root, attachToRoot, component);
  }

  /**
   * BaseActivity reaches this form by reflection. It passes a null root and attachToRoot false, so
   * the returned root has no parent until the caller adds it.
   */
  @NonNull
  public static ComicMoreLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ComicMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComicMoreLayoutBinding>inflateInternal(inflater, R.layout.comic_more_layout, null, false, component);
  }

  public static ComicMoreLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComicMoreLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the mapper builds this class's subclass for comic_more_layout; a view
    // whose tag belongs to another layout makes the mapper throw before the cast.
    return (ComicMoreLayoutBinding)bind(component, view, R.layout.comic_more_layout);
  }
}
