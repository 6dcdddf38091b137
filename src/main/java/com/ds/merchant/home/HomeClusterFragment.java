/*
 * Drives the home search screen: typed text becomes Places autocomplete suggestions, or a single
 * pincode suggestion for six-digit input, and a chosen entry is sent either as a pincode query or,
 * through the Geocoding API, as coordinates. Every search ends in a call to the activity-scoped
 * HomeClusterViewModel, whose merchant LiveData this fragment observes to re-enable the view. The
 * last location search is kept in fields so a radius chip change can repeat it, and one-shot
 * requests left in static MainActivity fields are consumed in onResume.
 */
package com.ds.merchant.home;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.ds.merchant.MainActivity;
import com.ds.merchant.R;
import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.databinding.MerchantAcqFragmentHomeClusterBinding;
import com.ds.merchant.home.map.HomeClusterMapFragment;
import com.ds.merchant.location.LocationLiveData;
import com.ds.merchant.utils.ToastUtils;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.maps.GeoApiContext;
import com.google.maps.GeocodingApi;
import com.google.maps.PendingResult;
import com.google.maps.model.GeocodingResult;
import com.google.maps.model.LatLng;
import com.mapbox.geojson.Point;
import com.mapbox.geojson.Polygon;
import com.mapbox.turf.TurfConstants;
import com.mapbox.turf.TurfMeasurement;
import com.mapbox.turf.TurfTransformation;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;
import com.paulrybitskyi.persistentsearchview.adapters.model.SuggestionItem;
import com.paulrybitskyi.persistentsearchview.listeners.OnSuggestionChangeListener;
import com.paulrybitskyi.persistentsearchview.utils.SuggestionCreationUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeClusterFragment extends Fragment {
    /**
     * Prefix of the lone suggestion shown for a pincode; onSuggestionPicked strips it again to
     * recover the digits, so both uses must agree.
     */
    private static final String TAG_PINCODE = "Pincode: ";
    private static final int SEARCH_DEBOUNCE_DELAY = 750; //milliseconds
    private MerchantAcqFragmentHomeClusterBinding binding;
    private HomeClusterViewModel viewModel;
    private GeoApiContext geoApiContext;
    private PlacesClient placesClient;
    /**
     * Tag and coordinates of the last searchByLocation call, replayed when the radius chip
     * changes; a null tag means the last search was the device location, so a chip change re-reads
     * location instead.
     */
    private String chipSearchTag;
    private double chipSearchLat, chipSearchLng;

    private Location location;
    private double radius = 0.5;

    /**
     * Both handlers use the no-argument constructor, so they post to the looper of the thread that
     * builds the fragment; resultsHandler brings geocoding callbacks back there before views are
     * touched.
     */
    private final Handler searchHandler = new Handler();
    private final Handler resultsHandler = new Handler();
    private boolean performAutoSearch = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Places.initialize(requireContext(), getString(R.string.merchant_acq_maps_key));
        placesClient = Places.createClient(requireContext());
        // The geocoder is the backend's server, without the trailing slash Retrofit needs.
        geoApiContext = new GeoApiContext.Builder().apiKey(getString(R.string.merchant_acq_maps_key))
                .baseUrlOverride(RetrofitSource.getServerUrl().replaceAll("/+$", "")).build();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = MerchantAcqFragmentHomeClusterBinding.inflate(inflater, container, false);
        hideAppbarNav();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.search.setVoiceInputButtonEnabled(false);
        binding.search.setLeftButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_menu_dark));
        binding.search.setOnLeftBtnClickListener(this::onLeftClick);
        binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
        binding.search.showRightButton();
        binding.search.setOnRightBtnClickListener(this::onRightClick);
        binding.search.setOnClearInputBtnClickListener(this::onClear);
        binding.search.hideProgressBar(false);
        binding.search.setOnSearchConfirmedListener(this::onSearch);
        binding.search.setOnSearchQueryChangeListener(this::onSearchQueryChanged);
        binding.search.setOnSuggestionChangeListener(new OnSuggestionListener());

        // Radius comes from the chip id modulo 3: 1 gives 0.5, 0 gives 2 and 2 gives 1, so ids 4,
        // 5 and 6 give 0.5, 1 and 2. The last search is then rerun at the new radius, from the
        // device location or from the remembered coordinates and tag.
        binding.chipGroup.setOnCheckedChangeListener((group, checkedId) -> {
            radius = checkedId % 3 == 1 ? 0.5 : (checkedId % 3 == 0 ? 2 : 1);
            if (chipSearchTag == null) {
                searchCurrentLoc();
            } else {
                binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
                searchByLocation(chipSearchLat, chipSearchLng, chipSearchTag);
            }
        });

        viewModel = new ViewModelProvider(requireActivity()).get(HomeClusterViewModel.class);

        // Searches disable the view before loading; it is enabled again once a response arrives
        // that is no longer loading.
        viewModel.getCurrentMerchants().observe(getViewLifecycleOwner(), merchants -> {
            if (!merchants.isLoading) binding.setIsDisabled(false);
        });

        viewModel.fetchQuestions();

        LocationLiveData.getInstance(requireContext()).observe(getViewLifecycleOwner(), this::onNewLocation);

        setTopHeights();
        onClear(null);
    }

    /**
     * The latest fix is kept for the right button, chip changes and the Places bias, but only the
     * first fix starts a search on its own.
     */
    private void onNewLocation(Location location) {
        this.location = location;
        if (performAutoSearch) {
            performAutoSearch = false;
            searchCurrentLoc();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (geoApiContext != null) geoApiContext.shutdown();
    }

    /**
     * Publishes the search bar's bottom edge to the view model as the search height after every
     * layout pass.
     */
    private void setTopHeights() {
        AtomicInteger searchBottom = new AtomicInteger(), switchBottom = new AtomicInteger();
        binding.search.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            searchBottom.set(bottom);
            viewModel.setSearchHeight(Math.max(bottom, switchBottom.get()));
        });
    }

    /**
     * Also the clear-input handler; the view argument is unused, which lets onViewCreated pass
     * null to start from the cleared state.
     */
    private void onClear(View view) {
        viewModel.getEmptyMerchants();
        binding.chipGroup.setVisibility(View.GONE);
        binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
    }

    private void onRightClick(View view) {
        if (location != null) searchCurrentLoc();
    }

    /**
     * Highlights the location icon, empties the input and searches around the last fix with a
     * fixed label as tag.
     */
    private void searchCurrentLoc() {
        binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location_enabled));
        chipSearchTag = null;
        String message = getString(R.string.merchant_acq_map_search_location);
        setSearchText("");
        searchByLocation(location.getLatitude(), location.getLongitude(), message);
        // searchByLocation stored the label in chipSearchTag, so it is nulled again here to mark
        // the search as current-location for later chip changes.
        chipSearchTag = null;
    }

    /**
     * Sets the input text through the search view's non-public setInputQueryInternal method, found
     * by reflection; if that fails, the stack trace is printed and the text stays as it was.
     */
    private void setSearchText(String text) {
        try {
            Method method = binding.search.getClass().getDeclaredMethod("setInputQueryInternal", String.class, boolean.class);
            method.setAccessible(true);
            method.invoke(binding.search, text, false);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Common end point of location searches: remembers coordinates and tag, shows the chips,
     * disables the view until a finished response is observed, then asks the view model for
     * merchants within radius.
     */
    private void searchByLocation(double latitude, double longitude, String tag) {
        chipSearchTag = tag;
        chipSearchLat = latitude;
        chipSearchLng = longitude;
        binding.chipGroup.setVisibility(View.VISIBLE);
        binding.setIsDisabled(true);
        viewModel.loadMerchantsForLatLng(radius, latitude, longitude, tag);
    }

    /**
     * Only confirmed pincodes act here; other text is searched only by picking a suggestion. A
     * pincode search clears the remembered tag and hides the chips, as radius does not apply to
     * it.
     */
    private void onSearch(PersistentSearchView persistentSearchView, String query) {
        if (isPincode(query)) {
            binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
            chipSearchTag = null;
            binding.search.collapse();
            binding.chipGroup.setVisibility(View.GONE);
            binding.setIsDisabled(true);
            viewModel.loadMerchantsForPin(query);
        }
    }

    /**
     * Geocodes free text asynchronously and posts both outcomes to resultsHandler; if the fragment
     * has lost its context by then, the no-results toast is skipped, and failures show that same
     * message.
     */
    private void searchByGeocode(String query) {
        GeocodingApi.geocode(geoApiContext, query).setCallback(new PendingResult.Callback<GeocodingResult[]>() {
            @Override
            public void onResult(GeocodingResult[] results) {
                resultsHandler.post(() -> {
                    // Only the first geocoding result is used, and only while the view is there.
                    if (results.length > 0) {
                        if (binding == null) return;
                        LatLng latLng = results[0].geometry.location;
                        searchByLocation(latLng.lat, latLng.lng, query);
                    } else {
                        Context context = getContext();
                        if (context != null) {
                            ToastUtils.showLong(context, getString(R.string.merchant_acq_geocoding_no_results));
                        }
                    }
                });
            }

            @Override
            public void onFailure(Throwable e) {
                resultsHandler.post(() -> {
                    Context context = getContext();
                    if (context != null) {
                        ToastUtils.showLong(context, getString(R.string.merchant_acq_geocoding_no_results));
                    }
                });
            }
        });
    }

    /**
     * Every change resets the icon and cancels any pending Places request, so only a query left
     * unchanged for SEARCH_DEBOUNCE_DELAY reaches Places. A pincode instead gets an immediate
     * single suggestion such as "Pincode: 560001".
     */
    private void onSearchQueryChanged(PersistentSearchView persistentSearchView, String oldQuery, String newQuery) {
        binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
        searchHandler.removeCallbacksAndMessages(null);
        if (!isPincode(newQuery)) {
            searchHandler.postDelayed(() -> loadPlacesSuggestions(newQuery), SEARCH_DEBOUNCE_DELAY);
        } else if (binding != null) {
            List<String> results = new ArrayList<>(1);
            results.add(TAG_PINCODE + newQuery);
            binding.search.setSuggestions(SuggestionCreationUtil.asRegularSearchSuggestions(results));
        }
    }

    private void loadPlacesSuggestions(String query) {
        FindAutocompletePredictionsRequest.Builder req = FindAutocompletePredictionsRequest.builder()
                .setQuery(query).setCountries("IN");
        // With a known fix, predictions are biased to the box around a 10 km circle about it;
        // without one only the country filter applies. Turf takes longitude first and LatLng
        // latitude first, so the corners are (bbox[1], bbox[0]) and (bbox[3], bbox[2]).
        if (location != null) {
            Polygon circle = TurfTransformation.circle(Point.fromLngLat(location.getLongitude(), location.getLatitude()), 10, TurfConstants.UNIT_KILOMETERS);
            // The box is west, south, east, north.
            double[] bbox = TurfMeasurement.bbox(circle);
            RectangularBounds bounds = RectangularBounds.newInstance(new com.google.android.gms.maps.model.LatLng(bbox[1], bbox[0]), new com.google.android.gms.maps.model.LatLng(bbox[3], bbox[2]));
            req.setLocationBias(bounds);
        }

        placesClient.findAutocompletePredictions(req.build()).addOnSuccessListener(response -> {

            List<String> results = new ArrayList<>();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                // Passing null yields the full text with no highlight spans; that text is what
                // gets geocoded when picked.
                results.add(prediction.getFullText(null).toString());
            }
            if (binding != null)
                binding.search.setSuggestions(SuggestionCreationUtil.asRegularSearchSuggestions(results));
        });
    }

    /**
     * A pincode is any six-character string Integer.parseInt accepts: "560001" passes, while
     * "56A001" and "56001" do not; a sign counts as a character, so "+12345" also passes.
     */
    private boolean isPincode(String query) {
        if (query.length() != 6) return false;
        try {
            Integer.parseInt(query);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void onLeftClick(View view) {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) ((MainActivity) activity).openDrawer();
    }

    private void hideAppbarNav() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity)
            ((MainActivity) activity).showToolbar(false, true, null);
    }

    /**
     * MainActivity.query, pin and curr are one-shot requests; each is handled, then nulled so a
     * later resume does not repeat it, and any open map bottom sheet is dismissed. A query is
     * geocoded, a pin goes straight to the view model, and curr reruns the current-location search
     * if a fix exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MainActivity.query != null) {
            searchByGeocode(MainActivity.query);
            setSearchText(MainActivity.query);
            MainActivity.query = null;
            binding.chipGroup.setVisibility(View.GONE);
            if (HomeClusterMapFragment.bottomSheetModal != null) HomeClusterMapFragment.bottomSheetModal.dismiss();
        }
        if (MainActivity.pin != null) {
            viewModel.loadMerchantsForPin(MainActivity.pin);
            setSearchText(MainActivity.pin);
            MainActivity.pin = null;
            binding.chipGroup.setVisibility(View.GONE);
            if (HomeClusterMapFragment.bottomSheetModal != null) HomeClusterMapFragment.bottomSheetModal.dismiss();
        }
        if (MainActivity.curr != null) {
            onRightClick(binding.search);
            MainActivity.curr = null;
            if (HomeClusterMapFragment.bottomSheetModal != null) HomeClusterMapFragment.bottomSheetModal.dismiss();
        }
    }

    /**
     * Suggestions starting with TAG_PINCODE go to onSearch without the prefix, so "Pincode:
     * 560001" becomes "560001"; every other suggestion is geocoded.
     */
    class OnSuggestionListener implements OnSuggestionChangeListener {
        @Override
        public void onSuggestionPicked(SuggestionItem suggestionItem) {
            String text = suggestionItem.getItemModel().getText();
            if (text.startsWith(TAG_PINCODE)) {
                onSearch(null, text.substring(TAG_PINCODE.length()));
            } else {
                searchByGeocode(text);
            }
        }

        @Override
        public void onSuggestionRemoved(SuggestionItem suggestionItem) {

        }
    }

}
