/*
 * Holds typed references to the home child screen's views and one bindable click listener. The
 * views are the banner and its indicator, the coupon strip with its countdown texts, the refresh
 * layout, two lists and an edit-info text. The subclass constructor fills the final view fields
 * once. setClick is abstract so the subclass can set its dirty bit and request a rebind, while
 * getClick just reads the protected field that setClick writes. The inflate and bind overloads
 * route to ViewDataBinding with this layout's id, using the default component when none is given.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;
import com.ixvolix.bean.RadioSubjectBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.indicator.IndicatorView;

/**
 * Typed view handles for fragment_home_child_v4_layout plus a bindable click listener (coupon
 * strip and edit-info prompt).
 */
public abstract class FragmentHomeChildV4LayoutBinding extends ViewDataBinding {
  /**
   * Typed to RadioSubjectBean; because of erasure, the subclass's cast to this generic type is not
   * checked at runtime.
   */
  @NonNull
  public final BannerViewPager<RadioSubjectBean> banner;

  @NonNull
  public final ConstraintLayout clCoupon;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Despite the iv prefix this is a TextView; it is one of the two views that receive the click
   * listener.
   */
  @NonNull
  public final TextView ivEditInfo;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvFun;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvCouponTips;

  /**
   * tvHours, tvMinute and tvSecond are separate texts, so a countdown must update each one on its
   * own.
   */
  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvSecond;

  /**
   * One listener shared by the clickable views; set through setClick, applied on the next rebind.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Parameters come in alphabetical field order, not slot order; the subclass picks each one from
   * its own bindings[] slot.
   */
  protected FragmentHomeChildV4LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager<RadioSubjectBean> banner, ConstraintLayout clCoupon, IndicatorView
      indicatorView, TextView ivEditInfo, SmartRefreshLayout refresh, RecyclerView rvFun,
      RecyclerView rvList, TextView tvCouponTips, TextView tvHours, TextView tvMinute, TextView
      tvSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.clCoupon = clCoupon;
    this.indicatorView = indicatorView;
    this.ivEditInfo = ivEditInfo;
    this.refresh = refresh;
    this.rvFun = rvFun;
    this.rvList = rvList;
    this.tvCouponTips = tvCouponTips;
    this.tvHours = tvHours;
    this.tvMinute = tvMinute;
    this.tvSecond = tvSecond;
  }

  /**
   * Implementations store the listener in mClick and schedule a rebind; the views change only when
   * executeBindings runs.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    // Returns the last value passed to setClick, or null before any call, even if no rebind has
    // applied it yet.
    return mClick;
  }

  @NonNull
  public static FragmentHomeChildV4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component, then inflates with this layout's id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeChildV4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeChildV4LayoutBinding>inflateInternal(inflater, R.layout.fragment_home_child_v4_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeChildV4LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: null parent and attachToRoot false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeChildV4LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeChildV4LayoutBinding>inflateInternal(inflater, R.layout.fragment_home_child_v4_layout, null, false, component);
  }

  public static FragmentHomeChildV4LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeChildV4LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_home_child_v4_layout.
    return (FragmentHomeChildV4LayoutBinding)bind(component, view, R.layout.fragment_home_child_v4_layout);
  }
}
