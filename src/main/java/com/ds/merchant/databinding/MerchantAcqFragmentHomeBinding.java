/*
 * Holds the merchant screen's view references and its single bindable flag, and offers the static
 * ways to get an instance. Every inflate overload ends in inflateInternal with this layout id.
 * bind goes through the data binding mapper, so callers receive the concrete subclass that the
 * mapper builds. The subclass supplies setIsDisabled; this class only stores the value and returns
 * it.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.ds.merchant.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

/**
 * Data binding base for a cluster's merchant screen: the search bar, the list/map switch and the
 * inner navigation host. isDisabled turns the search and the switch off while merchants load.
 */
public abstract class MerchantAcqFragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView homeNavFragment;

  @NonNull
  public final PersistentSearchView search;

  @NonNull
  public final LinearLayout switchHolder;

  @NonNull
  public final SwitchMaterial switchMaterial;

  /**
   * Only the subclass setter writes this. It stays false until set, which leaves the views enabled
   * on the first pass.
   */
  @Bindable
  protected boolean mIsDisabled;

  protected MerchantAcqFragmentHomeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView homeNavFragment, PersistentSearchView search,
      LinearLayout switchHolder, SwitchMaterial switchMaterial) {
    super(_bindingComponent, _root, _localFieldCount);
    this.homeNavFragment = homeNavFragment;
    this.search = search;
    this.switchHolder = switchHolder;
    this.switchMaterial = switchMaterial;
  }

  public abstract void setIsDisabled(boolean isDisabled);

  public boolean getIsDisabled() {
    return mIsDisabled;
  }

  @NonNull
  public static MerchantAcqFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantAcqFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is null, attachToRoot is ignored and no parent layout params are applied.
    return ViewDataBinding.<MerchantAcqFragmentHomeBinding>inflateInternal(inflater, R.layout.merchant_acq_fragment_home, root, attachToRoot, component);
  }

  @NonNull
  public static MerchantAcqFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantAcqFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the caller must place the
    // returned root itself.
    return ViewDataBinding.<MerchantAcqFragmentHomeBinding>inflateInternal(inflater, R.layout.merchant_acq_fragment_home, null, false, component);
  }

  @NonNull
  public static MerchantAcqFragmentHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantAcqFragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The mapper checks the view's tag against this layout and throws IllegalArgumentException for
    // a view inflated from any other layout.
    return (MerchantAcqFragmentHomeBinding)bind(component, view, R.layout.merchant_acq_fragment_home);
  }
}
