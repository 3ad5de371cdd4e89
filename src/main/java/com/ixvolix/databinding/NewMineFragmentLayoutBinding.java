/*
 * Declares the abstract binding for the new_mine_fragment_layout layout: it holds final references
 * to the layout's views, one bindable click-listener property, and static factories that either
 * inflate the layout or wrap a view already inflated from it. The inflate and bind overloads
 * without a component forward to the deprecated ones with DataBindingUtil's default component, and
 * those call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.new_mine_fragment_layout. NewMineFragmentLayoutBindingImpl fills the view fields
 * through the protected constructor and implements setClick, which stores into mClick; getClick
 * reads that field back.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.coorchice.library.SuperTextView;
import com.ixvolix.R;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every public view field is final and marked NonNull, so each must be supplied once, at
 * construction; callers read views straight from these fields rather than searching the view tree
 * by id.
 */
public abstract class NewMineFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clCoupon;

  @NonNull
  public final ConstraintLayout clFun;

  @NonNull
  public final ConstraintLayout clGold;

  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clSvip;

  @NonNull
  public final ConstraintLayout clVip;

  @NonNull
  public final MaterialHeader header;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCouponBg;

  @NonNull
  public final ImageView ivCouponRight;

  @NonNull
  public final ImageView ivMemberBg;

  @NonNull
  public final ImageView ivQuestionRight;

  @NonNull
  public final ImageView ivSet;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivVersionRight;

  @NonNull
  public final LinearLayout llAvatar;

  @NonNull
  public final NestedScrollView nestScroll;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvServer;

  @NonNull
  public final TextView tvCouponTime;

  @NonNull
  public final TextView tvCouponTips;

  @NonNull
  public final SuperTextView tvEditInfo;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvGoldNum;

  @NonNull
  public final SuperTextView tvGoldSubmit;

  @NonNull
  public final TextView tvGoldTitle;

  @NonNull
  public final TextView tvGrowthValue;

  @NonNull
  public final TextView tvKefu;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvQqTips;

  @NonNull
  public final TextView tvQqTitle;

  @NonNull
  public final TextView tvQuestionNum;

  @NonNull
  public final TextView tvQuestionTime;

  @NonNull
  public final TextView tvQuestionTitle;

  @NonNull
  public final TextView tvShilianTitle;

  @NonNull
  public final SuperTextView tvSvipSubmit;

  @NonNull
  public final TextView tvSvipTime;

  @NonNull
  public final TextView tvSvipTitle;

  @NonNull
  public final TextView tvUpdate;

  @NonNull
  public final TextView tvVersionTitle;

  @NonNull
  public final TextView tvVersionValue;

  @NonNull
  public final SuperTextView tvVipSubmit;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final TextView tvVipTitle;

  @NonNull
  public final TextView tvYuming;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLineQq;

  @NonNull
  public final View viewLineVersion;

  /**
   * Protected so the subclass setter can assign it; it stays null until setClick is called, and
   * the Bindable mark exposes it as an observable property of the binding.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Each view argument is stored unchanged in the field of the same name. Many neighbouring
   * parameters share a type, such as the long run of TextView arguments, so swapping two of them
   * at a call site would still compile but put the wrong view in a field; _localFieldCount is
   * handed to ViewDataBinding for the observable fields it tracks.
   */
  protected NewMineFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clBottom, ConstraintLayout clCoupon, ConstraintLayout clFun,
      ConstraintLayout clGold, ConstraintLayout clMain, ConstraintLayout clRoot,
      ConstraintLayout clSvip, ConstraintLayout clVip, MaterialHeader header, ImageView ivAvatar,
      ImageView ivCouponBg, ImageView ivCouponRight, ImageView ivMemberBg,
      ImageView ivQuestionRight, ImageView ivSet, ImageView ivTop, ImageView ivVersionRight,
      LinearLayout llAvatar, NestedScrollView nestScroll, SmartRefreshLayout refresh,
      RecyclerView rvServer, TextView tvCouponTime, TextView tvCouponTips,
      SuperTextView tvEditInfo, TextView tvEmail, TextView tvGoldNum,
      SuperTextView tvGoldSubmit, TextView tvGoldTitle, TextView tvGrowthValue, TextView tvKefu,
      TextView tvName, TextView tvQqTips, TextView tvQqTitle, TextView tvQuestionNum,
      TextView tvQuestionTime, TextView tvQuestionTitle, TextView tvShilianTitle,
      SuperTextView tvSvipSubmit, TextView tvSvipTime, TextView tvSvipTitle, TextView tvUpdate,
      TextView tvVersionTitle, TextView tvVersionValue, SuperTextView tvVipSubmit,
      TextView tvVipTime, TextView tvVipTitle, TextView tvYuming, View viewLine, View viewLine1,
      View viewLineQq, View viewLineVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clBottom = clBottom;
    this.clCoupon = clCoupon;
    this.clFun = clFun;
    this.clGold = clGold;
    this.clMain = clMain;
    this.clRoot = clRoot;
    this.clSvip = clSvip;
    this.clVip = clVip;
    this.header = header;
    this.ivAvatar = ivAvatar;
    this.ivCouponBg = ivCouponBg;
    this.ivCouponRight = ivCouponRight;
    this.ivMemberBg = ivMemberBg;
    this.ivQuestionRight = ivQuestionRight;
    this.ivSet = ivSet;
    this.ivTop = ivTop;
    this.ivVersionRight = ivVersionRight;
    this.llAvatar = llAvatar;
    this.nestScroll = nestScroll;
    this.refresh = refresh;
    this.rvServer = rvServer;
    this.tvCouponTime = tvCouponTime;
    this.tvCouponTips = tvCouponTips;
    this.tvEditInfo = tvEditInfo;
    this.tvEmail = tvEmail;
    this.tvGoldNum = tvGoldNum;
    this.tvGoldSubmit = tvGoldSubmit;
    this.tvGoldTitle = tvGoldTitle;
    this.tvGrowthValue = tvGrowthValue;
    this.tvKefu = tvKefu;
    this.tvName = tvName;
    this.tvQqTips = tvQqTips;
    this.tvQqTitle = tvQqTitle;
    this.tvQuestionNum = tvQuestionNum;
    this.tvQuestionTime = tvQuestionTime;
    this.tvQuestionTitle = tvQuestionTitle;
    this.tvShilianTitle = tvShilianTitle;
    this.tvSvipSubmit = tvSvipSubmit;
    this.tvSvipTime = tvSvipTime;
    this.tvSvipTitle = tvSvipTitle;
    this.tvUpdate = tvUpdate;
    this.tvVersionTitle = tvVersionTitle;
    this.tvVersionValue = tvVersionValue;
    this.tvVipSubmit = tvVipSubmit;
    this.tvVipTime = tvVipTime;
    this.tvVipTitle = tvVipTitle;
    this.tvYuming = tvYuming;
    this.viewLine = viewLine;
    this.viewLine1 = viewLine1;
    this.viewLineQq = viewLineQq;
    this.viewLineVersion = viewLineVersion;
  }

  /**
   * Abstract so the subclass can both store the listener and schedule a rebind; a null argument is
   * allowed, and in NewMineFragmentLayoutBindingImpl it removes the listener from the views on the
   * next binding pass.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  /**
   * Returns whatever setClick last stored, or null before any call; reading it schedules nothing.
   */
  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * Inflates without a parent and without attaching, so layout parameters that a parent would
   * supply are not applied to the root view; use the overload taking a root when they matter.
   */
  @NonNull
  public static NewMineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A null root and a false attach flag mean the caller must add the binding's root view to its
   * own container.
   */
  @NonNull
  @Deprecated
  public static NewMineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewMineFragmentLayoutBinding>inflateInternal(inflater, R.layout.new_mine_fragment_layout, null, false, component);
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static NewMineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewMineFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewMineFragmentLayoutBinding>inflateInternal(inflater, R.layout.new_mine_fragment_layout, root, attachToRoot, component);
  }

  /**
   * Wraps a view that was already inflated from new_mine_fragment_layout, using the default
   * component.
   */
  @NonNull
  public static NewMineFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewMineFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id is passed so the matching binding is created for the view, and the cast
    // narrows the ViewDataBinding result to this type.
    return (NewMineFragmentLayoutBinding)bind(component, view, R.layout.new_mine_fragment_layout);
  }
}
