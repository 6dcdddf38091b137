/*
 * Turns a tagged root view into the binding object for its layout, and answers the reverse lookups
 * the data binding runtime asks for. The tag-to-layout table first checks that a view really came
 * from the layout the caller names, and only then is a binding built. The same table also serves
 * getLayoutId. A separate id-to-name table serves convertBrIdToString. Both tables are static and
 * are filled when their class loads.
 */
package com.ds.merchant;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ds.merchant.databinding.MerchantAcqActivityLoginBindingImpl;
import com.ds.merchant.databinding.MerchantAcqDialogBottomSheetMapBindingImpl;
import com.ds.merchant.databinding.MerchantAcqDialogClusterBottomSheetMapBindingImpl;
import com.ds.merchant.databinding.MerchantAcqFragmentHomeBindingImpl;
import com.ds.merchant.databinding.MerchantAcqFragmentHomeClusterBindingImpl;
import com.ds.merchant.databinding.MerchantAcqItemMerchantBindingImpl;

import java.util.HashMap;

/**
 * The app's data binding mapper: makes the binding for each data binding layout from its root
 * view, whose tag is "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are root view tags and values are layout resource ids, one entry for each of six layouts;
   * this is the only list of layouts this mapper accepts.
   */
  private static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

  static {
    LAYOUT_IDS.put("layout/merchant_acq_activity_login_0", R.layout.merchant_acq_activity_login);
    LAYOUT_IDS.put("layout/merchant_acq_dialog_bottom_sheet_map_0", R.layout.merchant_acq_dialog_bottom_sheet_map);
    LAYOUT_IDS.put("layout/merchant_acq_dialog_cluster_bottom_sheet_map_0", R.layout.merchant_acq_dialog_cluster_bottom_sheet_map);
    LAYOUT_IDS.put("layout/merchant_acq_fragment_home_0", R.layout.merchant_acq_fragment_home);
    LAYOUT_IDS.put("layout/merchant_acq_fragment_home_cluster_0", R.layout.merchant_acq_fragment_home_cluster);
    LAYOUT_IDS.put("layout/merchant_acq_item_merchant_0", R.layout.merchant_acq_item_merchant);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    // A tag that is not a key, or that belongs to another layout, fails here. For example, a login
    // root passed with the home layout id throws IllegalArgumentException instead of building the
    // wrong binding.
    Integer tagLayoutId = LAYOUT_IDS.get(tag);
    if (tagLayoutId == null || tagLayoutId != layoutId) {
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    // After the check above, layoutId is one of the six table values, so the chain needs no branch
    // for unknown ids.
    if (layoutId == R.layout.merchant_acq_activity_login) {
      return new MerchantAcqActivityLoginBindingImpl(component, view);
    } else if (layoutId == R.layout.merchant_acq_dialog_bottom_sheet_map) {
      return new MerchantAcqDialogBottomSheetMapBindingImpl(component, view);
    } else if (layoutId == R.layout.merchant_acq_dialog_cluster_bottom_sheet_map) {
      return new MerchantAcqDialogClusterBottomSheetMapBindingImpl(component, view);
    } else if (layoutId == R.layout.merchant_acq_fragment_home) {
      return new MerchantAcqFragmentHomeBindingImpl(component, view);
    } else if (layoutId == R.layout.merchant_acq_fragment_home_cluster) {
      return new MerchantAcqFragmentHomeClusterBindingImpl(component, view);
    }
    // Only the item layout reaches this line; the other five have already returned above.
    return new MerchantAcqItemMerchantBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No layout here has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, which is never a resource id, so it marks no
    // match.
    Integer layoutId = tag == null ? null : LAYOUT_IDS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside 0 to 16.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    /**
     * Keeping the names in a nested class means the table is built only on the first name lookup.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(17);

    static {
      // Index i holds the name of the BR constant whose value is i, so the two must list variables
      // in the same order.
      String[] names = {"_all", "cluster", "distanceListener", "error", "isDisabled", "isLoading",
          "isOtpSent", "isSaveLoading", "isSaved", "merchant", "onButtonClick", "onCallListener",
          "onNavListener", "onNoOtp", "onSaveListener", "removeSnakeListener", "showNoOtp"};
      for (int i = 0; i < names.length; i++) {
        sKeys.put(i, names[i]);
      }
    }
  }
}
