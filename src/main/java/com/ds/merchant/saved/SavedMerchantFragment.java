/*
 * Reuses the home merchant list screen for saved merchants. It sets the inherited saved-merchants
 * flag before the parent builds its view. Once the view exists, it calls getEmptyMerchants on the
 * view model and shows the host toolbar titled "Saved Merchants".
 */
package com.ds.merchant.saved;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.ds.merchant.MainActivity;
import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.home.list.HomeListFragment;

public class SavedMerchantFragment extends HomeListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before super.onCreateView so that any use of the flag during the parent's view
        // creation already sees true.
        isSavedMerchants = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.getEmptyMerchants();
        showAppbar();
    }

    @Override
    public void setupAllMerchants() {
        // Clears the top offset on the list and pushes a loading state through onMerchants.
        topHeight = 0;
        binding.recycler.setPadding(0, topHeight, 0, 0);
        onMerchants(RetrofitResponse.getLoading(null));
    }

    private void showAppbar() {
        FragmentActivity act = getActivity();
        // The toolbar is changed only when the host is MainActivity; any other host is left
        // untouched.
        if (act instanceof MainActivity) {
            ((MainActivity) act).showToolbar(true, false, "Saved Merchants");
        }
    }
}
