/*
 * Holds typed references to the views of the home screen layout, from the toolbar and tab
 * indicator to the pager and the text and image views around them, plus one bindable click
 * listener. Static methods either inflate that layout or bind a view already inflated from it,
 * handing off to the data binding runtime, which builds the concrete class and passes each found
 * view into the protected constructor. The view fields are final, so each keeps the same view for
 * the life of the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.coorchice.library.SuperTextView;
import com.ixvolix.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Abstract so the runtime can return the concrete class that implements setClick; callers should
 * hold this type.
 */
public abstract class FragmentHomeV3LayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final ImageView ivVideoBg;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final SuperTextView noticeRed;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvComic;

  @NonNull
  public final TextView tvDrama;

  @NonNull
  public final TextView tvGame;

  @NonNull
  public final TextView tvNovel;

  @NonNull
  public final TextView tvVideo;

  @NonNull
  public final SuperTextView videoLine;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Last listener given to setClick; null until one is set.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * The runtime passes the views in this exact order, each being the layout view of the same name.
   */
  protected FragmentHomeV3LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clRoot, ImageView ivNotification, ImageView ivSearch, ImageView ivTop,
      ImageView ivTopBg, ImageView ivVideoBg, MagicIndicator magicIndicator,
      SuperTextView noticeRed, Toolbar toolbar, TextView tvComic, TextView tvDrama,
      TextView tvGame, TextView tvNovel, TextView tvVideo, SuperTextView videoLine,
      ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivNotification = ivNotification;
    this.ivSearch = ivSearch;
    this.ivTop = ivTop;
    this.ivTopBg = ivTopBg;
    this.ivVideoBg = ivVideoBg;
    this.magicIndicator = magicIndicator;
    this.noticeRed = noticeRed;
    this.toolbar = toolbar;
    this.tvComic = tvComic;
    this.tvDrama = tvDrama;
    this.tvGame = tvGame;
    this.tvNovel = tvNovel;
    this.tvVideo = tvVideo;
    this.videoLine = videoLine;
    this.viewPager = viewPager;
  }

  /**
   * Implemented by the concrete binding the runtime creates; getClick reads the stored value back.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static FragmentHomeV3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeV3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentHomeV3LayoutBinding>inflateInternal(inflater, R.layout.fragment_home_v3_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHomeV3LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentHomeV3LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the tree gets no parent layout parameters.
    return ViewDataBinding.<FragmentHomeV3LayoutBinding>inflateInternal(inflater, R.layout.fragment_home_v3_layout, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout instead of inflating a new one.
   */
  public static FragmentHomeV3LayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentHomeV3LayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime picks the binding class by layout id; the cast narrows the result to this type.
    return (FragmentHomeV3LayoutBinding)bind(component, view, R.layout.fragment_home_v3_layout);
  }
}
