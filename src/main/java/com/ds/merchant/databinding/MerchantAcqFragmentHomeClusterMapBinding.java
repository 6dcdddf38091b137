/*
 * Finds the cluster map screen's four child views under a FrameLayout root and holds references to
 * them. Unlike the data binding classes, it keeps no flags and never updates any view; it only
 * looks the views up once. Both inflate forms end in bind, which throws as soon as any of the four
 * views is absent.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ds.merchant.R;
import com.ds.merchant.maps.GmapViewC;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding for the cluster map: the map, its loader, its error text and the fit button.
 */
public final class MerchantAcqFragmentHomeClusterMapBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CircularProgressIndicator homeMapLoader;

  @NonNull
  public final GmapViewC map;

  @NonNull
  public final TextView mapError;

  @NonNull
  public final ImageView mapFit;

  private MerchantAcqFragmentHomeClusterMapBinding(@NonNull FrameLayout rootView,
      @NonNull CircularProgressIndicator homeMapLoader, @NonNull GmapViewC map,
      @NonNull TextView mapError, @NonNull ImageView mapFit) {
    this.rootView = rootView;
    this.homeMapLoader = homeMapLoader;
    this.map = map;
    this.mapError = mapError;
    this.mapFit = mapFit;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantAcqFragmentHomeClusterMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantAcqFragmentHomeClusterMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and, when asked, added by hand, so bind receives the
    // layout's own root. attachToParent set to true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.merchant_acq_fragment_home_cluster_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantAcqFragmentHomeClusterMapBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id looked up last, so breaking out lets the code below name exactly the
    // first missing view. Lookups stop at the first miss, in the order loader, map, error text,
    // fit button.
    missingId: {
      id = R.id.home_map_loader;
      CircularProgressIndicator homeMapLoader = ViewBindings.findChildViewById(rootView, id);
      if (homeMapLoader == null) {
        break missingId;
      }

      id = R.id.map;
      GmapViewC map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.map_error;
      TextView mapError = ViewBindings.findChildViewById(rootView, id);
      if (mapError == null) {
        break missingId;
      }

      id = R.id.map_fit;
      ImageView mapFit = ViewBindings.findChildViewById(rootView, id);
      if (mapFit == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout; any other root type throws
      // ClassCastException.
      return new MerchantAcqFragmentHomeClusterMapBinding((FrameLayout) rootView, homeMapLoader, map,
          mapError, mapFit);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
