package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.avery.subtitle.widget.SimpleSubtitleView;
import com.coorchice.library.SuperTextView;
import com.ixvolix.R;
import com.ixvolix.view.PlayPauseView;

import de.hdodenhof.circleimageview.CircleImageView;

import master.flame.danmaku.ui.widget.DanmakuView;

public abstract class DramaNewPlayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clDanmu;

  @NonNull
  public final ConstraintLayout clTopContent;

  @NonNull
  public final ConstraintLayout clUserImage;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final TextView durationTv;

  @NonNull
  public final ImageView forwardView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBeishu;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivDanmu;

  @NonNull
  public final ImageView ivDingshi;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final CircleImageView ivFour;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final CircleImageView ivOne;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final CircleImageView ivThree;

  @NonNull
  public final CircleImageView ivTwo;

  @NonNull
  public final ImageView nextView;

  @NonNull
  public final ImageView playModeView;

  @NonNull
  public final PlayPauseView playPauseIv;

  @NonNull
  public final ImageView previousView;

  @NonNull
  public final SeekBar progressSb;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final RecyclerView rvSeries;

  @NonNull
  public final SimpleSubtitleView subtitleView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvDingshi;

  @NonNull
  public final TextView tvDownTxt;

  @NonNull
  public final SuperTextView tvImageZ;

  @NonNull
  public final TextView tvLikes;

  @NonNull
  public final TextView tvOpenDanmu;

  @NonNull
  public final SuperTextView tvPb;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final SuperTextView tvUploadQuestion;

  @NonNull
  public final SuperTextView tvUserNum;

  @NonNull
  public final TextView tvWelcome;

  /**
   * Backing field for "click", written only through setClick, which also marks it dirty and
   * schedules a rebind. getClick returns the last value set, even before the bindings have run.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * Parameters follow field order. The subclass passes views by slot in this same order, so adding
   * or removing a view changes both lists. _localFieldCount counts watched observable fields; the
   * subclass passes 0.
   */
  protected DramaNewPlayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backView, ConstraintLayout clBottom, ConstraintLayout clDanmu,
      ConstraintLayout clTopContent, ConstraintLayout clUserImage, DanmakuView danmakuView,
      TextView durationTv, ImageView forwardView, ImageView ivBack, ImageView ivBeishu,
      ImageView ivBg, ImageView ivDanmu, ImageView ivDingshi, ImageView ivDown,
      CircleImageView ivFour, ImageView ivImage, ImageView ivMore, CircleImageView ivOne,
      ImageView ivShare, CircleImageView ivThree, CircleImageView ivTwo, ImageView nextView,
      ImageView playModeView, PlayPauseView playPauseIv, ImageView previousView,
      SeekBar progressSb, TextView progressTv, RecyclerView rvSeries,
      SimpleSubtitleView subtitleView, Toolbar toolbar, TextView tvCollect, TextView tvComment,
      TextView tvCommentNum, TextView tvDingshi, TextView tvDownTxt, SuperTextView tvImageZ,
      TextView tvLikes, TextView tvOpenDanmu, SuperTextView tvPb, TextView tvTitle,
      TextView tvTotal, SuperTextView tvUploadQuestion, SuperTextView tvUserNum,
      TextView tvWelcome) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backView = backView;
    this.clBottom = clBottom;
    this.clDanmu = clDanmu;
    this.clTopContent = clTopContent;
    this.clUserImage = clUserImage;
    this.danmakuView = danmakuView;
    this.durationTv = durationTv;
    this.forwardView = forwardView;
    this.ivBack = ivBack;
    this.ivBeishu = ivBeishu;
    this.ivBg = ivBg;
    this.ivDanmu = ivDanmu;
    this.ivDingshi = ivDingshi;
    this.ivDown = ivDown;
    this.ivFour = ivFour;
    this.ivImage = ivImage;
    this.ivMore = ivMore;
    this.ivOne = ivOne;
    this.ivShare = ivShare;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.nextView = nextView;
    this.playModeView = playModeView;
    this.playPauseIv = playPauseIv;
    this.previousView = previousView;
    this.progressSb = progressSb;
    this.progressTv = progressTv;
    this.rvSeries = rvSeries;
    this.subtitleView = subtitleView;
    this.toolbar = toolbar;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvCommentNum = tvCommentNum;
    this.tvDingshi = tvDingshi;
    this.tvDownTxt = tvDownTxt;
    this.tvImageZ = tvImageZ;
    this.tvLikes = tvLikes;
    this.tvOpenDanmu = tvOpenDanmu;
    this.tvPb = tvPb;
    this.tvTitle = tvTitle;
    this.tvTotal = tvTotal;
    this.tvUploadQuestion = tvUploadQuestion;
    this.tvUserNum = tvUserNum;
    this.tvWelcome = tvWelcome;
  }

  /**
   * Null is accepted. The next bind then detaches the listener from every control.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  /**
   * Uses the default binding component. attachToRoot behaves as it does for LayoutInflater.
   */
  @NonNull
  public static DramaNewPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed straight to inflateInternal. The overloads that are not deprecated
   * supply the default one.
   */
  @Deprecated
  @NonNull
  public static DramaNewPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DramaNewPlayLayoutBinding>inflateInternal(inflater, R.layout.drama_new_play_layout, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and is not attached.
   */
  @NonNull
  public static DramaNewPlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DramaNewPlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DramaNewPlayLayoutBinding>inflateInternal(inflater, R.layout.drama_new_play_layout, null, false, component);
  }

  /**
   * The view must be the root of a drama_new_play_layout inflation.
   */
  public static DramaNewPlayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DramaNewPlayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DramaNewPlayLayoutBinding)bind(component, view, R.layout.drama_new_play_layout);
  }
}
