/*
 * Binds the home list screen, whose root is a drawer, to typed fields for its loader, error text,
 * legend drawer with its toggle, button and recycler, and the main list recycler. Callers either
 * inflate and bind in one step or call bind on a view inflated elsewhere, and both paths end in
 * bind. bind looks up each required child by id and fails on the first one absent, so an instance
 * exists only when every view was found. The object keeps only these view references and no other
 * state.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Each public field is set once in the constructor and is never null, because bind builds an
 * instance only after every lookup has succeeded.
 */
public final class MerchantAcqFragmentHomeListBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final CircularProgressIndicator homeListLoader;

  @NonNull
  public final TextView listError;

  @NonNull
  public final NavigationView listLegendDrawer;

  /**
   * Holds the same DrawerLayout object as rootView, since bind casts the root view and passes that
   * one object for both.
   */
  @NonNull
  public final DrawerLayout mapDrawerLayout;

  @NonNull
  public final ImageView mapLegendBtn;

  @NonNull
  public final RecyclerView mapLegendRecycler;

  @NonNull
  public final MaterialButton mapLegendToggle;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView textView3;

  private MerchantAcqFragmentHomeListBinding(@NonNull DrawerLayout rootView,
      @NonNull CircularProgressIndicator homeListLoader, @NonNull TextView listError,
      @NonNull NavigationView listLegendDrawer, @NonNull DrawerLayout mapDrawerLayout,
      @NonNull ImageView mapLegendBtn, @NonNull RecyclerView mapLegendRecycler,
      @NonNull MaterialButton mapLegendToggle, @NonNull RecyclerView recycler,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.homeListLoader = homeListLoader;
    this.listError = listError;
    this.listLegendDrawer = listLegendDrawer;
    this.mapDrawerLayout = mapDrawerLayout;
    this.mapLegendBtn = mapLegendBtn;
    this.mapLegendRecycler = mapLegendRecycler;
    this.mapLegendToggle = mapLegendToggle;
    this.recycler = recycler;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantAcqFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater with attach set to false, so the root can take layout parameters
   * suited to parent without being added yet. It is added by hand only when attachToParent is
   * true, and parent must then be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static MerchantAcqFragmentHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_acq_fragment_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantAcqFragmentHomeListBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so the code after the labeled block can
    // name exactly the view that failed.
    int id;
    // A failed lookup breaks out of this block instead of returning. The block ends in a return,
    // so the code below it runs only when a view is missing.
    missingId: {
      id = R.id.home_list_loader;
      CircularProgressIndicator homeListLoader = ViewBindings.findChildViewById(rootView, id);
      if (homeListLoader == null) {
        break missingId;
      }

      id = R.id.list_error;
      TextView listError = ViewBindings.findChildViewById(rootView, id);
      if (listError == null) {
        break missingId;
      }

      id = R.id.list_legend_drawer;
      NavigationView listLegendDrawer = ViewBindings.findChildViewById(rootView, id);
      if (listLegendDrawer == null) {
        break missingId;
      }

      // The drawer is not looked up: the root itself is cast, so a root that is not a DrawerLayout
      // throws ClassCastException here, after the first three lookups have passed.
      DrawerLayout mapDrawerLayout = (DrawerLayout) rootView;

      id = R.id.map_legend_btn;
      ImageView mapLegendBtn = ViewBindings.findChildViewById(rootView, id);
      if (mapLegendBtn == null) {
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

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new MerchantAcqFragmentHomeListBinding((DrawerLayout) rootView, homeListLoader,
          listError, listLegendDrawer, mapDrawerLayout, mapLegendBtn, mapLegendRecycler,
          mapLegendToggle, recycler, textView3);
    }
    // getResourceName turns the failed id into package:type/entry form, so a missing recycler
    // gives a message ending in its id/recycler name and shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
