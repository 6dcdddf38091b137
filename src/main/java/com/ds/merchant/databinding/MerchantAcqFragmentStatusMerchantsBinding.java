/*
 * Binds a layout whose whole content is a single ViewPager and exposes it as pager. There are no
 * child lookups: bind only checks for null and casts the root.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.ds.merchant.R;

public final class MerchantAcqFragmentStatusMerchantsBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  /**
   * Same object as rootView, because bind passes the one cast view for both.
   */
  @NonNull
  public final ViewPager pager;

  private MerchantAcqFragmentStatusMerchantsBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantAcqFragmentStatusMerchantsBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since the root is added with parent.addView.
   */
  @NonNull
  public static MerchantAcqFragmentStatusMerchantsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_acq_fragment_status_merchants, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantAcqFragmentStatusMerchantsBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView, before the cast. A root that is not a
    // ViewPager fails the cast instead, with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ViewPager viewPager = (ViewPager) rootView;

    return new MerchantAcqFragmentStatusMerchantsBinding((ViewPager) rootView, viewPager);
  }
}
