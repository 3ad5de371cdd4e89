package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;
import com.ixvolix.view.NovelComicPlayBottomView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for R.layout.comic_read_layout. Each final field holds one view from that layout
 * and is set once in the constructor. The only bound variable is the click listener, which the
 * subclass attaches to the chapter controls.
 */
public abstract class ComicReadLayoutBinding extends ViewDataBinding {
  @NonNull
  public final NovelComicPlayBottomView novelComicPlayView;

  @NonNull
  public final DrawerLayout readDlSlide;

  @NonNull
  public final LinearLayout readLlBottomMenu;

  @NonNull
  public final TextView readTvNextChapter;

  @NonNull
  public final TextView readTvPreChapter;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refresh;

  @NonNull
  public final RecyclerView rvCatalogue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * Backing field for the "click" variable. Only setClick writes it, and that same call schedules
   * the rebind that applies it.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Views arrive in the same order as the fields. _localFieldCount is the number of observable
   * fields the binding watches.
   */
  protected ComicReadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NovelComicPlayBottomView novelComicPlayView, DrawerLayout readDlSlide,
      LinearLayout readLlBottomMenu, TextView readTvNextChapter, TextView readTvPreChapter,
      RecyclerView recycleView, SmartRefreshLayout refresh, RecyclerView rvCatalogue,
      Toolbar toolbar, TextView tvChapter, TextView tvName, TextView tvNum, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.novelComicPlayView = novelComicPlayView;
    this.readDlSlide = readDlSlide;
    this.readLlBottomMenu = readLlBottomMenu;
    this.readTvNextChapter = readTvNextChapter;
    this.readTvPreChapter = readTvPreChapter;
    this.recycleView = recycleView;
    this.refresh = refresh;
    this.rvCatalogue = rvCatalogue;
    this.toolbar = toolbar;
    this.tvChapter = tvChapter;
    this.tvName = tvName;
    this.tvNum = tvNum;
    this.tvTitle = tvTitle;
  }

  /**
   * Null is accepted. The next bind then removes the listener from the bound views.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * Inflates with the default binding component. attachToRoot works as it does for LayoutInflater.
   */
  @NonNull
  public static ComicReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComicReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ComicReadLayoutBinding>inflateInternal(inflater, R.layout.comic_read_layout, root, attachToRoot, component);
  }

  /**
   * There is no parent, so the root gets no layout params from one and is not attached.
   */
  @NonNull
  public static ComicReadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ComicReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ComicReadLayoutBinding>inflateInternal(inflater, R.layout.comic_read_layout, null, false, component);
  }

  /**
   * The view must be the root of a comic_read_layout inflation.
   */
  public static ComicReadLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ComicReadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ComicReadLayoutBinding)bind(component, view, R.layout.comic_read_layout);
  }
}
