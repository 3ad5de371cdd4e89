/*
 * Holds typed references to the views of login_layout and one bindable click listener, and offers
 * static ways to create the binding. The inflate overloads inflate R.layout.login_layout through
 * ViewDataBinding, and the bind overloads attach to a view already inflated from it; each casts
 * the library's result to this type. A subclass's constructor passes every view to the constructor
 * here, which stores each one once. setClick is abstract so that the subclass can mark the
 * listener dirty and schedule the views to be updated; getClick only reads the stored field.
 */
package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.ixvolix.R;

/**
 * Typed view handles for login_layout plus a bindable click listener for tabs, code, eye icons,
 * login and QQ / WeChat.
 */
public abstract class LoginLayoutBinding extends ViewDataBinding {
  /**
   * Every view field is final and is filled once by the constructor; the subclass decides which
   * found view goes to which field.
   */
  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final LinearLayout clQuick;

  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etRePwd;

  @NonNull
  public final ImageView ivCheckPwd;

  @NonNull
  public final ImageView ivCheckRePwd;

  @NonNull
  public final TextView loginAgreement;

  @NonNull
  public final CheckBox loginCheck;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View tvCodeLine;

  @NonNull
  public final TextView tvCodeTitle;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final SuperTextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final View tvPwdLine;

  @NonNull
  public final TextView tvPwdTitle;

  @NonNull
  public final View tvRegisterLine;

  @NonNull
  public final TextView tvRegisterTips;

  @NonNull
  public final TextView tvRegisterTitle;

  /**
   * One listener shared by the clickable views; set through setClick, applied on the next rebind.
   */
  @Bindable
  protected View.OnClickListener mClick;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged before the views are stored in the
   * fields of the same name.
   */
  protected LoginLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCode, ConstraintLayout clPwd, LinearLayout clQuick, EditText etAccount,
      EditText etCode, EditText etPwd, EditText etRePwd, ImageView ivCheckPwd, ImageView
      ivCheckRePwd, TextView loginAgreement, CheckBox loginCheck, Toolbar toolbar, View tvCodeLine,
      TextView tvCodeTitle, TextView tvForgetPwd, SuperTextView tvGetCode, TextView tvLogin, View
      tvPwdLine, TextView tvPwdTitle, View tvRegisterLine, TextView tvRegisterTips, TextView
      tvRegisterTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCode = clCode;
    this.clPwd = clPwd;
    this.clQuick = clQuick;
    this.etAccount = etAccount;
    this.etCode = etCode;
    this.etPwd = etPwd;
    this.etRePwd = etRePwd;
    this.ivCheckPwd = ivCheckPwd;
    this.ivCheckRePwd = ivCheckRePwd;
    this.loginAgreement = loginAgreement;
    this.loginCheck = loginCheck;
    this.toolbar = toolbar;
    this.tvCodeLine = tvCodeLine;
    this.tvCodeTitle = tvCodeTitle;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvPwdLine = tvPwdLine;
    this.tvPwdTitle = tvPwdTitle;
    this.tvRegisterLine = tvRegisterLine;
    this.tvRegisterTips = tvRegisterTips;
    this.tvRegisterTitle = tvRegisterTitle;
  }

  /**
   * Implementations store the listener and request a rebind; the views only pick it up when the
   * bindings next execute.
   */
  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    // Returns what setClick last stored, which may not be on the views yet if the rebind has not
    // run.
    return mClick;
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters, as LayoutInflater does.
    return ViewDataBinding.<LoginLayoutBinding>inflateInternal(inflater, R.layout.login_layout, root, attachToRoot, component);
  }

  @NonNull
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is not attached and gets no layout
    // parameters from a parent; the caller adds it.
    return ViewDataBinding.<LoginLayoutBinding>inflateInternal(inflater, R.layout.login_layout, null, false, component);
  }

  public static LoginLayoutBinding bind(@NonNull View view) {
    // For a view already inflated from login_layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the login_layout id and casts the result to this
    // type.
    return (LoginLayoutBinding)bind(component, view, R.layout.login_layout);
  }
}
