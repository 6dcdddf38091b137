/*
 * Shows a fixed three-row score legend (Low, Medium and High), each row with a coloured swatch
 * taken from colour resources. Tapping a row flips its visibility, dims it to 30% alpha and
 * reports the score label to the listener. showAll makes every row visible again without calling
 * the listener.
 */
package com.ds.merchant.home.map;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.merchant.R;
import com.ds.merchant.databinding.MerchantAcqItemMapLegendScoreBinding;
import com.ds.merchant.utils.ItemUtils;

import java.util.ArrayList;
import java.util.List;

class MapLegendScoreAdapter extends RecyclerView.Adapter<MapLegendScoreAdapter.ViewHolder> {

  private final Context context;
  private final OnLegendClickListener listener;
  private final List<LegendData> legends;

  public MapLegendScoreAdapter(Context context, @NonNull OnLegendClickListener listener) {
    this.context = context;
    this.legends = LegendData.get(context);
    this.listener = listener;
  }

  /**
   * Only the rows are reset; the listener is not called, so the map is not told that these scores
   * are visible again.
   */
  public void showAll() {
    for (LegendData ld : legends) {
      ld.isVisible = true;
    }
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public MapLegendScoreAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final MerchantAcqItemMapLegendScoreBinding binding =
      MerchantAcqItemMapLegendScoreBinding.inflate(LayoutInflater.from(parent.getContext()),
                                              parent,
                                              false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull MapLegendScoreAdapter.ViewHolder holder, int i) {
    final LegendData ld = legends.get(i);
    holder.bind(ld, listener);
  }

  @Override
  public int getItemCount() {
    return legends.size();
  }

  private static class LegendData {
    final String score;
    final int colour;
    boolean isVisible = true;

    LegendData(String score, int colour) {
      this.score = score;
      this.colour = colour;
    }

    /**
     * Builds a new list for each adapter with rows in the fixed order Low, Medium, High, so each
     * adapter keeps its own visibility flags.
     */
    static List<LegendData> get(@NonNull Context context) {
      List<LegendData> legends = new ArrayList<>();
      legends.add(new LegendData("Low",
                                 context.getColor(R.color.merchant_acq_score_low)));
      legends.add(new LegendData("Medium",
                                 context.getColor(R.color.merchant_acq_score_mid_alt)));
      legends.add(new LegendData("High",
                                 context.getColor(R.color.merchant_acq_score_high)));
      return legends;
    }
  }

  public interface OnLegendClickListener {
    void onClick(String type, boolean isVisible);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private final MerchantAcqItemMapLegendScoreBinding binding;

    public ViewHolder(@NonNull MerchantAcqItemMapLegendScoreBinding b) {
      super(b.getRoot());
      binding = b;
    }

    public void bind(@NonNull final LegendData ld, @NonNull OnLegendClickListener listener) {
      // The cast requires card_round to load as a GradientDrawable; any other drawable type would
      // throw a ClassCastException here.
      binding.colour.setBackgroundResource(R.drawable.card_round);
      GradientDrawable drawable = (GradientDrawable) binding.colour.getBackground();
      drawable.setColor(ld.colour);
      binding.score.setText(ItemUtils.removeSnakeCase(ld.score));
      // The alpha is reapplied on every bind, because a recycled row view may still carry another
      // row's dimming.
      if (ld.isVisible) binding.getRoot().setAlpha(1.f);
      else binding.getRoot().setAlpha(.3f);
      // Flips only this row and animates its alpha over 250 ms instead of rebinding.
      binding.getRoot().setOnClickListener(view -> {
        ld.isVisible = !ld.isVisible;
        if (ld.isVisible) {
          binding.getRoot()
            .animate()
            .setDuration(250L)
            .alpha(1.f);
        } else {
          binding.getRoot()
            .animate()
            .setDuration(250L)
            .alpha(.3f);
        }
        // The listener receives the label itself ("Low", "Medium" or "High") in place of a type
        // name.
        listener.onClick(ld.score, ld.isVisible);
      });
    }
  }
}
