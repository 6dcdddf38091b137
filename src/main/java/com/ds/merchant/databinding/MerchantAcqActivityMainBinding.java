/*
 * Wraps the main activity's DrawerLayout root and gives typed access to its toolbar, fragment
 * container and navigation drawer. inflate builds the view tree and passes it to bind. bind looks
 * up each required child by id and throws with that id's resource name if any lookup returns null.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ds.merchant.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.navigation.NavigationView;

public final class MerchantAcqActivityMainBinding implements ViewBinding {

  @NonNull private final DrawerLayout rootView;

  @NonNull public final MaterialToolbar appBar;

  /**
   * This is the same object as rootView, because bind casts the root to DrawerLayout for both
   * fields.
   */
  @NonNull public final DrawerLayout drawerLayout;

  @NonNull public final FragmentContainerView mainNavFragment;

  @NonNull public final NavigationView navDrawer;

  private MerchantAcqActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialToolbar appBar, @NonNull DrawerLayout drawerLayout,
      @NonNull FragmentContainerView mainNavFragment, @NonNull NavigationView navDrawer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.drawerLayout = drawerLayout;
    this.mainNavFragment = mainNavFragment;
    this.navDrawer = navDrawer;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantAcqActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root itself, so bind always receives the
   * layout's own root. attachToParent true with a null parent throws NullPointerException at
   * addView.
   */
  @NonNull
  public static MerchantAcqActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_acq_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantAcqActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a break out of this labeled block tells the code after
    // it which view was missing.
    missingId: {
      id = R.id.app_bar;
      MaterialToolbar appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a DrawerLayout.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.main_nav_fragment;
      FragmentContainerView mainNavFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainNavFragment == null) {
        break missingId;
      }

      id = R.id.nav_drawer;
      NavigationView navDrawer = ViewBindings.findChildViewById(rootView, id);
      if (navDrawer == null) {
        break missingId;
      }

      return new MerchantAcqActivityMainBinding((DrawerLayout) rootView, appBar, drawerLayout,
          mainNavFragment, navDrawer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
