/*
 * Holds typed references to fragment_listen_layout's toolbar, tab indicator, search button and
 * ViewPager2. The subclass constructor sets the four final fields once from the views that
 * mapBindings found. Each inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.fragment_listen_layout, with the default component filled in when none is passed. The
 * bind overloads wrap a view tree that was already inflated from this layout.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ixvolix.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Typed view handles for fragment_listen_layout: tab indicator, search button and pager.
 */
public abstract class FragmentListenLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final Toolbar toolbar;

  /**
   * ViewPager2 here is the page container that a MagicIndicator is commonly paired with; nothing
   * in this class connects the two.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameters follow alphabetical field order, which differs from the slot numbers used by the
   * subclass.
   */
  protected FragmentListenLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSearch, MagicIndicator magicIndicator, Toolbar toolbar, ViewPager2 viewPager) {
    // The local field count sizes the base class's table of observed fields; the subclass passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSearch = ivSearch;
    this.magicIndicator = magicIndicator;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentListenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is supplied here so callers can omit it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentListenLayoutBinding>inflateInternal(inflater, R.layout.fragment_listen_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentListenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false yields a detached root without parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentListenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentListenLayoutBinding>inflateInternal(inflater, R.layout.fragment_listen_layout, null, false, component);
  }

  public static FragmentListenLayoutBinding bind(@NonNull View view) {
    // Routes through the default component like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentListenLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_listen_layout.
    return (FragmentListenLayoutBinding)bind(component, view, R.layout.fragment_listen_layout);
  }
}
