/*
 * Declares the data-binding contract for the merchant_acq_activity_login layout. It holds final
 * references to the login button, the phone and OTP fields, the loader and the message views,
 * along with bindable state and two click handlers. The setters are abstract, so a concrete
 * subclass stores each value and refreshes the bound views, while the getters here just return the
 * protected fields. Every static inflate and bind method goes through DataBinding, using the
 * default component unless one is given.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.merchant.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class MerchantAcqActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonLogin;

  @NonNull
  public final TextView loginError;

  @NonNull
  public final CircularProgressIndicator loginLoader;

  @NonNull
  public final TextView loginNoOtp;

  @NonNull
  public final TextInputLayout loginNumber;

  @NonNull
  public final TextInputEditText loginNumberText;

  @NonNull
  public final TextInputLayout loginOtp;

  @NonNull
  public final TextInputEditText loginOtpText;

  /**
   * Bindable state lives in these protected fields, which the subclass setters write and the
   * getters below read.
   */
  @Bindable
  protected boolean mIsOtpSent;

  @Bindable
  protected boolean mIsLoading;

  @Bindable
  protected String mError;

  @Bindable
  protected boolean mShowNoOtp;

  /**
   * Both listeners are nullable according to their setters, so their getters may return null.
   */
  @Bindable
  protected View.OnClickListener mOnButtonClick;

  @Bindable
  protected View.OnClickListener mOnNoOtp;

  protected MerchantAcqActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonLogin, TextView loginError, CircularProgressIndicator loginLoader,
      TextView loginNoOtp, TextInputLayout loginNumber, TextInputEditText loginNumberText,
      TextInputLayout loginOtp, TextInputEditText loginOtpText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonLogin = buttonLogin;
    this.loginError = loginError;
    this.loginLoader = loginLoader;
    this.loginNoOtp = loginNoOtp;
    this.loginNumber = loginNumber;
    this.loginNumberText = loginNumberText;
    this.loginOtp = loginOtp;
    this.loginOtpText = loginOtpText;
  }

  /**
   * Abstract so that the concrete binding can record the value and schedule a rebind of the views
   * that depend on it.
   */
  public abstract void setIsOtpSent(boolean isOtpSent);

  public boolean getIsOtpSent() {
    return mIsOtpSent;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  public abstract void setError(@Nullable String error);

  public String getError() {
    return mError;
  }

  public abstract void setShowNoOtp(boolean showNoOtp);

  public boolean getShowNoOtp() {
    return mShowNoOtp;
  }

  public abstract void setOnButtonClick(@Nullable View.OnClickListener onButtonClick);

  public View.OnClickListener getOnButtonClick() {
    return mOnButtonClick;
  }

  public abstract void setOnNoOtp(@Nullable View.OnClickListener onNoOtp);

  public View.OnClickListener getOnNoOtp() {
    return mOnNoOtp;
  }

  @NonNull
  public static MerchantAcqActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using DataBindingUtil's default component when inflating with a possible parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MerchantAcqActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, attaching it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<MerchantAcqActivityLoginBinding>inflateInternal(inflater, R.layout.merchant_acq_activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static MerchantAcqActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MerchantAcqActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<MerchantAcqActivityLoginBinding>inflateInternal(inflater, R.layout.merchant_acq_activity_login, null, false, component);
  }

  @NonNull
  public static MerchantAcqActivityLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MerchantAcqActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding for this layout id on a view that is already inflated,
    // and the cast expects that view to come from merchant_acq_activity_login.
    return (MerchantAcqActivityLoginBinding)bind(component, view, R.layout.merchant_acq_activity_login);
  }
}
