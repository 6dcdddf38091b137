/*
 * Binds one score row of the map legend: a constraint layout with a plain colour view and a score
 * label. inflate and bind follow the same path as the other legend row. The colour view is typed
 * only as View, so callers can use only base View methods such as setting a background. A missing
 * child aborts bind with its resource name.
 */
package com.ds.merchant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ds.merchant.R;

public final class MerchantAcqItemMapLegendScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View colour;

  @NonNull
  public final TextView score;

  private MerchantAcqItemMapLegendScoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull View colour, @NonNull TextView score) {
    this.rootView = rootView;
    this.colour = colour;
    this.score = score;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantAcqItemMapLegendScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The row is attached to parent only when attachToParent is true; parent must then be non-null,
   * or addView throws.
   */
  @NonNull
  public static MerchantAcqItemMapLegendScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.merchant_acq_item_map_legend_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantAcqItemMapLegendScoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // colour is looked up first, so if both children are absent the error reports colour rather
      // than score.
      id = R.id.colour;
      View colour = ViewBindings.findChildViewById(rootView, id);
      if (colour == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after both lookups pass; a root of another type
      // throws ClassCastException here.
      return new MerchantAcqItemMapLegendScoreBinding((ConstraintLayout) rootView, colour, score);
    }
    // getResourceName gives package:id/entry, so a missing score view yields a message ending in
    // id/score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
