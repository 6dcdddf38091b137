/*
 * Shows one merchant's details in a bottom sheet, colours its visit status and lets the user pick
 * a new status through a chip group. Rendering runs from onViewCreated, which binds the merchant
 * and the host's callbacks to the layout, sends a KPI event with the merchant's coordinates and
 * syncs the chips to the stored status. A chip tap does not change the stored status itself: it
 * snaps the chips back to it and reports the chosen value to the status callback. The host then
 * passes the saved request to onStatusChanged, which writes it into the merchant and redraws.
 */
package com.ds.merchant.home.map;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ds.merchant.Constants;
import com.ds.merchant.R;
import com.ds.merchant.data.api.kpi.KPICall;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.status.MerchantStatusReq;
import com.ds.merchant.databinding.MerchantAcqDialogBottomSheetMapBinding;
import com.ds.merchant.home.MerchantAdapter;
import com.ds.merchant.utils.ItemUtils;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.chip.ChipGroup;

public class BottomSheetModal extends BottomSheetDialogFragment {
    public static final String TAG = "mapBottomSheet";
    private final MerchantAdapter.OnRemoveSnakeCase removeSnakeCaseListener = ItemUtils::removeSnakeCase;
    private final MerchantResp.Data data;
    private final MerchantAdapter.OnDistance onDistanceListener;
    private final MerchantAdapter.OnClickListener callListener;
    private final MerchantAdapter.OnClickListener navListener;
    private final MerchantAdapter.OnStatusChangeListener onStatusChangeListener;
    private MerchantAcqDialogBottomSheetMapBinding binding;
    private ChipGroup.OnCheckedChangeListener statusChangeListener;

    /**
     * Holds the merchant and callbacks in fields only; the class writes none of them to saved
     * state, which is why the no-argument path has nothing to show.
     */
    public BottomSheetModal(
            MerchantResp.Data data,
            MerchantAdapter.OnDistance onDistanceListener,
            MerchantAdapter.OnClickListener callListener,
            MerchantAdapter.OnClickListener navListener,
            MerchantAdapter.OnStatusChangeListener onStatusChangeListener
    ) {
        this.data = data;
        this.onDistanceListener = onDistanceListener;
        this.callListener = callListener;
        this.navListener = navListener;
        this.onStatusChangeListener = onStatusChangeListener;
    }

