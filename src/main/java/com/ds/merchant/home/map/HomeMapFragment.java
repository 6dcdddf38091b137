/*
 * Shows merchants as map markers, opens a bottom sheet for a tapped marker and sends merchant
 * status changes through the activity-scoped HomeViewModel. Merchant lists from the view model are
 * handled 100 ms later, passed through ItemUtils.filterNotVisited, and turned into markers plus a
 * legend whose rows hide or show marker types. A status change opens a dialog: "rejected" and
 * "in_progress" need a reason taken from lists loaded by getQuestions, "Others" asks for free
 * text, and then setMerchantStatus is called. The result arrives through onMerchantStatusChange
 * and updates the open sheet and that merchant's marker. Call and navigate actions send a KPI
 * event and then start another app 100 ms later.
 */
package com.ds.merchant.home.map;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ds.merchant.Constants;
import com.ds.merchant.R;
import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.data.api.kpi.KPICall;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.status.MerchantQuestionResp;
import com.ds.merchant.data.api.merchant.status.MerchantStatusReq;
import com.ds.merchant.databinding.MerchantAcqFragmentHomeMapBinding;
import com.ds.merchant.home.HomeViewModel;
import com.ds.merchant.location.LocationLiveData;
import com.ds.merchant.maps.MapHolderFragment;
import com.ds.merchant.utils.ItemUtils;
import com.ds.merchant.utils.ToastUtils;

import java.util.List;
import java.util.Locale;

public class HomeMapFragment extends MapHolderFragment {

  /**
   * Used only to delay merchant updates, so onDestroyView can cancel any that are still pending.
   */
  private final Handler handler = new Handler();

  private HomeViewModel viewModel;
  private MerchantAcqFragmentHomeMapBinding binding;

  /**
   * Latest fix, null until the first update; the sheet's distance function reads it each time it
   * runs, so it always uses the newest fix.
   */
  private Location location;
  /**
   * Set from the first loaded response and kept afterwards, including when a later load fails or
   * comes back empty; marker lookup and marker level changes search this list.
   */
  private List<MerchantResp.Data> merchants;

  private MapLegendAdapter adapter;

  /**
   * Sheet most recently shown; status results are ignored while it is null.
   */
  private BottomSheetModal bottomSheetModal;

  /**
   * Shared by the reject and visited dialogs and by the "Others" text dialog; it holds whichever
   * value was last picked or typed.
   */
  private String selectedRejectReason;
  /**
   * Empty until the questions response arrives, so a dialog opened before then lists no choices.
   */
  private String[] possibleRejectReasons = new String[0];
  private String[] possibleVisitedReasons = new String[0];

