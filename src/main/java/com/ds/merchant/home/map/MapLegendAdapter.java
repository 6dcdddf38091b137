/*
 * Lists one legend row per marker type, built from (type, drawable name) pairs, showing the named
 * drawable and a label. Tapping a row flips that type's visibility, dims it to 30% alpha and tells
 * the listener. toggleAll sets every row to one state and reports each row, and getFilter returns
 * the types still visible.
 */
package com.ds.merchant.home.map;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ds.merchant.databinding.MerchantAcqItemMapLegendBinding;
import com.ds.merchant.utils.ItemUtils;

import java.util.ArrayList;
import java.util.List;

public class MapLegendAdapter extends RecyclerView.Adapter<MapLegendAdapter.ViewHolder> {

  private final Context context;
  private final OnLegendClickListener listener;
  private List<LegendData> legends;
  /**
   * Records the state chosen by the last toggleAll, not the rows' current states. Example: all
   * rows are visible and one row is tapped off; toggleAll then hides every row, and the next call
   * shows every row.
   */
  private boolean toggleIsEnabled = true;

  public MapLegendAdapter(Context context, @NonNull List<Pair<String, String>> imagesPerType,
                          @NonNull OnLegendClickListener listener) {
    this.context = context;
    this.legends = LegendData.getFromPairs(imagesPerType);
    this.listener = listener;
  }

  /**
   * Rebuilds the rows, which resets every type to visible, and so the toggle too.
   */
  public void setLegends(@NonNull List<Pair<String, String>> imagesPerType) {
    this.legends = LegendData.getFromPairs(imagesPerType);
    toggleIsEnabled = true;
    notifyDataSetChanged();
  }

  /**
   * The listener is called once per row, even for rows already in the new state.
   */
  public void toggleAll() {
    toggleIsEnabled = !toggleIsEnabled;
    for (LegendData ld : legends) {
      ld.isVisible = toggleIsEnabled;
      listener.onClick(ld.type, toggleIsEnabled);
    }
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public MapLegendAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final MerchantAcqItemMapLegendBinding binding =
      MerchantAcqItemMapLegendBinding.inflate(LayoutInflater.from(parent.getContext()),
                                         parent,
                                         false);
    return new ViewHolder(binding);
  }

  @Override
  public void onBindViewHolder(@NonNull MapLegendAdapter.ViewHolder holder, int i) {
    final LegendData ld = legends.get(i);
    holder.bind(ld, listener);
  }

  @Override
  public int getItemCount() {
    return legends.size();
  }

  /**
   * Keeps the order of the rows and returns an empty array when every type is hidden.
   */
  public String[] getFilter() {
    List<String> filtered = new ArrayList<>();
    for (LegendData ld : legends) {
      if (ld.isVisible) filtered.add(ld.type);
    }
    return filtered.toArray(new String[0]);
  }

  /**
   * isVisible lives in the row's data, so the dimming survives view recycling because
   * onBindViewHolder reapplies it.
   */
  private static class LegendData {
    final String type;
    final String markerName;
    boolean isVisible = true;

    LegendData(Pair<String, String> pair) {
      this.type = pair.first;
      this.markerName = pair.second;
    }

    static List<LegendData> getFromPairs(@NonNull List<Pair<String, String>> pair) {
      List<LegendData> legendData = new ArrayList<>(pair.size());
      for (Pair<String, String> p : pair) {
        legendData.add(new LegendData(p));
      }
      return legendData;
    }
  }

  public interface OnLegendClickListener {
    void onClick(String type, boolean isVisible);
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private final MerchantAcqItemMapLegendBinding binding;

    public ViewHolder(@NonNull MerchantAcqItemMapLegendBinding b) {
      super(b.getRoot());
      binding = b;
    }

    public void bind(@NonNull final LegendData ld, @NonNull OnLegendClickListener listener) {
      // Looks up the drawable by its name; getIdentifier returns 0 when no drawable has that name.
      final int resID =
        context.getResources()
          .getIdentifier(ld.markerName, "drawable",
                         context.getPackageName());
      binding.icon.setImageResource(resID);
      binding.type.setText(ItemUtils.removeSnakeCase(ld.type));
      if (ld.isVisible) binding.getRoot().setAlpha(1.f);
      else binding.getRoot().setAlpha(.3f);
      // Only this row changes. Its alpha is animated over 250 ms instead of rebinding the row, and
      // toggleAll's flag is not updated.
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
        listener.onClick(ld.type, ld.isVisible);
      });
    }
  }
}
