/*
 * Holds the cluster search screen's views and its bindable isDisabled flag, and offers the static
 * entry points that build the concrete binding. The inflate overloads all end in inflateInternal
 * with this layout id. bind passes the view to the data binding mapper, which checks its tag
 * first. Only the subclass writes the flag, and getIsDisabled returns whatever it last stored.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ds.merchant.R;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

/**
 * Data binding base for the cluster search screen: the search bar and the radius chips.
 * isDisabled turns them off while clusters load.
 */
public abstract class MerchantAcqFragmentHomeClusterBinding extends ViewDataBinding {
  /**
   * The group itself is not bound; only the three chips inside it follow isDisabled.
   */
  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipRadiusHalf;

  @NonNull
  public final Chip chipRadiusOne;

  @NonNull
  public final Chip chipRadiusTwo;

  @NonNull
  public final PersistentSearchView search;

  /**
   * Stays false until setIsDisabled runs, so the first bind leaves the chips and the search bar
   * enabled.
   */
  @Bindable
  protected boolean mIsDisabled;

  protected MerchantAcqFragmentHomeClusterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ChipGroup chipGroup, Chip chipRadiusHalf, Chip chipRadiusOne,
      Chip chipRadiusTwo, PersistentSearchView search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chipGroup = chipGroup;
    this.chipRadiusHalf = chipRadiusHalf;
    this.chipRadiusOne = chipRadiusOne;
    this.chipRadiusTwo = chipRadiusTwo;
    this.search = search;
  }

  public abstract void setIsDisabled(boolean isDisabled);

  public boolean getIsDisabled() {
    return mIsDisabled;
  }

  @NonNull
  public static MerchantAcqFragmentHomeClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the component set as DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantAcqFragmentHomeClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MerchantAcqFragmentHomeClusterBinding>inflateInternal(inflater, R.layout.merchant_acq_fragment_home_cluster, root, attachToRoot, component);
  }

  @NonNull
  public static MerchantAcqFragmentHomeClusterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantAcqFragmentHomeClusterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the caller places the returned root.
    return ViewDataBinding.<MerchantAcqFragmentHomeClusterBinding>inflateInternal(inflater, R.layout.merchant_acq_fragment_home_cluster, null, false, component);
  }

  @NonNull
  public static MerchantAcqFragmentHomeClusterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MerchantAcqFragmentHomeClusterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the mapper either returns the binding built for this layout or throws
    // when the view's tag names another layout.
    return (MerchantAcqFragmentHomeClusterBinding)bind(component, view, R.layout.merchant_acq_fragment_home_cluster);
  }
}
