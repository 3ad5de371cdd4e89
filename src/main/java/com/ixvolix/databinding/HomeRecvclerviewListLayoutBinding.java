/*
 * Holds typed references to home_recvclerview_list_layout's SwipeRefreshLayout and its
 * RecyclerView. The refresh field is the layout's root view itself, not a child, so the subclass
 * gives it slot 0. The static inflate and bind overloads pass the default component when none is
 * given and call into ViewDataBinding with this layout's id. The one-argument inflate creates the
 * tree without a parent.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixvolix.R;

/**
 * Typed view handles for home_recvclerview_list_layout. The root is the SwipeRefreshLayout.
 */
public abstract class HomeRecvclerviewListLayoutBinding extends ViewDataBinding {
  /**
   * This is the same object as the binding's root view, so getRoot and refresh refer to one view.
   */
  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  /**
   * The subclass fills both fields once, after mapBindings has located the views.
   */
  protected HomeRecvclerviewListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwipeRefreshLayout refresh, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refresh = refresh;
    this.rvList = rvList;
  }

  @NonNull
  public static HomeRecvclerviewListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component before the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeRecvclerviewListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<HomeRecvclerviewListLayoutBinding>inflateInternal(inflater, R.layout.home_recvclerview_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static HomeRecvclerviewListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the SwipeRefreshLayout root is inflated detached and without parent layout
    // params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static HomeRecvclerviewListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<HomeRecvclerviewListLayoutBinding>inflateInternal(inflater, R.layout.home_recvclerview_list_layout, null, false, component);
  }

  public static HomeRecvclerviewListLayoutBinding bind(@NonNull View view) {
    // Defaults the component, as inflate does.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HomeRecvclerviewListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from home_recvclerview_list_layout.
    return (HomeRecvclerviewListLayoutBinding)bind(component, view, R.layout.home_recvclerview_list_layout);
  }
}
