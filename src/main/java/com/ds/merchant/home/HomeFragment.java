/*
 * Shows a search bar and a map/list toggle for merchants around the cluster location passed in the
 * fragment arguments. On view creation it wires the search callbacks, copies the argument
 * coordinates into static fields, and loads merchants for them through the activity-scoped
 * HomeViewModel. Typed text is debounced: a six-digit number gets a single pincode suggestion, and
 * other text asks Places autocomplete for predictions in India. Confirming a pincode, picking a
 * place, tapping the location button or tapping back writes a static field on MainActivity where
 * needed and finishes the activity. Layout listeners publish the lowest bottom edge of the top
 * controls to the view model.
 */
package com.ds.merchant.home;

import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.ds.merchant.MainActivity;
import com.ds.merchant.R;
import com.ds.merchant.databinding.MerchantAcqFragmentHomeBinding;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.maps.GeoApiContext;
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

public class HomeFragment extends Fragment {
    /**
     * Static, so these are shared by every instance and overwritten from the arguments on each
     * onViewCreated.
     */
    public static String clusterName;
    public static double lat;
    public static double lng;
    private static final String TAG_PINCODE = "Pincode: ";
    /**
     * Milliseconds to wait after the last keystroke before an autocomplete request is sent.
     */
    private static final int SEARCH_DEBOUNCE_DELAY = 750;

    private PlacesClient placesClient;
    private MerchantAcqFragmentHomeBinding binding;
    private HomeViewModel viewModel;

    /**
     * Created with the looper of the thread that constructs the fragment, so posted work runs on
     * that thread.
     */
    private final Handler searchHandler = new Handler();
    private final Handler resultsHandler = new Handler();
    private Location location;
    private GeoApiContext geoApiContext;
    /**
     * Radius passed to every location-based merchant load.
     */
    private double radius = 0.5;
    private String chipSearchTag;
    private double chipSearchLat;
    private double chipSearchLng;
    private boolean performAutoSearch = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places must be initialized before createClient; the same key also builds the
        // GeoApiContext below.
        Places.initialize(requireContext(), getString(R.string.merchant_acq_maps_key));
        placesClient = Places.createClient(requireContext());

