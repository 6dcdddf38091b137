/*
 * Inflates its layout through view binding, then hands the launching intent's extras to the
 * navigation host's graph as the start destination's arguments.
 */
package com.ds.merchant;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.ds.merchant.databinding.ActivityMerchantBinding;

/**
 * A cluster's merchants. The extras clusterName, lat and lng become HomeFragment's arguments.
 */
public class MerchantActivity extends AppCompatActivity {
    private ActivityMerchantBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMerchantBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        NavHostFragment navHost = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.main_nav_fragment);
        // getExtras() returns null for an intent with no extras; in that case the start
        // destination gets no arguments.
        navHost.getNavController().setGraph(R.xml.merchant_acq_merchant_nav_graph, getIntent().getExtras());
    }
}
