/*
 * Shows a list of merchants from a HomeViewModel shared across the activity, in one of two modes
 * chosen by isSavedMerchants. Every list update from the view model goes through onMerchants,
 * which switches between the loader, the error text and a MerchantAdapter, and rebuilds a type
 * legend in a side drawer whose toggles filter that adapter. Row actions go to onCall, onNav and
 * onStatusChange. Status changes pass through reason dialogs before the view model is asked to set
 * the status, and its reply is pushed back into the adapter. In saved mode the status history
 * loads first, and its ids mark saved rows and drive loading those merchants by id.
 */
package com.ds.merchant.home.list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ds.merchant.Constants;
import com.ds.merchant.R;
import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.data.api.kpi.KPICall;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.status.MerchantIdByStatus;
import com.ds.merchant.data.api.merchant.status.MerchantQuestionResp;
import com.ds.merchant.data.api.merchant.status.MerchantStatusHistoryReq;
import com.ds.merchant.data.api.merchant.status.MerchantStatusReq;
import com.ds.merchant.databinding.MerchantAcqFragmentHomeListBinding;
import com.ds.merchant.home.HomeViewModel;
import com.ds.merchant.home.MerchantAdapter;
import com.ds.merchant.home.map.MapLegendAdapter;
import com.ds.merchant.location.LocationLiveData;
import com.ds.merchant.utils.ItemUtils;
import com.ds.merchant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HomeListFragment extends Fragment {

    /**
     * Prepended to a type name to form the legend icon name; e.g. type cafe gives ic_map_l_cafe.
     */
    private static final String MAP_MARKER_LEGEND_PREFIX = "ic_map_l_";

    protected MerchantAcqFragmentHomeListBinding binding;
    protected HomeViewModel viewModel;

    /**
     * Picks the saved-merchants mode in onViewCreated and onMerchants. This class never assigns
     * it, so it stays false unless other code sets it before onViewCreated runs.
     */
    protected boolean isSavedMerchants;
    /**
     * Top padding of the list, taken from the view model's search height and reapplied each time a
     * new list is shown.
     */
    protected int topHeight;
    /**
     * Saved ids grouped by status; null while the history loads, after it fails, and throughout
     * the all-merchants mode.
     */
    protected MerchantIdByStatus merchantStatus;

    /**
     * Runs the delayed list updates of the all-merchants mode on the thread that created the
     * fragment.
     */
    private final Handler handler = new Handler();
    private MerchantAdapter.OnDistance onDistanceListener;
    private MerchantAdapter.OnClickListener callListener;
    private MerchantAdapter.OnClickListener navListener;
    private MerchantAdapter.OnClickListener saveListener;
    private MerchantAdapter.OnStatusChangeListener onStatusChangeListener;
    /**
     * Latest fix from LocationLiveData, read each time a row asks for a distance; null until the
     * first fix arrives.
     */
    private Location location;

    private String currentSearch;
    private MerchantAdapter merchantAdapter;
    /**
     * Shared by both reason dialogs and the free-text dialog; holds the last tapped option or
     * typed text, trimmed.
     */
    private String selectedRejectReason;
    /**
     * Options of the reject and visited questions; empty until the questions load, so a dialog
     * opened earlier lists no items.
     */
    private String[] possibleRejectReasons = {};
    private String[] possibleVisitedReasons = {};

    private MapLegendAdapter adapter;
    private final Map<String, Pair<String, String>> imagesPerType = new HashMap<>();
    private final Map<String, Bitmap> markerForType = new HashMap<>();

    /**
     * Types shown in the legend; in the all-merchants mode onMerchants replaces this array with
     * the types of the current list, while saved mode keeps this starting array.
     */
    String[] types = {"farmer_market",
            "hospitality",
            "petrol_pump",
            "clothing_store",
            "restaurant",
            "storage",
            "event_venue",
            "travel_agent",
            "lic_agent",
            "airport",
            "beauty_parlour",
            "religious",
            "jewelry_store",
            "insurance_agent",
            "police_station",
            "clinic",
            "bc_agent",
            "hospital",
            "cafe",
            "wholesaler",
            "office",
            "mall",
            "manufacturer",
            "transport_stop",
            "gym",
            "grocery",
            "social_service",
            "service_centre",
            "loan_agency",
            "school",
            "garage",
            "money_transfer_service",
            "diagnostic_centre",
            "pet_store",
            "facility",
            "apartment_complex",
            "political",
            "popular_attraction",
            "pharmacy",
            "auto_store",
            "store",
            "onboarded_merchant"};

    public HomeListFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MerchantAcqFragmentHomeListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Distance uses whatever location is stored at the moment a row asks, so rows bound later
        // use newer fixes.
        onDistanceListener = (geometry) -> ItemUtils.getPoiDistance(geometry, location);

        callListener = this::onCall;
        navListener = this::onNav;
        onStatusChangeListener = this::onStatusChange;

        final LinearLayoutManager manager = new LinearLayoutManager(requireContext());
        binding.recycler.setLayoutManager(manager);

        // Once hidden the loader is GONE rather than INVISIBLE, so it leaves no gap; it starts
        // hidden until a loading response arrives.
        binding.homeListLoader.setVisibilityAfterHide(View.GONE);
        binding.homeListLoader.hide();

        // Scoped to the activity, so this fragment shares one view model instance, with its
        // merchants, search and status data, with the activity's other fragments.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        viewModel.getCurrentMerchants().observe(getViewLifecycleOwner(), merchants -> {
            // Saved mode renders each update at once; the all-merchants mode renders each update
            // 100 ms later through the handler.
            if (isSavedMerchants) {
                onMerchants(merchants);
            } else {
                handler.postDelayed(() -> onMerchants(merchants), 100);
            }
        });
        viewModel.getCurrentSearch().observe(getViewLifecycleOwner(), s -> currentSearch = s);

        setupAllMerchants();

        // Only saved mode loads the status history; onMerchantStatus then marks saved rows and
        // asks the view model to load those merchants by id.
        if (isSavedMerchants) {
            viewModel.getMerchantStatusHistory().observe(getViewLifecycleOwner(), this::onMerchantStatus);
            viewModel.updateMerchantStatusHistory();
        }

        // Replies to the setMerchantStatus calls made from the status dialogs.
        viewModel.onMerchantStatusChange().observe(getViewLifecycleOwner(), this::onStatusChanged);
        // Fills the reject and visited option arrays used by the status dialogs.
        viewModel.getQuestions().observe(getViewLifecycleOwner(), this::onPossibleReasons);

        final LocationLiveData locLiveData = LocationLiveData.getInstance(requireContext());
        locLiveData.observe(getViewLifecycleOwner(), location -> this.location = location);


        binding.mapLegendBtn.setOnClickListener(v -> binding.mapDrawerLayout.openDrawer(GravityCompat.END));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireContext());
        binding.mapLegendRecycler.setLayoutManager(linearLayoutManager);

        // Toggles every legend entry; does nothing until the first non-empty list has created the
        // legend adapter.
        binding.mapLegendToggle.setOnClickListener(v -> {
            if (adapter != null) {
                adapter.toggleAll();
            }
        });
    }


    /**
     * Called once from onViewCreated; keeps the list's top padding equal to the latest search
     * height.
     */
    protected void setupAllMerchants() {
        viewModel.getSearchHeight().observe(getViewLifecycleOwner(), height -> {
            topHeight = height;
            binding.recycler.setPadding(0, topHeight, 0, 0);
        });
    }

    /**
     * Chooses among four states: null or empty data shows the no-merchants text, loading shows
     * only the loader, an error message shows the error text, and non-empty data builds a new
     * adapter and legend. In the all-merchants mode visited rows are filtered out first, and if
     * none remain the no-merchants text shows.
     */
    protected void onMerchants(RetrofitResponse<MerchantResp> resp) {
        if (resp == null) {
            onNoMerchants(false);
            return;
        }

        if (resp.isLoading) {
            binding.recycler.setVisibility(View.GONE);
            binding.listError.setVisibility(View.GONE);
            binding.homeListLoader.show();
            setLegendVisibility(false);
        } else if (resp.errorMessage != null) {
            binding.homeListLoader.hide();
            setLegendVisibility(false);
            binding.recycler.setVisibility(View.GONE);
            final Context context = getContext();
            if (context != null) {
                final String error = String.format("%s %s",
                        context.getString(R.string.merchant_acq_merchants_error_failed),
                        resp.errorMessage);
                binding.listError.setVisibility(View.VISIBLE);
                binding.listError.setText(error);
            }
        } else if (resp.response != null && resp.response.data != null && resp.response.data.size() > 0) {
            MerchantResp merchants;

            if (isSavedMerchants) {
                merchants = resp.response;
            } else {
                merchants = ItemUtils.filterNotVisited(resp.response);
                if (merchants.data.size() == 0) {
                    onNoMerchants(false);
                    return;
                }

                // Restrict the legend types to the ones present in the current list
                Set<String> hashSet = new HashSet<String>();
                for (String type : types) {
                    for (MerchantResp.Data data : merchants.data) {
                        hashSet.add(data.type);
                    }
                }
                types = hashSet.toArray(new String[0]);
            }

            binding.homeListLoader.hide();
            binding.listError.setVisibility(View.GONE);

            binding.recycler.setVisibility(View.VISIBLE);
            binding.recycler.setPadding(0, topHeight, 0, 0);
            // A new adapter is built for each response, and saved ids, once the history has
            // loaded, are applied right after so saved rows are marked.
            merchantAdapter = new MerchantAdapter(merchants, onDistanceListener, callListener, navListener, saveListener, onStatusChangeListener);
            binding.recycler.setAdapter(merchantAdapter);

            merchantAdapter.setSavedMerchants(getSavedIds());

            // Built after the list adapter, because legend toggles reach merchantAdapter through
            // onLegendVisibility.
            setLegend();
            setLegendVisibility(true);
        } else {
            // isNoSearch is true when the response has no data array at all, which selects the
            // search prompt instead of the none-found text; saved mode shows its own text either
            // way.
            onNoMerchants(resp.response == null || resp.response.data == null);
        }
    }

    /**
     * Replaces the adapter with one holding no merchants, so later status replies reach an empty
     * list instead of the previous one, then shows the message that fits the mode.
     */
    private void onNoMerchants(boolean isNoSearch) {
        merchantAdapter = new MerchantAdapter(null, onDistanceListener, callListener, navListener, saveListener, onStatusChangeListener);
        binding.recycler.setAdapter(merchantAdapter);
        binding.recycler.setVisibility(View.GONE);

        binding.homeListLoader.hide();

        final Context context = getContext();
        if (context != null) {
            binding.listError.setVisibility(View.VISIBLE);

            if (isSavedMerchants) {
                binding.listError.setText(context.getString(R.string.merchant_acq_merchants_error_saved));
            } else {
                binding.listError.setText(isNoSearch ? context.getString(R.string.merchant_acq_merchants_search) : context.getString(R.string.merchant_acq_merchants_error_none));
            }
        }
        setLegendVisibility(false);
    }

    private void onCall(MerchantResp.Data data) {
        // Coordinates are read as index 1 for latitude and index 0 for longitude; a merchant with
        // no point is called without a KPI. The dialer opens 100 ms after the KPI call is
        // dispatched.
        if (data.geometry != null && data.geometry.coordinates != null && data.geometry.coordinates.length >= 2) {
            new KPICall(viewModel.getApplication().getBaseContext(), data.id, Constants.KPIType[1],
                    Constants.KPIAction[2], Double.parseDouble(data.geometry.coordinates[1]),
                    Double.parseDouble(data.geometry.coordinates[0])).sendKPI();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", data.contact, null));
                startActivity(intent);
            }
        }, 100);
    }

    /**
     * Needs a point with at least two coordinates, otherwise nothing happens, not even the KPI.
     * Coordinates are stored longitude first, so the query is latitude,longitude: coordinates
     * {"77.6", "12.9"} give 12.9,77.6.
     */
    private void onNav(MerchantResp.Data data) {
        if (data.geometry == null || data.geometry.coordinates == null || data.geometry.coordinates.length < 2) {
            return;
        }

        String[] coords = data.geometry.coordinates;
        String latLng = String.format(Locale.US, "%s,%s", coords[1], coords[0]);
        System.out.println(String.format("LatLng: %s", latLng));
        // Same KPI as onCall except for the action index; parseDouble needs both coordinate
        // strings to be numeric.
        new KPICall(viewModel.getApplication().getBaseContext(), data.id, Constants.KPIType[1],
                Constants.KPIAction[3], Double.parseDouble(data.geometry.coordinates[1]),
                Double.parseDouble(data.geometry.coordinates[0])).sendKPI();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Uri gmmIntentUri = Uri.parse("google.navigation:q=" + latLng);
                final Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                // Setting the package sends the navigation intent straight to the Google Maps app
                // instead of offering a chooser.
                mapIntent.setPackage("com.google.android.apps.maps");
                startActivity(mapIntent);
            }
        }, 100);
    }

    /**
     * Runs on every tap because the dialogs use alwaysCallSingleChoiceCallback, so the field holds
     * the latest tapped option before OK is pressed; returning true lets the tap select the item.
     */
    private boolean onRejectDialogList(MaterialDialog dialog, View itemView, int which, CharSequence charSequence) {
        selectedRejectReason = String.valueOf(charSequence).trim();
        return true;
    }

    /**
     * Opens one of three dialogs by status: rejected and in_progress ask for a reason from the
     * loaded options before onStatusChangeRejectCallback, while any other status only asks for
     * confirmation and goes straight to onStatusChangeCallback. Cancel in any of them changes
     * nothing.
     */
    private void onStatusChange(int id, @NonNull String status) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // A reason picked in an earlier dialog does not count in this one.
        selectedRejectReason = null;
        if ("rejected".equals(status)) {
            new MaterialDialog.Builder(context)
                    .title(R.string.merchant_acq_merchant_status_reject_title)
                    .positiveText(R.string.merchant_acq_dialog_ok)
                    .positiveColorRes(R.color.merchant_acq_locSelected)
                    .negativeColorRes(R.color.merchant_acq_textStrokeInactive)
                    .onPositive((dialog, which) -> onStatusChangeRejectCallback(id, true))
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
                    .onPositive((dialog, which) -> onStatusChangeRejectCallback(id, false))
                    .negativeText(R.string.merchant_acq_dialog_cancel)
                    .items(possibleVisitedReasons)
                    .itemsCallbackSingleChoice(-1, this::onRejectDialogList)
                    .alwaysCallSingleChoiceCallback()
                    .show();
        } else {
            final int contentRes;
            // Only the exact string Not Visited gets its own description; every other status
            // shares the general one.
            if ("Not Visited".equals(status)) {
                contentRes = R.string.merchant_acq_merchant_status_none_desc;
            } else {
                contentRes = R.string.merchant_acq_merchant_status_desc;
            }

            new MaterialDialog.Builder(context)
                    .title(R.string.merchant_acq_merchant_status_title)
                    .content(contentRes)
                    .positiveText(R.string.merchant_acq_dialog_ok)
                    .positiveColorRes(R.color.merchant_acq_locSelected)
                    .negativeColorRes(R.color.merchant_acq_textStrokeInactive)
                    .onPositive((dialog, which) -> onStatusChangeCallback(id, status))
                    .negativeText(R.string.merchant_acq_dialog_cancel)
                    .show();
        }
    }

    /**
     * An error is shown as a toast and keeps the earlier options; on success only the two known
     * question ids are used, and a later question with the same id overwrites an earlier one.
     */
    private void onPossibleReasons(@NonNull RetrofitResponse<List<MerchantQuestionResp>> reasons) {
        if (reasons.errorMessage != null) {
            final Context context = getContext();
            if (context != null) {
                ToastUtils.showLong(context, reasons.errorMessage);
            }
        } else if (!reasons.isLoading) {

            for (MerchantQuestionResp reason : reasons.response) {
                if (reason.id == MerchantResp.REJECT_REASON_QUESTION_ID) {
                    possibleRejectReasons = reason.options;
                } else if (reason.id == MerchantResp.VISITED_REASON_QUESTION_ID) {
                    possibleVisitedReasons = reason.options;
                }
            }
        }
    }

    /**
     * Entered from OK in a reason dialog and again from the free-text dialog. An empty reason
     * toasts and stops. Others, in any letter case, opens the free-text dialog, whose text comes
     * back here, so typing others again reopens it. A rejection sends the reason as the third
     * argument, a visit as the fourth.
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
                viewModel.setMerchantStatus(id, "rejected", selectedRejectReason, null);
            } else {
                viewModel.setMerchantStatus(id, "in_progress", null, selectedRejectReason);
            }
        }
    }

    private void showRejectOtherReasonDialog(int id, boolean isForReject) {
        final Context context = getContext();
        if (context == null) {
            return;
        }

        // Input must be 1 to 50 characters and cannot be empty; text of only spaces still becomes
        // empty after trim and gets the no-reason toast.
        new MaterialDialog.Builder(context)
                .title(R.string.merchant_acq_merchant_status_reject_other_title)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .inputRangeRes(1, 50, R.color.merchant_acq_error)
                .input(getString(R.string.merchant_acq_merchant_status_reject_other_hint),
                        null,
                        false,
                        (dialog, input) -> {
                            selectedRejectReason = input.toString().trim();
                            onStatusChangeRejectCallback(id, isForReject);
                        })
                .show();
    }

    private void onStatusChangeCallback(int id, @NonNull String status) {
        viewModel.setMerchantStatus(id, status, null, null);
    }

    /**
     * Ignored until a list has created an adapter; an error toasts, loading is skipped, and a
     * success hands the returned status to the adapter.
     */
    private void onStatusChanged(@NonNull RetrofitResponse<MerchantStatusReq> merchant) {
        if (merchantAdapter == null) {
            return;
        }

        if (merchant.errorMessage != null) {
            final Context context = getContext();
            if (context != null) {
                ToastUtils.showLong(context, R.string.merchant_acq_saved_merchants_error_status);
            }
        } else if (!merchant.isLoading) {
            merchantAdapter.setMerchantStatus(merchant.response);
        }
    }

    protected void onMerchantStatus(@NonNull RetrofitResponse<MerchantStatusHistoryReq[]> merchantResp) {
        // Both loading and failure clear the status map. Only a successful response rebuilds it
        // from the returned history array, and the merchants it names are then marked saved and
        // loaded by id.
        if (merchantResp.isLoading) {
            merchantStatus = null;
        } else if (merchantResp.errorMessage != null) {
            merchantStatus = null;

            if (merchantAdapter != null) {
                merchantAdapter.setSavedMerchants(null);
            }

            final Context context = getContext();
            if (context != null) {
                ToastUtils.showLong(context, R.string.merchant_acq_saved_merchants_error_get);
            }
        } else {
            merchantStatus = new MerchantIdByStatus(merchantResp.response);
            // The ids are not null here because merchantStatus was just set; they go to the
            // current adapter and to the view model's load by id.
            List<Integer> ids = getSavedIds();
            if (merchantAdapter != null) {
                merchantAdapter.setSavedMerchants(ids);
            }
            viewModel.loadMerchantsById(ids);
        }
    }

    /**
     * The merchants whose status the agent set, or null before the status history has loaded.
     */
    private List<Integer> getSavedIds() {
        // Order is onboarded, then visited, then rejected; an id in more than one group appears
        // more than once.
        if (merchantStatus == null) return null;
        List<Integer> ids = new ArrayList<>(merchantStatus.onboardedIds);
        ids.addAll(merchantStatus.visitedIds);
        ids.addAll(merchantStatus.rejectedIds);
        return ids;
    }

    /**
     * The adapter is created once, when a context is attached, and later lists only replace its
     * entries, so the toggle button and filter callback keep one instance. If no context is
     * attached on the first call, the recycler gets a null adapter.
     */
    private void setLegend() {
        if (adapter == null) {
            final Context context = getContext();
            if (context != null) {
                adapter = new MapLegendAdapter(context, getImagesPerType(), this::onLegendVisibility);
            }
        } else {
            adapter.setLegends(getImagesPerType());
        }

        binding.mapLegendRecycler.setAdapter(adapter);
    }

    private String markerNameToLegendName(String markerName) {
        // Text from .png onward is dropped before prefixing: cafe.png and cafe both give
        // ic_map_l_cafe.
        return MAP_MARKER_LEGEND_PREFIX + markerName.split(".png")[0];
    }

    /**
     * Entries are keyed by type, so a repeated type overwrites its own pair rather than adding a
     * row, and the types of an earlier list are dropped.
     */
    private List<Pair<String, String>> getImagesPerType() {
        // Row order follows HashMap iteration, not the order of types.
        imagesPerType.clear();
        for (String type : types) {
            imagesPerType.put(type, new Pair<>(type, markerNameToLegendName(type)));
        }
        return new ArrayList<>(imagesPerType.values());
    }

    /**
     * The type and flag are not read; the whole filter is taken from the legend adapter and
     * applied to the current list, which needs both adapters to exist, as onMerchants ensures by
     * building the list adapter before the legend.
     */
    private void onLegendVisibility(final String type, final boolean visible) {

        final String[] filteredValues = adapter.getFilter();
        merchantAdapter.applyFilters(filteredValues);

    }

    /**
     * The legend drawer content and its open button are shown and hidden together, so the legend
     * is only reachable while a list is shown.
     */
    private void setLegendVisibility(boolean isVisible) {
        if (isVisible) {
            binding.listLegendDrawer.setVisibility(View.VISIBLE);
            binding.mapLegendBtn.setVisibility(View.VISIBLE);
        } else {
            binding.listLegendDrawer.setVisibility(View.GONE);
            binding.mapLegendBtn.setVisibility(View.GONE);
        }
    }
}