        // Released in onDestroy, not onDestroyView, because it is created once per fragment
        // instance.
        geoApiContext = new GeoApiContext.Builder().apiKey(getString(R.string.merchant_acq_maps_key)).build();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MerchantAcqFragmentHomeBinding.inflate(inflater, container, false);
        hideAppbarNav();
        return binding.getRoot();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.search.setVoiceInputButtonEnabled(false);
        binding.search.setLeftButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.quantum_ic_arrow_back_grey600_24));
        binding.search.setOnLeftBtnClickListener(this::onLeftClick);

        binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
        binding.search.showRightButton();
        binding.search.setOnRightBtnClickListener(this::onRightClick);

        binding.search.setOnClearInputBtnClickListener(this::onClear);
        binding.search.hideProgressBar(false);

        binding.search.setOnSearchConfirmedListener(this::onSearch);
        binding.search.setOnSearchQueryChangeListener(this::onSearchQueryChanged);
        binding.search.setOnSuggestionChangeListener(new HomeFragment.OnSuggestionListener());

        // The fragment must be started with arguments; a missing latitude or longitude falls back
        // to 0.
        clusterName = getArguments().getString("clusterName");
        lat = getArguments().getDouble("lat", 0);
        lng = getArguments().getDouble("lng", 0);

        System.out.println("Cluster name: " + clusterName + ", Lat: " + lat + ", Lng: " + lng);

        // Swaps the nested navigation host between the map and list destinations.
        binding.switchMaterial.setOnCheckedChangeListener((buttonView, isChecked) -> {
            NavController navController = Navigation.findNavController(binding.homeNavFragment);

            if (isChecked) {
                navController.navigate(R.id.homeMapFragment);
            } else {
                navController.navigate(R.id.homeListFragment);
            }
        });

        // Scoped to the activity, so other fragments in the same activity get this same instance
        // and its merchant data.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        viewModel.getCurrentMerchants().observe(getViewLifecycleOwner(), merchants -> {
            // Re-enables the UI once a load finishes; searchByLocation disables it before loading.
            if (!merchants.isLoading) {
                binding.setIsDisabled(false);
            }
        });

        viewModel.fetchQuestions();

        setTopHeights();

        // Resets merchants to the empty result before searchCurrentLoc issues the real load for
        // the argument coordinates.
        onClear(null);
        searchCurrentLoc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Async callbacks check binding for null because they can arrive after this.
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (geoApiContext != null) {
            geoApiContext.shutdown();
        }
    }

    /**
     * Each listener stores its own bottom edge and publishes the larger of the two, so the value
     * covers whichever control reaches lower. Example: search bottom 120 and switch bottom 180
     * give 180 from either listener. AtomicInteger serves as a mutable holder the lambdas can
     * capture.
     */
    private void setTopHeights() {
        AtomicInteger searchBottom = new AtomicInteger();
        AtomicInteger switchBottom = new AtomicInteger();

        binding.search.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            searchBottom.set(bottom);
            viewModel.setSearchHeight(Math.max(bottom, switchBottom.get()));
        });

        binding.switchHolder.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            switchBottom.set(bottom);
            viewModel.setSearchHeight(Math.max(searchBottom.get(), bottom));
        });
    }

    /**
     * The view argument is ignored, so onViewCreated can pass null.
     */
    private void onClear(View v) {
        viewModel.getEmptyMerchants();
        binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
    }

    /**
     * Records "current" on MainActivity, then closes the activity.
     */
    private void onRightClick(View v) {
        MainActivity.curr = "current";
        getActivity().finish();
    }

    /**
     * searchByLocation sets chipSearchTag to the message, and it is cleared again afterwards, so
     * the tag survives only as the view model's search query.
     */
    private void searchCurrentLoc() {
        chipSearchTag = null;
        String message = getString(R.string.merchant_acq_map_search_location);

        setSearchText("");
        searchByLocation(lat, lng, clusterName, message);
        chipSearchTag = null;
    }

    /**
     * If the reflective call fails, the stack trace is printed and the input text is left
     * unchanged.
     */
    private void setSearchText(String text) {
        // PersistentSearchView has no public setter for this, so its internal one is called reflectively
        try {
            Method method = binding.search.getClass().getDeclaredMethod("setInputQueryInternal", String.class, boolean.class);
            method.setAccessible(true);

            method.invoke(binding.search, text, false);
        } catch (IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Remembers the last searched point and disables the UI until the observer sees a load that is
     * no longer loading.
     */
    private void searchByLocation(double lat, double lng, String clusterName, String tag) {
        chipSearchTag = tag;
        chipSearchLat = lat;
        chipSearchLng = lng;

        binding.setIsDisabled(true);
        viewModel.loadMerchantsForLatLng(this.radius, lat, lng, clusterName, tag);
    }

    /**
     * Only six-digit numeric text is acted on; any other confirmed text is ignored. searchView is
     * null when this is reached from a picked suggestion.
     */
    private void onSearch(PersistentSearchView searchView, String text) {
        if (isPincode(text)) {
            binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
            chipSearchTag = null;
            binding.search.collapse();
            binding.setIsDisabled(true);
            MainActivity.pin = text;
            getActivity().finish();
        }
    }

    private void searchByGeocode(String text) {
        MainActivity.query = text;
        getActivity().finish();
    }

    /**
     * Every keystroke cancels the pending autocomplete request, so only the text that stays
     * unchanged for the debounce delay is sent.
     */
    private void onSearchQueryChanged(PersistentSearchView searchView, String oldQuery, final String newQuery) {
        binding.search.setRightButtonDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_location));
        searchHandler.removeCallbacksAndMessages(null);

        if (!isPincode(newQuery)) {
            searchHandler.postDelayed(() -> loadPlacesSuggestions(newQuery), SEARCH_DEBOUNCE_DELAY);
        } else if (binding != null) {
            // A pincode skips the network: typing 560001 immediately shows the one suggestion
            // "Pincode: 560001".
            List<String> results = new ArrayList<>(1);
            results.add(TAG_PINCODE + newQuery);
            binding.search.setSuggestions(SuggestionCreationUtil.asRegularSearchSuggestions(results));
        }
    }

    private void loadPlacesSuggestions(String query) {
        // Predictions are limited to India and biased to about a 10 km box around location when
        // one is known.
        FindAutocompletePredictionsRequest.Builder req = FindAutocompletePredictionsRequest.builder().setQuery(query).setCountries("IN");
        if (location != null) {
            Polygon circle = TurfTransformation.circle(
                    Point.fromLngLat(location.getLongitude(), location.getLatitude()), 10, TurfConstants.UNIT_KILOMETERS
            );

            // The box is west, south, east, north.
            double[] bbox = TurfMeasurement.bbox(circle);
            // Southwest corner is (south, west) and northeast is (north, east), taken from the box
            // in the order noted above.
            RectangularBounds bounds = RectangularBounds.newInstance(
                    new LatLng(bbox[1], bbox[0]), new LatLng(bbox[3], bbox[2])
            );

            req.setLocationBias(bounds);
        }

        // Only success is handled; a failed request leaves the current suggestions unchanged.
        placesClient.findAutocompletePredictions(req.build()).addOnSuccessListener(response -> {
            List<String> results = new ArrayList<>();
            for (AutocompletePrediction prediction : response.getAutocompletePredictions()) {
                // Passing null to getFullText returns the text without highlight styling.
                results.add(prediction.getFullText(null).toString());
            }

            // The response can arrive after the view is destroyed.
            if (binding != null) {
                binding.search.setSuggestions(SuggestionCreationUtil.asRegularSearchSuggestions(results));
            }
        });
    }

    /**
     * Accepts six characters that Integer.parseInt accepts, so a leading sign counts toward the
     * length: "-12345" returns true and "12a456" returns false.
     */
    private boolean isPincode(String query) {
        if (query.length() != 6) {
            return false;
        }

        try {
            Integer.parseInt(query);
        } catch (NumberFormatException e) {
            return false;
        }

        return true;
    }

    /**
     * The back arrow closes the whole activity instead of collapsing the search.
     */
    private void onLeftClick(View v) {
        getActivity().finish();
    }

    /**
     * Does nothing when the fragment is hosted by any other activity.
     */
    private void hideAppbarNav() {
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showToolbar(false, true, null);
        }
    }

    /**
     * Suggestions carrying the pincode prefix are stripped of it and run through onSearch; any
     * other suggestion text is passed on as a geocode query.
     */
    class OnSuggestionListener implements OnSuggestionChangeListener {
        @Override
        public void onSuggestionPicked(SuggestionItem suggestion) {
            String text = suggestion.getItemModel().getText();

            if (text.startsWith(TAG_PINCODE)) {
                onSearch(null, text.substring(TAG_PINCODE.length()));
            } else {
                searchByGeocode(text);
            }
        }

        @Override
        public void onSuggestionRemoved(SuggestionItem suggestion) {}
    }
}
