/*
 * Drives a list of nearby merchants in a RecyclerView, showing only those whose type is in the
 * active filter list and letting one row at a time expand to show status chips. The adapter keeps
 * the full response and a filtered copy that holds the same merchant objects, and every position
 * it uses refers to the filtered list. Row state that outlives a single bind (the expanded row,
 * the row it replaced, the saving row, the saved ids and the row whose KPI was sent) lives in
 * adapter fields. The holder reads these fields on each bind. Callers push changes through
 * setSavedMerchants, setMerchantStatus, onSetLoading and applyFilters, and each of these ends in a
 * notify call that rebinds the affected rows.
 */
package com.ds.merchant.home;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.ds.merchant.Constants;
import com.ds.merchant.R;
import com.ds.merchant.data.api.kpi.KPICall;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.status.MerchantStatusReq;
import com.ds.merchant.databinding.MerchantAcqItemMerchantBinding;
import com.ds.merchant.utils.ItemUtils;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.MerchantVH> {
    private final MerchantResp merchants;
    private final OnDistance onDistanceListener;
    private final OnClickListener onCallListener;
    private final OnClickListener onNavListener;
    private final OnClickListener onSaveListener;
    private final OnStatusChangeListener onStatusChangeListener;
    /**
     * Passed to every row's binding so the layout can turn snake_case type names into display text
     * through ItemUtils.
     */
    private final OnRemoveSnakeCase removeSnakeCaseListener = ItemUtils::removeSnakeCase;
    private List<Integer> savedMerchants;
    /**
     * Id that was expanded before the latest root click; a collapsed row clears it once it has
     * been rebound. Both expansion fields use -1 for no row.
     */
    private int statusChipExpandedForIdOld = -1;
    private int statusChipExpandedForId = -1;
    /**
     * Id of the expanded row whose KPI was sent, so that rebinds of that row do not send it again.
     */
    private int kpiSentForId = -1;
    private MerchantResp filteredMerchants;
    /**
     * Id of the merchant whose save is in progress, or -1 when none is. Only one row shows the
     * loading state at a time, because a new start replaces the previous id.
     */
    private int loadingId;
    /**
     * Default filter holding every merchant type, so the constructor shows all rows. A merchant is
     * kept only when its type exactly equals one entry, compared case by case.
     */
    private String[] filters = {
            "farmer_market", "hospitality", "petrol_pump",
            "clothing_store", "restaurant", "storage",
            "event_venue", "travel_agent", "lic_agent",
            "airport", "beauty_parlour", "religious",
            "jewelry_store", "insurance_agent", "police_station",
            "clinic", "bc_agent", "hospital", "cafe",
            "wholesaler", "office", "mall", "manufacturer",
            "transport_stop", "gym", "grocery", "social_service",
            "service_centre", "loan_agency", "school", "garage",
            "money_transfer_service", "diagnostic_centre", "pet_store",
            "facility", "apartment_complex", "political",
            "popular_attraction", "pharmacy", "auto_store",
            "store", "onboarded_merchant"};

    public MerchantAdapter(final MerchantResp merchants, final OnDistance onDistanceListener, final OnClickListener onCallListener,
                           final OnClickListener onNavListener, final OnClickListener onSaveListener, final OnStatusChangeListener onStatusChangeListener) {
        this.merchants = merchants;
        this.onDistanceListener = onDistanceListener;
        this.onCallListener = onCallListener;
        this.onNavListener = onNavListener;
        this.onSaveListener = onSaveListener;
        this.onStatusChangeListener = onStatusChangeListener;
        // Builds the first filtered list. If the response has no data, filteredMerchants stays
        // null and the list shows no rows.
        applyFilters(this.filters);
    }

    public void setSavedMerchants(final List<Integer> savedMerchants) {
        this.savedMerchants = savedMerchants;
        notifyDataSetChanged();
    }

    /**
     * Applies a status change only when the merchant is present in the filtered list. A merchant
     * that is hidden by the filter is left unchanged here.
     */
    public void setMerchantStatus(final MerchantStatusReq merchantStatusReq) {
        // The position comes from the filtered list, because notifyItemChanged expects an adapter
        // position and not an index in the full response.
        int pos = this.findIndex(merchantStatusReq.getPoiId(), this.filteredMerchants);
        if (pos >= 0 && this.filteredMerchants != null) {
            this.filteredMerchants.data.get(pos).internalDetails.set(merchantStatusReq.getStatus(), merchantStatusReq.getRejectReason(), merchantStatusReq.getVisitedReason());
            this.notifyItemChanged(pos);
            pos = this.findIndex(merchantStatusReq.getPoiId(), this.merchants);
            if (pos >= 0 && this.merchants != null) {
                this.merchants.data.get(pos).internalDetails.set(merchantStatusReq.getStatus(), merchantStatusReq.getRejectReason(), merchantStatusReq.getVisitedReason());
            }
        }
    }

    @Override
    public MerchantVH onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final MerchantAcqItemMerchantBinding binding = MerchantAcqItemMerchantBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MerchantVH(binding);
    }

    @Override
    public void onBindViewHolder(final MerchantVH holder, final int position) {
        if (this.filteredMerchants != null) {
            holder.bind(this.filteredMerchants.data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return this.filteredMerchants != null && this.filteredMerchants.data != null ? this.filteredMerchants.data.size() : 0;
    }

    /**
     * Marks or unmarks one row as saving and rebinds it, where bind compares loadingId with each
     * merchant id. An id that is not in the filtered list is ignored, and loadingId keeps its old
     * value.
     */
    public void onSetLoading(final int id, final boolean isLoading) {
        final int pos = this.findIndex(id, this.filteredMerchants);
        if (pos < 0) {
            return;
        }
        if (isLoading) {
            this.loadingId = id;
        } else {
            this.loadingId = -1;
        }
        this.notifyItemChanged(pos);
    }

    /**
     * Linear search by merchant id that returns a position in the given response, or -1 when the
     * response, its data or a match is missing.
     */
    private int findIndex(final int id, final MerchantResp merchants) {
        if (merchants != null && merchants.data != null) {
            for (int i = 0; i < merchants.data.size(); i++) {
                if (merchants.data.get(i).id == id) {
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }

    /**
     * Linear scan of the saved ids, so duplicate ids do no harm. A null list, as before
     * setSavedMerchants is called, counts as nothing saved.
     */
    public boolean isMerchantSaved(final int id) {
        if (this.savedMerchants == null) {
            return false;
        }
        for (final int savedId : this.savedMerchants) {
            if (savedId == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles expansion: clicking the expanded row collapses it, and clicking any other row moves
     * expansion there. Example: with 5 expanded, a click on 7 sets old to 5, rebinds 5, sets
     * expanded to 7 and rebinds 7. A second click on 7 sets old to 7 and expanded to -1.
     */
    void rootClickListener(final int id) {
        this.statusChipExpandedForIdOld = statusChipExpandedForId;
        // The previous row is rebound so its holder, seeing that it is no longer the expanded id,
        // hides its chips.
        this.notifyItemChanged(this.findIndex(this.statusChipExpandedForIdOld, filteredMerchants));
        if (this.statusChipExpandedForIdOld == id) {
            this.statusChipExpandedForId = -1;
        } else {
            this.statusChipExpandedForId = id;
        }
        this.notifyItemChanged(this.findIndex(this.statusChipExpandedForId, filteredMerchants));
    }

    /**
     * Rebuilds the filtered list from the full response into a new list, so rows removed by an
     * earlier filter can come back. An empty or missing response leaves the filtered list and its
     * rows as they were.
     */
    public void applyFilters(final String[] filters) {
        this.filters = filters;
        if (this.merchants != null && this.merchants.data != null && this.merchants.data.size() != 0) {
            if (this.filteredMerchants == null || this.filteredMerchants.data == null) {
                this.filteredMerchants = new MerchantResp();
            }
            this.filteredMerchants.data = new ArrayList<>(this.merchants.data.size());
            for (final MerchantResp.Data merchant : this.merchants.data) {
                if (this.isStringInArray(merchant.type, filters)) {
                    this.filteredMerchants.data.add(merchant);
                }
            }
            this.notifyDataSetChanged();
        }
    }

    private boolean isStringInArray(final String key, final String[] filters) {
        for (final String filter : filters) {
            if (key.equals(filter)) {
                return true;
            }
        }
        return false;
    }

    //<editor-fold desc="Observer Pattern">
    public interface OnDistance {
        /**
         * Gives the distance text that the row layout shows for a merchant's geometry.
         */
        String getDistance(MerchantResp.Geometry geometry);
    }

    public interface OnClickListener {
        void onClick(MerchantResp.Data item);
    }

    public interface OnRemoveSnakeCase {
        String removeSnake(String string);
    }

    public interface OnStatusChangeListener {
        /**
         * Receives the merchant id and one of the status keys in_progress, onboarded, rejected or
         * Not Visited when the user picks a chip.
         */
        void onStatusChange(final int id, final String status);
    }
    //</editor-fold>

    class MerchantVH extends RecyclerView.ViewHolder {
        private final MerchantAcqItemMerchantBinding binding;
        /**
         * Built once per holder and reused on every bind, so recycling does not create new
         * animators.
         */
        private LayoutTransition itemLayoutTransition;
        /**
         * Rebuilt on each bind so it always captures the merchant now shown in this recycled
         * holder.
         */
        private ChipGroup.OnCheckedChangeListener statusChangeListener;

        public MerchantVH(final MerchantAcqItemMerchantBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Builds the layout transition once, before any bind uses it in
            // handleExpandVisibility.
            this.setRootAnims();
        }

        private void setRootAnims() {
            // LayoutTransition Animation
            // Appearing Anim
            final Animator scaleUp = ObjectAnimator
                    .ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", 0F, 1F),
                            PropertyValuesHolder.ofFloat("scaleY", 0F, 1F));
            scaleUp.setDuration(300);
            // This delay equals the disappear duration, so an appearing view starts to grow only
            // when a 300 ms shrink would have finished.
            scaleUp.setStartDelay(300);
            scaleUp.setInterpolator(new AccelerateInterpolator());
            // Disappearing Anim
            final Animator scaleDown = ObjectAnimator
                    .ofPropertyValuesHolder((Object) null, PropertyValuesHolder.ofFloat("scaleX", 1F, 0F),
                            PropertyValuesHolder.ofFloat("scaleY", 1F, 0F));
            scaleDown.setDuration(300);
            scaleDown.setInterpolator(new DecelerateInterpolator());
            // Setting up LayoutTransition
            this.itemLayoutTransition = new LayoutTransition();
            this.itemLayoutTransition.setAnimator(LayoutTransition.APPEARING, scaleUp);
            this.itemLayoutTransition.setAnimator(LayoutTransition.DISAPPEARING, scaleDown);
        }

        void bind(final MerchantResp.Data merchant) {
            this.binding.setMerchant(merchant);
            this.binding.setRemoveSnakeListener(MerchantAdapter.this.removeSnakeCaseListener);
            this.binding.setDistanceListener(MerchantAdapter.this.onDistanceListener);
            this.binding.setOnCallListener(MerchantAdapter.this.onCallListener);
            this.binding.setOnNavListener(MerchantAdapter.this.onNavListener);
            this.binding.setOnSaveListener(MerchantAdapter.this.onSaveListener);
            this.binding.setIsSaveLoading(MerchantAdapter.this.loadingId == merchant.id);
            this.binding.setIsSaved(MerchantAdapter.this.isMerchantSaved(merchant.id));
            final Context context = this.binding.getRoot().getContext();
            // Must run before setExpandHandler. setStatusChipSelection reattaches
            // statusChangeListener, and without this order a recycled holder would reattach the
            // lambda of its previous merchant and report the wrong id.
            this.setOnStatusChangeListener(merchant);
            this.setScore(context, merchant);
            this.setStatus(context, merchant);
            this.setExpandHandler(merchant);
        }

        /**
         * Picks the colour and text from the score: Low, Medium, and any other value including
         * null fall into the high branch.
         */
        private void setScore(Context context, MerchantResp.Data merchant) {
            final String prefix = context.getString(R.string.merchant_acq_mer_score);
            int merColor;
            Spannable spannable;
            if ("Low".equals(merchant.score)) {
                merColor = context.getColor(R.color.merchant_acq_score_low);
                spannable = new SpannableString(prefix + context.getString(R.string.merchant_acq_mer_score_low));
            } else if ("Medium".equals(merchant.score)) {
                merColor = context.getColor(R.color.merchant_acq_score_mid);
                spannable = new SpannableString(prefix + context.getString(R.string.merchant_acq_mer_score_mid));
            } else {
                merColor = context.getColor(R.color.merchant_acq_score_high);
                spannable = new SpannableString(prefix + context.getString(R.string.merchant_acq_mer_score_high));
            }
            // The span starts at the prefix length, so only the level word is coloured. For a
            // prefix of 7 characters, the span covers characters 7 to the end.
            spannable.setSpan(new ForegroundColorSpan(merColor), prefix.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void setStatus(Context context, MerchantResp.Data merchant) {
            // A merchant without internal details counts as not visited, which gives it the body
            // text colour.
            final String merStat = merchant.internalDetails == null ? null : merchant.internalDetails.visited_status;
            // Stays 0 for any status other than the four that are handled.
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
            this.binding.merStatus.setTextColor(statColour);
        }

        private void setExpandHandler(MerchantResp.Data merchant) {
            // Set on every bind so that the click uses the id of the merchant now bound to this
            // recycled view.
            this.binding.getRoot().setOnClickListener(view -> MerchantAdapter.this.rootClickListener(merchant.id));
            // The KPI is sent once each time a row expands, not on the rebinds that follow, and not
            // for a merchant with no point. Coordinates are stored longitude first, so index 1 is
            // latitude.
            if (merchant.id == MerchantAdapter.this.statusChipExpandedForId) {
                this.handleExpandVisibility(true);
                this.setStatusChipSelection(merchant.internalDetails == null ? null : merchant.internalDetails.visited_status);
                if (merchant.id != MerchantAdapter.this.kpiSentForId && merchant.geometry != null
                        && merchant.geometry.coordinates != null && merchant.geometry.coordinates.length >= 2) {
                    MerchantAdapter.this.kpiSentForId = merchant.id;
                    new KPICall(
                            this.binding.getRoot().getContext(),
                            merchant.id,
                            Constants.KPIType[1],
                            Constants.KPIAction[0],
                            Double.parseDouble(merchant.geometry.coordinates[1]),      // latitude
                            Double.parseDouble(merchant.geometry.coordinates[0])       // longitude
                    ).sendKPI();
                }
            } else {
                this.handleExpandVisibility(false);
                // Once the previously expanded row has been rebound as collapsed, the old id is
                // dropped.
                if (merchant.id == MerchantAdapter.this.statusChipExpandedForIdOld) {
                    MerchantAdapter.this.statusChipExpandedForIdOld = -1;
                }
                // Clearing the id on collapse lets the next expansion of this merchant send a KPI
                // again.
                if (merchant.id == MerchantAdapter.this.kpiSentForId) {
                    MerchantAdapter.this.kpiSentForId = -1;
                }
                // Collapsed rows keep no chip listener, so a hidden chip group cannot report a
                // status.
                this.setOnStatusChange(true);
            }
        }

        /**
         * Sets the transition only for these visibility changes, so they run through the scale
         * animators, and then removes it so later layout changes in the row are not animated by
         * it.
         */
        private void handleExpandVisibility(final boolean isExpand) {
            this.binding.merConstraint.setLayoutTransition(this.itemLayoutTransition);
            if (isExpand) {
                this.binding.divider.setVisibility(View.VISIBLE);
                // The scale is set to the end value of the matching animation, so a view shown or
                // hidden without animating still has the right size.
                this.binding.chipGroup.setScaleY(1F);
                this.binding.chipGroup.setVisibility(View.VISIBLE);
            } else {
                this.binding.divider.setVisibility(View.GONE);
                this.binding.chipGroup.setScaleY(0F);
                this.binding.chipGroup.setVisibility(View.GONE);
            }
            this.binding.merConstraint.setLayoutTransition(null);
        }

        /**
         * Sets the chips to match the stored status with the listener detached, so this
         * programmatic check does not report a status change. A status it does not know leaves the
         * current check in place.
         */
        private void setStatusChipSelection(final String status) {
            this.setOnStatusChange(true);
            if (status == null || "Not Visited".equals(status)) {
                this.binding.chipGroup.clearCheck();
            } else if ("in_progress".equals(status)) {
                this.binding.chipGroup.check(R.id.chipVisited);
            } else if ("onboarded".equals(status)) {
                this.binding.chipGroup.check(R.id.chipOnboarded);
            } else if ("rejected".equals(status)) {
                this.binding.chipGroup.check(R.id.chipRejected);
            }
            // Reattaches the listener only when the adapter has a status callback, so a null
            // callback is never invoked.
            this.setOnStatusChange(false);
        }

        private void setOnStatusChange(final boolean isRemove) {
            if (isRemove || MerchantAdapter.this.onStatusChangeListener == null) {
                this.binding.chipGroup.setOnCheckedChangeListener(null);
            } else {
                this.binding.chipGroup.setOnCheckedChangeListener(this.statusChangeListener);
            }
        }

        private void setOnStatusChangeListener(final MerchantResp.Data merchant) {
            // When the user taps a chip, the chips are first set back to the stored status and
            // only the choice is reported. The row shows the new status only after
            // setMerchantStatus updates the merchant and rebinds it. The reset detaches this
            // listener before it changes the check, so it does not call itself again.
            this.statusChangeListener = (final ChipGroup group, final int checkStatId) -> {
                this.setStatusChipSelection(merchant.internalDetails == null ? null : merchant.internalDetails.visited_status);
                if (checkStatId == R.id.chipVisited) {
                    MerchantAdapter.this.onStatusChangeListener.onStatusChange(merchant.id, "in_progress");
                } else if (checkStatId == R.id.chipOnboarded) {
                    MerchantAdapter.this.onStatusChangeListener.onStatusChange(merchant.id, "onboarded");
                } else if (checkStatId == R.id.chipRejected) {
                    MerchantAdapter.this.onStatusChangeListener.onStatusChange(merchant.id, "rejected");
                } else if (checkStatId == View.NO_ID) {
                    MerchantAdapter.this.onStatusChangeListener.onStatusChange(merchant.id, "Not Visited");
                }
            };
        }
    }
}
