/*
 * Holds typed references to a bottom sheet's views, plus the variables its layout binds: a
 * MerchantResp.Data, four MerchantAdapter callbacks and two boolean flags. Getters return the
 * stored protected fields. Setters are abstract and are supplied by a concrete subclass. Every
 * static inflate and bind overload ends in ViewDataBinding's inflateInternal or bind with the
 * merchant_acq_dialog_bottom_sheet_map layout id. The overloads without a component use
 * DataBindingUtil's default component.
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
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.home.MerchantAdapter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public abstract class MerchantAcqDialogBottomSheetMapBinding extends ViewDataBinding {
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
  public final TextView merAddress;

  @NonNull
  public final MaterialButton merCall;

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

  /**
   * The bindable fields are protected so a subclass setter can write them, while the getters below
   * only read them.
   */
  @Bindable
  protected MerchantResp.Data mMerchant;

  @Bindable
  protected MerchantAdapter.OnRemoveSnakeCase mRemoveSnakeListener;

  @Bindable
  protected MerchantAdapter.OnDistance mDistanceListener;

  @Bindable
  protected MerchantAdapter.OnClickListener mOnCallListener;

  @Bindable
  protected MerchantAdapter.OnClickListener mOnNavListener;

  @Bindable
  protected boolean mIsSaveLoading;

  @Bindable
  protected boolean mIsSaved;

  /**
   * Stores each view handed over by the subclass. _localFieldCount goes to ViewDataBinding, which
   * uses it to size its tracking of observable fields.
   */
  protected MerchantAcqDialogBottomSheetMapBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChipGroup chipGroup, Chip chipOnboarded, Chip chipRejected,
      Chip chipVisited, View divider, TextView merAddress, MaterialButton merCall, TextView merDist,
      TextView merName, MaterialButton merNavigate, TextView merRejectReason, MaterialButton merSave,
      CircularProgressIndicator merSaveLoader, TextView merStatus, TextView merType,
      TextView merVisitReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.chipOnboarded = chipOnboarded;
    this.chipRejected = chipRejected;
    this.chipVisited = chipVisited;
    this.divider = divider;
    this.merAddress = merAddress;
    this.merCall = merCall;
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
   * Implemented by a subclass. getMerchant only returns mMerchant, which is null until a subclass
   * stores a value.
   */
  public abstract void setMerchant(@Nullable MerchantResp.Data merchant);

  @Nullable
  public MerchantResp.Data getMerchant() {
    return mMerchant;
  }

  /**
   * Like the other object-typed variables, the getter returns null until the matching setter has
   * stored a listener.
   */
  public abstract void setRemoveSnakeListener(
      @Nullable MerchantAdapter.OnRemoveSnakeCase removeSnakeListener);

  @Nullable
  public MerchantAdapter.OnRemoveSnakeCase getRemoveSnakeListener() {
    return mRemoveSnakeListener;
  }

  public abstract void setDistanceListener(@Nullable MerchantAdapter.OnDistance distanceListener);

  @Nullable
  public MerchantAdapter.OnDistance getDistanceListener() {
    return mDistanceListener;
  }

  public abstract void setOnCallListener(@Nullable MerchantAdapter.OnClickListener onCallListener);

  @Nullable
  public MerchantAdapter.OnClickListener getOnCallListener() {
    return mOnCallListener;
  }

  public abstract void setOnNavListener(@Nullable MerchantAdapter.OnClickListener onNavListener);

  @Nullable
  public MerchantAdapter.OnClickListener getOnNavListener() {
    return mOnNavListener;
  }

  /**
   * The two boolean getters return false until a setter has stored a value, because their fields
   * are primitive.
   */
  public abstract void setIsSaveLoading(boolean isSaveLoading);

  public boolean getIsSaveLoading() {
    return mIsSaveLoading;
  }

  public abstract void setIsSaved(boolean isSaved);

  public boolean getIsSaved() {
    return mIsSaved;
  }

  /**
   * Forwards to the four-argument overload with DataBindingUtil's default component, so callers
   * need not supply one.
   */
  @NonNull
  public static MerchantAcqDialogBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload with an explicit component. inflateInternal inflates the bottom sheet
   * layout into root when attachToRoot is true, and returns the binding typed as this class.
   */
  @NonNull
  @Deprecated
  public static MerchantAcqDialogBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MerchantAcqDialogBottomSheetMapBinding>inflateInternal(inflater, R.layout.merchant_acq_dialog_bottom_sheet_map, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the new view is not attached anywhere.
   */
  @NonNull
  public static MerchantAcqDialogBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that passes a null root and false for attaching, so the result is always
   * detached.
   */
  @NonNull
  @Deprecated
  public static MerchantAcqDialogBottomSheetMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MerchantAcqDialogBottomSheetMapBinding>inflateInternal(inflater, R.layout.merchant_acq_dialog_bottom_sheet_map, null, false, component);
  }

  /**
   * Binds a view already inflated from this layout, using the default component.
   */
  @NonNull
  public static MerchantAcqDialogBottomSheetMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantAcqDialogBottomSheetMapBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the view having been inflated from the bottom sheet layout id passed
    // here.
    return (MerchantAcqDialogBottomSheetMapBinding)bind(component, view, R.layout.merchant_acq_dialog_bottom_sheet_map);
  }
}
