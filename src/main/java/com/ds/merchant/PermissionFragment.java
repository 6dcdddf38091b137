/*
 * Shows the permission step's layout with the app bar hidden and removes its splash overlay one
 * second after the view exists. onDestroyView cancels the pending removal and drops rootView, so
 * the delayed task never reaches a destroyed view.
 */
package com.ds.merchant;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class PermissionFragment extends Fragment {
  private View rootView;

  private final Handler handler = new Handler();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Hides the bar at once, without animation and with the default title, before the layout
    // appears.
    hideAppbarNav();
    rootView = inflater.inflate(R.layout.merchant_acq_fragment_permission, container, false);
    return rootView;
  }

  private void hideAppbarNav() {
    FragmentActivity activity = getActivity();
    if (activity instanceof MainActivity) {
      ((MainActivity)activity).showToolbar(false, true, null);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Runs 1000 ms after view creation; if the view is torn down sooner, onDestroyView cancels it.
    handler.postDelayed(() -> {
      View splash = rootView.findViewById(R.id.permissionSplash);
      splash.setVisibility(View.GONE);
    }, 1000L);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    handler.removeCallbacksAndMessages(null);
    rootView = null;
  }
}
