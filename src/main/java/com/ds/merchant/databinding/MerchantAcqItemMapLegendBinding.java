/*
 * Binds one row of the map legend: a constraint layout holding an icon image and a type label.
 * inflate builds the row and passes it to bind; bind can also take a view inflated elsewhere, such
 * as in a list adapter. bind looks up both children and throws NullPointerException naming the
 * first one missing.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ds.merchant.R;

public final class MerchantAcqItemMapLegendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView type;

  private MerchantAcqItemMapLegendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull TextView type) {
    this.rootView = rootView;
    this.icon = icon;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantAcqItemMapLegendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the row only when attachToParent is true,
   * which requires a non-null parent.
   */
  @NonNull
  public static MerchantAcqItemMapLegendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_acq_item_map_legend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantAcqItemMapLegendBinding bind(@NonNull View rootView) {
    int id;
    // icon is checked before type, so if both are missing the message names icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException even though
      // both lookups succeeded.
      return new MerchantAcqItemMapLegendBinding((ConstraintLayout) rootView, icon, type);
    }
    // The failed id becomes its resource name, for example package:id/type, and this is appended
    // to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
