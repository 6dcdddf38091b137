/*
 * Holds the views and bound variables of one merchant list item. Unlike the plain view bindings
 * above, it extends ViewDataBinding: the @Bindable fields hold the values the layout's binding
 * expressions use, namely the merchant data, saved and save-loading flags, the call, navigate and
 * save click listeners, and distance and snake-case helpers from the adapter. Setters are abstract
 * and supplied by a concrete subclass, while the getters here just return the stored field. Every
 * inflate and bind overload goes through ViewDataBinding with this layout id and DataBindingUtil's
 * default component unless the caller passes another.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.merchant.R;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.home.MerchantAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Abstract, so instances come only from inflate or bind, which return the concrete subclass that
 * the data binding library registers for this layout.
 */
public abstract class MerchantAcqItemMerchantBinding extends ViewDataBinding {
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipOnboarded;

  @NonNull
  public final Chip chipRejected;

  @NonNull
  public final Chip chipVisited;

  @NonNull
  public final View divider;

  @NonNull
  public final MaterialButton merCall;

  @NonNull
  public final ConstraintLayout merConstraint;

  @NonNull
  public final TextView merDist;

  @NonNull
  public final TextView merName;

  @NonNull
  public final MaterialButton merNavigate;

  @NonNull
  public final TextView merRejectReason;

  @NonNull
  public final MaterialButton merSave;

  @NonNull
  public final CircularProgressIndicator merSaveLoader;

  @NonNull
  public final TextView merStatus;

  @NonNull
  public final TextView merType;

  @NonNull
  public final TextView merVisitReason;

  @Bindable
  protected MerchantAdapter.OnDistance mDistanceListener;

  @Bindable
  protected boolean mIsSaveLoading;

  @Bindable
  protected boolean mIsSaved;

  @Bindable
  protected MerchantResp.Data mMerchant;

  @Bindable
  protected MerchantAdapter.OnClickListener mOnCallListener;

  @Bindable
  protected MerchantAdapter.OnClickListener mOnNavListener;

  @Bindable
  protected MerchantAdapter.OnClickListener mOnSaveListener;

  @Bindable
  protected MerchantAdapter.OnRemoveSnakeCase mRemoveSnakeListener;

  /**
   * _bindingComponent and _localFieldCount are passed to ViewDataBinding unchanged; the count
   * tells it how many observable locals to track. The view arguments are stored as given, one
   * field each.
   */
  protected MerchantAcqItemMerchantBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChipGroup chipGroup, Chip chipOnboarded, Chip chipRejected,
      Chip chipVisited, View divider, MaterialButton merCall, ConstraintLayout merConstraint,
      TextView merDist, TextView merName, MaterialButton merNavigate, TextView merRejectReason,
      MaterialButton merSave, CircularProgressIndicator merSaveLoader, TextView merStatus,
      TextView merType, TextView merVisitReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.chipOnboarded = chipOnboarded;
    this.chipRejected = chipRejected;
    this.chipVisited = chipVisited;
    this.divider = divider;
    this.merCall = merCall;
    this.merConstraint = merConstraint;
    this.merDist = merDist;
    this.merName = merName;
    this.merNavigate = merNavigate;
    this.merRejectReason = merRejectReason;
    this.merSave = merSave;
    this.merSaveLoader = merSaveLoader;
    this.merStatus = merStatus;
    this.merType = merType;
    this.merVisitReason = merVisitReason;
  }

  /**
   * Declared abstract: how a new value reaches the views, and when, is decided by the subclass,
   * not here.
   */
  public abstract void setDistanceListener(@Nullable MerchantAdapter.OnDistance distanceListener);

  @Nullable
  public MerchantResp.Data getMerchant() {
    return mMerchant;
  }

  public abstract void setRemoveSnakeListener(
      @Nullable MerchantAdapter.OnRemoveSnakeCase removeSnakeListener);

  @Nullable
  public MerchantAdapter.OnRemoveSnakeCase getRemoveSnakeListener() {
    return mRemoveSnakeListener;
  }

  @Nullable
  public MerchantAdapter.OnDistance getDistanceListener() {
    return mDistanceListener;
  }

  @Nullable
  public MerchantAdapter.OnClickListener getOnCallListener() {
    return mOnCallListener;
  }

  @Nullable
  public MerchantAdapter.OnClickListener getOnNavListener() {
    return mOnNavListener;
  }

  @Nullable
  public MerchantAdapter.OnClickListener getOnSaveListener() {
    return mOnSaveListener;
  }

  /**
   * Returns the stored flag; it is false until setIsSaveLoading is called with true.
   */
  public boolean getIsSaveLoading() {
    return mIsSaveLoading;
  }

  public boolean getIsSaved() {
    return mIsSaved;
  }

  /**
   * Non-deprecated form: it supplies DataBindingUtil.getDefaultComponent() so callers need not
   * pass a binding component.
   */
  @NonNull
  public static MerchantAcqItemMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * inflateInternal inflates this layout and binds it, attaching to root only when attachToRoot is
   * true, as LayoutInflater does.
   */
  @Deprecated
  @NonNull
  public static MerchantAcqItemMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MerchantAcqItemMerchantBinding>inflateInternal(inflater, R.layout.merchant_acq_item_merchant, root, attachToRoot, component);
  }

  @NonNull
  public static MerchantAcqItemMerchantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MerchantAcqItemMerchantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the root gets no layout parameters from a parent, and the
    // caller must add it to a parent itself.
    return ViewDataBinding.<MerchantAcqItemMerchantBinding>inflateInternal(inflater, R.layout.merchant_acq_item_merchant, null, false, component);
  }

  /**
   * Unlike the inflate overloads, this is not marked NonNull; it delegates with the default
   * component.
   */
  public static MerchantAcqItemMerchantBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MerchantAcqItemMerchantBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind is given this layout id, and its result is cast to this type. The view
    // must have been inflated from merchant_acq_item_merchant for the cast to hold.
    return (MerchantAcqItemMerchantBinding)bind(component, view, R.layout.merchant_acq_item_merchant);
  }

  /**
   * Stores the merchant whose data the item's binding expressions read; null is allowed, as the
   * annotation shows.
   */
  public abstract void setMerchant(@Nullable MerchantResp.Data merchant);

  public abstract void setOnCallListener(@Nullable MerchantAdapter.OnClickListener onCallListener);

  public abstract void setOnNavListener(@Nullable MerchantAdapter.OnClickListener onNavListener);

  public abstract void setOnSaveListener(@Nullable MerchantAdapter.OnClickListener onSaveListener);

  /**
   * Controls the save-in-progress state that expressions can use for merSaveLoader and merSave; it
   * is set separately from setIsSaved.
   */
  public abstract void setIsSaveLoading(boolean isSaveLoading);

  public abstract void setIsSaved(boolean isSaved);
}
