/*
 * Holds typed references to the views of the customer feedback layout and one bindable click
 * listener, and offers static methods that inflate that layout or bind a view already inflated
 * from it. Each method hands off to the data binding runtime, which builds the concrete subclass
 * and passes each found view into the protected constructor, so the fields are set once. A
 * listener given through setClick is applied by that subclass on its next rebind.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.coorchice.library.SuperTextView;
import com.ixvolix.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class FeedbackCustomerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SuperTextView tvBtnBg;

  @NonNull
  public final TextView tvCustomerCenter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Last listener given to setClick; null until one is set.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Arguments arrive in this order from the runtime, each being the layout view of the same name.
   */
  protected FeedbackCustomerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MagicIndicator magicIndicator, SmartRefreshLayout refresh,
      RecyclerView rvList, Toolbar toolbar, SuperTextView tvBtnBg, TextView tvCustomerCenter,
      TextView tvTitle, View viewLine, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.magicIndicator = magicIndicator;
    this.refresh = refresh;
    this.rvList = rvList;
    this.toolbar = toolbar;
    this.tvBtnBg = tvBtnBg;
    this.tvCustomerCenter = tvCustomerCenter;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  /**
   * The subclass stores the listener, marks it dirty and schedules a rebind rather than updating
   * views at once.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller must add the
   * returned view itself.
   */
  @NonNull
  public static FeedbackCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FeedbackCustomerLayoutBinding>inflateInternal(inflater, R.layout.feedback_customer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FeedbackCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FeedbackCustomerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the tree is returned unattached and without parent layout
    // parameters.
    return ViewDataBinding.<FeedbackCustomerLayoutBinding>inflateInternal(inflater, R.layout.feedback_customer_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static FeedbackCustomerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeedbackCustomerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime chooses the binding class by layout id; the cast narrows the result to this
    // type.
    return (FeedbackCustomerLayoutBinding)bind(component, view, R.layout.feedback_customer_layout);
  }
}