  public HomeMapFragment() {
    // Required empty public constructor
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    binding = MerchantAcqFragmentHomeMapBinding.inflate(inflater, container, false);
    setMapView(binding.map);
    super.onCreateView(inflater, container, savedInstanceState);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    LocationLiveData.getInstance(requireContext())
      .observe(getViewLifecycleOwner(), this::onNewLocation);
    // The provider is keyed to the activity, so this view model instance is shared with anything
    // else in the same activity that asks for it.
    viewModel = new ViewModelProvider(requireActivity())
      .get(HomeViewModel.class);
    // Each emission is posted 100 ms later; onDestroyView removes posts still waiting.
    viewModel.getCurrentMerchants()
      .observe(getViewLifecycleOwner(),
               merchants -> handler.postDelayed(() -> onMerchants(merchants), 100L));

    viewModel.onMerchantStatusChange()
      .observe(getViewLifecycleOwner(), this::onStatusChanged);
    viewModel.getQuestions()
      .observe(getViewLifecycleOwner(), this::onPossibleReasons);
    setMapMarkerListener(this::onMarkerSelected);
    binding.mapFit.setOnClickListener(v -> binding.map.centerMarker(-1));
    binding.mapLegendBtn.setOnClickListener(v -> binding.mapDrawerLayout.openDrawer(GravityCompat.END));

    // legends (Markers)
    final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
    binding.mapLegendRecycler.setLayoutManager(linearLayoutManager);
    // Nothing happens until setLegend has created the adapter after the first non-empty merchant
    // list.
    binding.mapLegendToggle.setOnClickListener(v -> {
      if (adapter != null) adapter.toggleAll();
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Views must not be used after this point, because binding is null; merchants still waiting
    // are dropped, and a new view gets the current ones from the view model.
    handler.removeCallbacksAndMessages(null);
    binding = null;
  }

  /**
   * Closes any open sheet first, so at most one is kept in the field. Every merchant with a
   * matching id gets a new sheet; if ids repeat, only the last sheet is kept.
   */
  public void onMarkerSelected(int id) {
    if (bottomSheetModal != null) bottomSheetModal.dismiss();
    if (merchants == null || merchants.size() == 0) return;
    for (final MerchantResp.Data m : merchants) {
      if (m.id == id) {
        bottomSheetModal = new BottomSheetModal(
          m,
          geometry -> ItemUtils.getPoiDistance(geometry, location),
          this::onCall,
          this::onNav,
          this::onStatusChange);
        bottomSheetModal.show(getChildFragmentManager(), "mapBottomSheet");
      }
    }
  }

  /**
   * Because the dialogs use alwaysCallSingleChoiceCallback, this runs on each tap, not only on OK,
   * so the field already holds the pick when OK is pressed. Returning true lets the selection
   * stand.
   */
  private boolean onRejectDialogList(MaterialDialog dialog, View itemView, int which,
                                     CharSequence text) {
    selectedRejectReason = String.valueOf(text).trim();
    return true;
  }

  /**
   * "rejected" lists reject reasons and "in_progress" lists visit reasons; both pass to
   * onStatusChangeRejectCallback, and the boolean tells which one. Any other status only asks for
   * confirmation, with a different message for "Not Visited", and then sends no reason.
   */
  private void onStatusChange(int id, String status) {
    final Context context = getContext();
    if (context == null) return;
    // A reason picked in an earlier dialog does not count in this one.
    selectedRejectReason = null;

    if ("rejected".equals(status)) {
      new MaterialDialog.Builder(context)
        .title(R.string.merchant_acq_merchant_status_reject_title)
        .positiveText(R.string.merchant_acq_dialog_ok)
        .positiveColorRes(R.color.merchant_acq_locSelected)
        .negativeColorRes(R.color.merchant_acq_textStrokeInactive)
        .onPositive((d, w) -> onStatusChangeRejectCallback(id, true))
        .negativeText(R.string.merchant_acq_dialog_cancel)
        .items(possibleRejectReasons)
        .itemsCallbackSingleChoice(-1, this::onRejectDialogList)
        .alwaysCallSingleChoiceCallback()
        .show();
    } else if ("in_progress".equals(status)) {
      new MaterialDialog.Builder(context)
          .title(R.string.merchant_acq_merchant_status_title)
          .positiveText(R.string.merchant_acq_dialog_ok)
          .positiveColorRes(R.color.merchant_acq_locSelected)
          .negativeColorRes(R.color.merchant_acq_textStrokeInactive)
          .onPositive((d, w) -> onStatusChangeRejectCallback(id, false))
          .negativeText(R.string.merchant_acq_dialog_cancel)
          .items(possibleVisitedReasons)
          .itemsCallbackSingleChoice(-1, this::onRejectDialogList)
          .alwaysCallSingleChoiceCallback()
          .show();
    } else {
      final int message = "Not Visited".equals(status) ?
                          R.string.merchant_acq_merchant_status_none_desc :
                          R.string.merchant_acq_merchant_status_desc;
      new MaterialDialog.Builder(context)
        .title(R.string.merchant_acq_merchant_status_title)
        .content(message)
        .positiveText(R.string.merchant_acq_dialog_ok)
        .positiveColorRes(R.color.merchant_acq_locSelected)
        .negativeColorRes(R.color.merchant_acq_textStrokeInactive)
        .onPositive((d, w) -> onStatusChangeCallback(id, status))
        .negativeText(R.string.merchant_acq_dialog_cancel)
        .show();
    }
  }

  /**
   * A question whose id matches neither constant is skipped. An array is replaced only when its
   * question is present, so otherwise the earlier options stay.
   */
  private void onPossibleReasons(RetrofitResponse<List<MerchantQuestionResp>> reasons) {
    if (reasons.errorMessage != null) {
      final Context context = getContext();
      if (context != null) {
        ToastUtils.showLong(context, reasons.errorMessage);
      }
    } else if (!reasons.isLoading) {
      for (final MerchantQuestionResp quest : reasons.response) {
        if (quest.id == MerchantResp.REJECT_REASON_QUESTION_ID) {
          possibleRejectReasons = quest.options;
        } else if (quest.id == MerchantResp.VISITED_REASON_QUESTION_ID) {
          possibleVisitedReasons = quest.options;
        }
      }
    }
  }

  /**
   * A missing or empty reason shows a toast and stops; the user must reopen the dialog. "Others",
   * in any letter case, opens a free text dialog whose answer comes back here. Example: the user
   * picks "Others" and types " Closed ", which calls setMerchantStatus(id, "rejected", "Closed",
   * null), or, for a visit, setMerchantStatus(id, "in_progress", null, "Closed").
   */
  private void onStatusChangeRejectCallback(int id, boolean isForReject) {
    if (selectedRejectReason == null || selectedRejectReason.isEmpty()) {
      final Context context = getContext();
      if (context != null) {
        if (isForReject) {
          ToastUtils.show(context, R.string.merchant_acq_merchant_status_reject_no_reason);
        } else {
          ToastUtils.show(context, R.string.merchant_acq_merchant_status_visit_no_reason);
        }
      }
      return;
    }
    if ("Others".equalsIgnoreCase(selectedRejectReason)) {
      showRejectOtherReasonDialog(id, isForReject);
    } else {
      if (isForReject) {
        viewModel.setMerchantStatus(
            id, "rejected", selectedRejectReason, null);
      } else {
        viewModel.setMerchantStatus(
          id, "in_progress", null, selectedRejectReason);
      }
    }
  }

  /**
   * Input must be 1 to 50 characters, but it is trimmed afterwards. For example, a string of only
   * spaces passes the range check, becomes empty, and then produces the no-reason toast. Typing
   * "others" again opens this dialog once more.
   */
  private void showRejectOtherReasonDialog(int id, boolean isForReject) {
    final Context context = getContext();
    if (context == null) return;

    new MaterialDialog.Builder(context)
      .title(R.string.merchant_acq_merchant_status_reject_other_title)
      .inputType(InputType.TYPE_CLASS_TEXT)
      .inputRangeRes(
        1, 50, R.color.merchant_acq_error)
      .input(
        getString(R.string.merchant_acq_merchant_status_reject_other_hint),
        null,
        false,
        (d, input) -> {
          selectedRejectReason = input.toString().trim();
          onStatusChangeRejectCallback(id, isForReject);
        }).show();
  }

  /**
   * Statuses without a reason send null for both reason arguments.
   */
  private void onStatusChangeCallback(int id, String status) {
    viewModel.setMerchantStatus(id, status, null, null);
  }

  /**
   * Does nothing unless a sheet has been shown, so a failure before any marker was tapped shows no
   * toast. Loading states are skipped, and a success updates both the sheet and the marker's
   * level.
   */
  private void onStatusChanged(RetrofitResponse<MerchantStatusReq> merchant) {
    if (bottomSheetModal == null) return;
    if (merchant.errorMessage != null) {
      final Context context = getContext();
      if (context != null) {
        ToastUtils.showLong(context, R.string.merchant_acq_saved_merchants_error_status);
      }
    } else if (!merchant.isLoading) {
      bottomSheetModal.onStatusChanged(merchant.response);
      binding.map.changeMarkerLevel(merchant.response.getPoiId(),
              merchant.response.getStatus(), merchants);
    }
  }

  /**
   * Recentres the map only until the first merchant list has been received.
   */
  private void onNewLocation(final Location location) {
    this.location = location;
    if (merchants == null) binding.map.onLocation(location);
  }

  /**
   * A loading state shows the spinner and hides the error and legend. An error shows the failure
   * text followed by the server message. A non-empty list is filtered first: for example, if 5
   * merchants arrive and none are left after filtering, the "none" message appears. A response or
   * data that is null hides the message, while an empty data list shows "none".
   */
  private void onMerchants(@Nullable RetrofitResponse<MerchantResp> resp) {
    if (resp == null) return;
    if (resp.isLoading) {
      binding.homeMapLoader.show();
      binding.mapError.setVisibility(View.GONE);
      setLegendVisibility(false);
    } else {
      if (resp.errorMessage != null) {
        binding.homeMapLoader.hide();
        setLegendVisibility(false);
        final Context context = getContext();
        if (context != null) {
          final String error = String.format("%s %s",
              context.getString(R.string.merchant_acq_merchants_error_failed),
              resp.errorMessage);
          binding.mapError.setVisibility(View.VISIBLE);
          binding.mapError.setText(error);
        }
      } else if (resp.response != null && resp.response.data != null
        && resp.response.data.size() > 0) {
        binding.mapError.setVisibility(View.GONE);
        binding.homeMapLoader.hide();
        merchants = ItemUtils.filterNotVisited(resp.response.data);
        if (merchants.size() == 0) {
          onNoMerchants(false);
          return;
        }
        binding.map.setMerchantMarkers(merchants);
        setLegend();
        setLegendVisibility(true);
      } else { // NO MERCHANTS
        onNoMerchants(resp.response == null || resp.response.data == null);
      }
    }
  }

  /**
   * When true, no search result exists, so the error text is hidden. Otherwise the "none" text is
   * shown. Either way markers, spinner and legend are cleared.
   */
  private void onNoMerchants(boolean isNoSearch) {
    if (isNoSearch) {
      binding.mapError.setVisibility(View.GONE);
    } else {
      final Context context = getContext();
      if (context != null) {
        binding.mapError.setVisibility(View.VISIBLE);
        binding.mapError.setText(context.getString(R.string.merchant_acq_merchants_error_none));
      } else {
        binding.mapError.setVisibility(View.GONE);
      }
    }
    binding.homeMapLoader.hide();
    binding.map.removeAllMarkers();
    setLegendVisibility(false);
  }

  /**
   * The adapter is built once and then refilled with setLegends, which makes every type visible
   * again. It is attached to the recycler on every call, so a recreated view still gets it.
   */
  private void setLegend() {
    if (adapter == null) {
      final Context context = getContext();
      if (context != null) {
        adapter = new MapLegendAdapter(
            context, binding.map.getImagesPerType(), this::onLegendVisibility);
      }
    } else {
      adapter.setLegends(binding.map.getImagesPerType());
    }
    binding.mapLegendRecycler.setAdapter(adapter);
  }

  private void onLegendVisibility(String type, boolean isVisible) {
    binding.map.setVisibilityForType(type, isVisible);
  }

  private void onLegendScoreVisibility(String type, boolean isVisible) {
    binding.map.setVisibilityForScore(type, isVisible);
  }

  private void setLegendVisibility(boolean isVisible) {
    if (isVisible) {
      binding.mapLegendDrawer.setVisibility(View.VISIBLE);
      binding.mapLegendBtn.setVisibility(View.VISIBLE);
    } else {
      binding.mapLegendDrawer.setVisibility(View.GONE);
      binding.mapLegendBtn.setVisibility(View.GONE);
    }
  }

  /**
   * Index 1 is passed before index 0, in the same latitude,longitude order that onNav builds for
   * its URI. Both are parsed with Double.parseDouble, which throws if the text is not a number.
   * ACTION_DIAL only opens the dialer with the number filled in.
   */
  private void onCall(MerchantResp.Data data) {
    new KPICall(
            viewModel.getApplication().getBaseContext(),
            data.id,
            Constants.KPIType[1],
            Constants.KPIAction[2],
            Double.parseDouble(data.geometry.coordinates[1]),
            Double.parseDouble(data.geometry.coordinates[0])).sendKPI();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", data.contact, null));
        startActivity(intent);
      }
    }, 100L);
  }

  /**
   * Returns without sending a KPI or starting navigation when fewer than two coordinates exist.
   */
  private void onNav(MerchantResp.Data data) {
    if (data.geometry == null || data.geometry.coordinates == null
            || data.geometry.coordinates.length < 2) {
      return;
    }
    final String[] coords = data.geometry.coordinates;
    // Coordinates are swapped into latitude,longitude order: for example, stored ["103.8", "1.3"]
    // becomes "1.3,103.8".
    final String latLng = String.format(Locale.US, "%s,%s", coords[1], coords[0]);
    new KPICall(
            viewModel.getApplication().getBaseContext(),
            data.id,
            Constants.KPIType[1],
            Constants.KPIAction[3],
            Double.parseDouble(data.geometry.coordinates[1]),
            Double.parseDouble(data.geometry.coordinates[0])).sendKPI();
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        Uri gmmIntentUri = Uri.parse("google.navigation:q="+latLng);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Setting the package sends the intent only to the Google Maps app, not to whichever app
        // would otherwise handle it.
        mapIntent.setPackage("com.google.android.apps.maps");
        startActivity(mapIntent);
      }
    }, 100L);
  }
}
