/*
 * Declares the abstract binding for problem_details_layout: nine final view references and static
 * factories that inflate the layout or wrap an existing view from it, with no bindable variables.
 * Overloads without a component forward to the deprecated ones using DataBindingUtil's default
 * component, and ProblemDetailsLayoutBindingImpl supplies the views through the protected
 * constructor.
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

public abstract class ProblemDetailsLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final RecyclerView rvImg;

  @NonNull
  public final RecyclerView rvReply;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReplyProblem;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores each view argument in the field of the same name; the two RecyclerView and five
   * TextView parameters can be swapped without a compile error, so the order at the call site
   * decides which view each field holds.
   */
  protected ProblemDetailsLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, RecyclerView rvImg, RecyclerView rvReply, Toolbar toolbar,
      TextView tvContent, TextView tvName, TextView tvReplyProblem, TextView tvTime,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.rvImg = rvImg;
    this.rvReply = rvReply;
    this.toolbar = toolbar;
    this.tvContent = tvContent;
    this.tvName = tvName;
    this.tvReplyProblem = tvReplyProblem;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  /**
   * Inflates with no parent and without attaching, so the root view gets no layout parameters from
   * a container.
   */
  @NonNull
  public static ProblemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProblemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProblemDetailsLayoutBinding>inflateInternal(inflater, R.layout.problem_details_layout, null, false, component);
  }

  @NonNull
  public static ProblemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated tree is added to root; when false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProblemDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProblemDetailsLayoutBinding>inflateInternal(inflater, R.layout.problem_details_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ProblemDetailsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProblemDetailsLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from problem_details_layout; the cast narrows the
    // ViewDataBinding result to this type.
    return (ProblemDetailsLayoutBinding)bind(component, view, R.layout.problem_details_layout);
  }
}