    /**
     * The framework recreates a shown sheet with this constructor, after a configuration change or
     * in a restored process. It then has no merchant, so it closes without showing.
     */
    public BottomSheetModal() {
        this(null, null, null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turning off dialog mode before dismiss keeps an empty sheet from being built and shown
        // when there is no merchant.
        if (data == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup parent,
            Bundle savedInstanceState) {
        // With no view returned, onViewCreated is not called, so the code there can use data and
        // binding without null checks.
        if (data == null) return null;
        binding = MerchantAcqDialogBottomSheetMapBinding.inflate(inflater, parent, false);
        super.onCreateView(inflater, parent, savedInstanceState);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // updateData runs before statusChangeListener exists, so its chip sync attaches null; the
        // second setStatusChipSelection call below, after setOnStatusChangeListener, is the one
        // that wires the chips.
        updateData();
        binding.setRemoveSnakeListener(removeSnakeCaseListener);
        binding.setDistanceListener(onDistanceListener);
        binding.setOnCallListener(callListener);
        binding.setOnNavListener(navListener);
        setScore(view.getContext(), data);
        setOnStatusChangeListener(data);
        setStatusChipSelection(data.internalDetails.visited_status);
        // The coordinates are strings parsed here, so a non-numeric value throws
        // NumberFormatException out of onViewCreated.
        new KPICall(
                view.getContext(),
                data.id,
                Constants.KPIType[1],
                Constants.KPIAction[0],
                Double.parseDouble(data.geometry.coordinates[1]),
                Double.parseDouble(data.geometry.coordinates[0])
        ).sendKPI();
    }

    /**
     * Re-renders from data by binding the merchant, recolouring the status text and re-checking
     * the matching chip; used on first display and after each saved status change.
     */
    private void updateData() {
        binding.setMerchant(data);
        setStatus(getContext(), data);
        setStatusChipSelection(data.internalDetails.visited_status);
    }

    /**
     * Matches the score exactly: "Low" and "Medium" get their own colour and label, and anything
     * else, null included, gets the high ones. The span starts at prefix.length(), so only the
     * label is coloured, e.g. characters 7 to 10 for a 7-character prefix and a 3-character label.
     */
    private void setScore(Context context, MerchantResp.Data details) {
        String prefix = context.getString(R.string.merchant_acq_mer_score);
        int color;
        Spannable spannable;

        if ("Low".equals(details.score)) {
            color = context.getColor(R.color.merchant_acq_score_low);

            spannable = new SpannableString(
                    prefix + context.getString(R.string.merchant_acq_mer_score_low)
            );
        } else if ("Medium".equals(details.score)) {
            color = context.getColor(R.color.merchant_acq_score_mid);
            spannable = new SpannableString(
                    prefix + context.getString(R.string.merchant_acq_mer_score_mid)
            );
        } else {
            color = context.getColor(R.color.merchant_acq_score_high);
            spannable = new SpannableString(
                    prefix + context.getString(R.string.merchant_acq_mer_score_high)
            );
        }

        spannable.setSpan(
                new ForegroundColorSpan(color),
                prefix.length(),
                spannable.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
    }

    /**
     * Null and "Not Visited" share the body-text colour; any other status outside the listed ones
     * keeps the value 0.
     */
    private void setStatus(
            Context context,
            MerchantResp.Data details) {
        String merStat = details.internalDetails.visited_status;
        int statColour = 0;
        if ("in_progress".equals(merStat)) {
            statColour = context.getColor(R.color.merchant_acq_score_mid);
        } else if ("onboarded".equals(merStat)) {
            statColour = context.getColor(R.color.merchant_acq_score_high);
        } else if ("rejected".equals(merStat)) {
            statColour = context.getColor(R.color.merchant_acq_score_low);
        } else if ("Not Visited".equals(merStat) || merStat == null) {
            statColour = context.getColor(R.color.merchant_acq_textBody);
        }

        binding.merStatus.setTextColor(statColour);
    }

    private void setOnStatusChangeListener(MerchantResp.Data merchant) {
        // The tap is first undone by re-syncing the chips to the stored status with the listener
        // detached, so the saved value stays checked until onStatusChanged updates data. The
        // tapped id is then mapped to a status string, and View.NO_ID, reported when the check is
        // cleared, maps to "Not Visited".
        statusChangeListener = (group, checkedId) -> {
            setStatusChipSelection(merchant.internalDetails.visited_status);

            if (checkedId == R.id.chipVisited) {
                onStatusChangeListener.onStatusChange(merchant.id, "in_progress");
            } else if (checkedId == R.id.chipOnboarded) {
                onStatusChangeListener.onStatusChange(merchant.id, "onboarded");
            } else if (checkedId == R.id.chipRejected) {
                onStatusChangeListener.onStatusChange(merchant.id, "rejected");
            } else if (checkedId == View.NO_ID) {
                onStatusChangeListener.onStatusChange(merchant.id, "Not Visited");
            }
        };
    }

    /**
     * Changes the checked chip without firing statusChangeListener by detaching it first and
     * reattaching at the end. Null and "Not Visited" clear all chips, while any other unknown
     * string leaves the current check untouched.
     */
    private void setStatusChipSelection(String status) {
        setOnStatusChange(true);

        if (status != null && !"Not Visited".equals(status)) {
            if ("in_progress".equals(status)) {
                binding.chipGroup.check(R.id.chipVisited);
            } else if ("onboarded".equals(status)) {
                binding.chipGroup.check(R.id.chipOnboarded);
            } else if ("rejected".equals(status)) {
                binding.chipGroup.check(R.id.chipRejected);
            }
        } else {
            binding.chipGroup.clearCheck();
        }

        setOnStatusChange(false);
    }

    /**
     * true always detaches. false attaches statusChangeListener unless the host gave no status
     * callback, in which case taps report nothing.
     */
    private void setOnStatusChange(boolean remove) {
        if (remove || onStatusChangeListener == null) {
            binding.chipGroup.setOnCheckedChangeListener(null);
        } else {
            binding.chipGroup.setOnCheckedChangeListener(statusChangeListener);
        }
    }

    /**
     * Called by the host with the saved request; it needs the view to exist, since updateData
     * writes through binding.
     */
    public void onStatusChanged(MerchantStatusReq req) {
        data.internalDetails.set(
                req.getStatus(),
                req.getRejectReason(),
                req.getVisitedReason()
        );
        updateData();
    }

    /**
     * Both setters pass a flag straight to the layout binding, so they too need onCreateView to
     * have run.
     */
    public void onSetLoading(boolean isLoading) {
        binding.setIsSaveLoading(isLoading);
    }

    public void setIsSaved(boolean isSaved) {
        binding.setIsSaved(isSaved);
    }
}
