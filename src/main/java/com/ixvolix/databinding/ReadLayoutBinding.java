/*
 * Holds typed references to the views of read_layout, among them the TxtReaderView, the catalogue
 * and settings lists, the page mode radio buttons and the bottom menu, along with one bindable
 * click listener. The static inflate and bind overloads produce the binding for
 * R.layout.read_layout, and a subclass's constructor fills every view field once. setClick is
 * abstract so that the subclass can mark the listener dirty and schedule the views to be updated;
 * getClick only reads the stored field.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvolix.R;
import com.ixvolix.view.NovelComicPlayBottomView;
import com.keke.read.main.TxtReaderView;

/**
 * Typed view handles for read_layout (reader with catalogue drawer and bottom menu) plus a
 * bindable click listener.
 */
public abstract class ReadLayoutBinding extends ViewDataBinding {
  /**
   * Each view field is final and filled once by the constructor; the subclass decides which found
   * view goes to which field.
   */
  @NonNull
  public final TextView activityHwTxtPlayProgressText;

  @NonNull
  public final TxtReaderView activityHwTxtPlayReaderView;

  @NonNull
  public final ConstraintLayout clTextRoot;

  @NonNull
  public final NovelComicPlayBottomView novelComicPlayView;

  @NonNull
  public final DrawerLayout readDlSlide;

  @NonNull
  public final LinearLayout readLlBottomMenu;

  @NonNull
  public final SeekBar readSbChapterProgress;

  @NonNull
  public final RadioButton readSettingRbCover;

  @NonNull
  public final RadioButton readSettingRbScroll;

  @NonNull
  public final RadioButton readSettingRbSimulation;

  @NonNull
  public final RadioGroup readSettingRgPageMode;

  @NonNull
  public final RecyclerView readSettingRvBg;

  @NonNull
  public final TextView readSettingTvFont;

  @NonNull
  public final TextView readTvCategory;

  @NonNull
  public final RecyclerView rvCatalogue;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChapterName;

  /**
   * One listener shared by the clickable views; set through setClick, applied on the next rebind.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the view arguments are stored in the
   * fields of the same name, in parameter order.
   */
  protected ReadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activityHwTxtPlayProgressText, TxtReaderView activityHwTxtPlayReaderView,
      ConstraintLayout clTextRoot, NovelComicPlayBottomView novelComicPlayView, DrawerLayout
      readDlSlide, LinearLayout readLlBottomMenu, SeekBar readSbChapterProgress, RadioButton
      readSettingRbCover, RadioButton readSettingRbScroll, RadioButton readSettingRbSimulation,
      RadioGroup readSettingRgPageMode, RecyclerView readSettingRvBg, TextView readSettingTvFont,
      TextView readTvCategory, RecyclerView rvCatalogue, Toolbar toolbar, TextView tvChapterName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityHwTxtPlayProgressText = activityHwTxtPlayProgressText;
    this.activityHwTxtPlayReaderView = activityHwTxtPlayReaderView;
    this.clTextRoot = clTextRoot;
    this.novelComicPlayView = novelComicPlayView;
    this.readDlSlide = readDlSlide;
    this.readLlBottomMenu = readLlBottomMenu;
    this.readSbChapterProgress = readSbChapterProgress;
    this.readSettingRbCover = readSettingRbCover;
    this.readSettingRbScroll = readSettingRbScroll;
    this.readSettingRbSimulation = readSettingRbSimulation;
    this.readSettingRgPageMode = readSettingRgPageMode;
    this.readSettingRvBg = readSettingRvBg;
    this.readSettingTvFont = readSettingTvFont;
    this.readTvCategory = readTvCategory;
    this.rvCatalogue = rvCatalogue;
    this.toolbar = toolbar;
    this.tvChapterName = tvChapterName;
  }

  /**
   * Implementations store the listener and request a rebind; the views receive it only when the
   * bindings next run.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    // Returns the last value stored by setClick, even if the rebind that applies it has not run
    // yet.
    return mClick;
  }

  @NonNull
  public static ReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root only for layout
    // parameters, as LayoutInflater does.
    return ViewDataBinding.<ReadLayoutBinding>inflateInternal(inflater, R.layout.read_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ReadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach; the caller must add the returned root.
    return ViewDataBinding.<ReadLayoutBinding>inflateInternal(inflater, R.layout.read_layout, null, false, component);
  }

  public static ReadLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from read_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReadLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the read_layout id and casts the result to this type.
    return (ReadLayoutBinding)bind(component, view, R.layout.read_layout);
  }
}
