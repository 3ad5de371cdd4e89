package com.ixvolix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixvolix.R;

/**
 * Typed view handles for user_register_layout plus a bindable click listener for the code and
 * submit buttons.
 */
public abstract class UserRegisterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final EditText etRePwd;

  @NonNull
  public final TextView loginAgreement;

  @NonNull
  public final EditText loginCode;

  @NonNull
  public final CheckBox registerCheck;

  @NonNull
  public final TextView registerGet;

  @NonNull
  public final Toolbar toolbar;

  /**
   * One listener shared by the clickable views; set through setClick, applied on the next rebind.
   */
  @Bindable
  protected View.OnClickListener mClick;

  protected UserRegisterLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etEmail, EditText etPwd, EditText etRePwd, TextView loginAgreement, EditText
      loginCode, CheckBox registerCheck, TextView registerGet, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etEmail = etEmail;
    this.etPwd = etPwd;
    this.etRePwd = etRePwd;
    this.loginAgreement = loginAgreement;
    this.loginCode = loginCode;
    this.registerCheck = registerCheck;
    this.registerGet = registerGet;
    this.toolbar = toolbar;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }

  @NonNull
  public static UserRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserRegisterLayoutBinding>inflateInternal(inflater, R.layout.user_register_layout, root, attachToRoot, component);
  }

  @NonNull
  public static UserRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserRegisterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<UserRegisterLayoutBinding>inflateInternal(inflater, R.layout.user_register_layout, null, false, component);
  }

  public static UserRegisterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserRegisterLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (UserRegisterLayoutBinding)bind(component, view, R.layout.user_register_layout);
  }
}
