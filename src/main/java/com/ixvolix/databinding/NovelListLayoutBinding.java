/*
 * Holds typed references to the five named views of novel_list_layout and offers static inflate
 * and bind entry points for it. A subclass's constructor hands the views in and each is stored
 * once; there are no bindable variables, so after creation the object only gives access to the
 * views.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Typed view handles for novel_list_layout: title bar with a refresh button over a paged list.
 */
public abstract class NovelListLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  /**
   * _localFieldCount is passed to ViewDataBinding as is; each view argument is stored in the field
   * of the same name.
   */
  protected NovelListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivRefresh, SmartRefreshLayout refresh, RecyclerView rvList, Toolbar toolbar,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRefresh = ivRefresh;
    this.refresh = refresh;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static NovelListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NovelListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the tree is added to root or root only supplies layout
    // parameters, as in LayoutInflater.
    return ViewDataBinding.<NovelListLayoutBinding>inflateInternal(inflater, R.layout.novel_list_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NovelListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NovelListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment: the caller adds the returned root itself.
    return ViewDataBinding.<NovelListLayoutBinding>inflateInternal(inflater, R.layout.novel_list_layout, null, false, component);
  }

  public static NovelListLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from novel_list_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NovelListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the novel_list_layout id and casts the result to this
    // type.
    return (NovelListLayoutBinding)bind(component, view, R.layout.novel_list_layout);
  }
}
