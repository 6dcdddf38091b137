/*
 * Binds the home map screen, whose root is a drawer, to typed fields for its loader, map view,
 * error text, fit button, legend drawer with its toggle, button and recycler, and a text view.
 * inflate builds the layout and hands it to bind; bind can also be called on a view inflated
 * elsewhere. bind checks each required child in a fixed order and throws for the first missing
 * one, so a returned instance always has every field filled. Nothing besides these view references
 * is stored.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ds.merchant.R;
import com.ds.merchant.maps.GmapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Fields are final and assigned once by the private constructor; the only way to get an instance
 * is through inflate or bind.
 */
public final class MerchantAcqFragmentHomeMapBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CircularProgressIndicator homeMapLoader;

  @NonNull
  public final GmapView map;

  /**
   * Refers to the same object as rootView: bind casts the root view and passes it for both
   * arguments.
   */
  @NonNull
  public final DrawerLayout mapDrawerLayout;

  @NonNull
  public final TextView mapError;

  @NonNull
  public final ImageView mapFit;

  @NonNull
  public final ImageView mapLegendBtn;

  @NonNull
  public final NavigationView mapLegendDrawer;

  @NonNull
  public final RecyclerView mapLegendRecycler;

  @NonNull
  public final MaterialButton mapLegendToggle;

  @NonNull
  public final TextView textView3;

  private MerchantAcqFragmentHomeMapBinding(@NonNull DrawerLayout rootView,
      @NonNull CircularProgressIndicator homeMapLoader, @NonNull GmapView map,
      @NonNull DrawerLayout mapDrawerLayout, @NonNull TextView mapError, @NonNull ImageView mapFit,
      @NonNull ImageView mapLegendBtn, @NonNull NavigationView mapLegendDrawer,
      @NonNull RecyclerView mapLegendRecycler, @NonNull MaterialButton mapLegendToggle,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.homeMapLoader = homeMapLoader;
    this.map = map;
    this.mapDrawerLayout = mapDrawerLayout;
    this.mapError = mapError;
    this.mapFit = mapFit;
    this.mapLegendBtn = mapLegendBtn;
    this.mapLegendDrawer = mapLegendDrawer;
    this.mapLegendRecycler = mapLegendRecycler;
    this.mapLegendToggle = mapLegendToggle;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantAcqFragmentHomeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, so the root can get layout parameters from parent,
   * then adds it only when attachToParent is true. In that case parent must not be null, or
   * addView throws NullPointerException.
   */
  @NonNull
  public static MerchantAcqFragmentHomeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_acq_fragment_home_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantAcqFragmentHomeMapBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, when one fails, the error below reports the id that was
    // being searched, not an earlier one.
    int id;
    // Every null check breaks out of this labeled block. Success returns from inside it, so
    // reaching the code after it always means a view is missing.
    missingId: {
      id = R.id.home_map_loader;
      CircularProgressIndicator homeMapLoader = ViewBindings.findChildViewById(rootView, id);
      if (homeMapLoader == null) {
        break missingId;
      }

      id = R.id.map;
      GmapView map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      // No lookup for the drawer: the root view is cast. A root of another type throws
      // ClassCastException here, after the loader and map lookups have already succeeded.
      DrawerLayout mapDrawerLayout = (DrawerLayout) rootView;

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

      id = R.id.map_legend_btn;
      ImageView mapLegendBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapLegendBtn == null) {
        break missingId;
      }

      id = R.id.map_legend_drawer;
      NavigationView mapLegendDrawer = ViewBindings.findChildViewById(rootView, id);
      if (mapLegendDrawer == null) {
        break missingId;
      }

      id = R.id.map_legend_recycler;
      RecyclerView mapLegendRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mapLegendRecycler == null) {
        break missingId;
      }

      id = R.id.map_legend_toggle;
      MaterialButton mapLegendToggle = ViewBindings.findChildViewById(rootView, id);
      if (mapLegendToggle == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new MerchantAcqFragmentHomeMapBinding((DrawerLayout) rootView, homeMapLoader, map,
          mapDrawerLayout, mapError, mapFit, mapLegendBtn, mapLegendDrawer, mapLegendRecycler,
          mapLegendToggle, textView3);
    }
    // The id is turned into its full resource name, for example package:id/map_fit when the fit
    // button is absent, so the exception names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
