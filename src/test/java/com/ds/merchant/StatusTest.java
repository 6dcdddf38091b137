/*
 * Changes merchants' statuses from the list rows, the map sheet and the saved merchants screen,
 * then checks the screen, the server and the status history. Each status chip opens a
 * MaterialDialog; the helpers wait for the dialog, pick an option by its text and confirm or
 * cancel. onServer and history call the app's own request service directly and block until it
 * answers, so each test checks what was stored and not only what was drawn. History answers are
 * split by question id: question 1 holds the status, 2 the reject reason and 3 the visit reason,
 * as the assertions show.
 */
package com.ds.merchant;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.data.api.merchant.MerchantReq;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.status.GetMerchantStatusHistoryReq;
import com.ds.merchant.data.api.merchant.status.MerchantStatusHistoryReq;
import com.ds.merchant.databinding.MerchantAcqItemMerchantBinding;
import com.ds.merchant.home.map.BottomSheetModal;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.chip.Chip;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StatusTest extends MerchantScreens {

    /**
     * Waits until the newest dialog is a MaterialDialog that is showing, so a dialog that has
     * already closed is not returned.
     */
    private MaterialDialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private void pick(MaterialDialog dialog, String option) {
        RecyclerView items = dialog.getRecyclerView();
        // The option text may be bound a little after the dialog opens, hence the wait. The click
        // goes to the text's parent, the whole list item.
        waitFor(option, () -> find(items, TextView.class, option) != null);
        ((View) find(items, TextView.class, option).getParent()).performClick();
    }

    private void ok(MaterialDialog dialog) {
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling lets the work started by the positive button run before the test checks anything.
        idle();
    }

    /**
     * A reason picked in a cancelled dialog, which the next dialog must not take as its own.
     */
    private void pickAndCancel(MaterialDialog dialog, String option) {
        // A pick followed by the negative button.
        pick(dialog, option);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
    }

    private List<String> options(MaterialDialog dialog) {
        List<String> options = new ArrayList<>();
        // Reads the options the dialog was given, not the rows on screen, so all of them are
        // listed whether laid out or not.
        for (CharSequence item : dialog.getItems()) options.add(item.toString());
        return options;
    }

    /**
     * Looks the row up again after waiting, since the list may rebind views when the row expands.
     */
    private View expanded(String name) {
        row(name).performClick();
        waitFor("the chips", () -> isShown(row(name).findViewById(R.id.chip_group)));
        return row(name);
    }

    /**
     * The merchant as the server has it now, through the app's own request.
     */
    private MerchantResp.Data onServer(int id) throws Exception {
        String token = User.getInstance().getToken(app());
        // Calls the same merchant query the screen uses for KRM-1 around LAT/LNG. It returns null
        // when the id is not among the results.
        for (MerchantResp.Data merchant : RetrofitSource.getInstance().getService()
                .getMerchants(token, new MerchantReq(LAT, LNG, 2, "KRM-1")).execute().body().data) {
            if (merchant.id == id) return merchant;
        }
        return null;
    }

    /**
     * Lists, oldest stored first, the first answer of every history entry of AGENT_ID for that
     * merchant and question.
     */
    private List<String> history(int merchantId, int questionId) throws Exception {
        List<String> answers = new ArrayList<>();
        for (MerchantStatusHistoryReq entry : RetrofitSource.getInstance().getService()
                .getMerchantStatusHistory(User.getInstance().getToken(app()), new GetMerchantStatusHistoryReq(AGENT_ID)).execute().body()) {
            if (entry.uniqueId == merchantId && entry.questionId == questionId) answers.add(entry.answer[0]);
        }
        return answers;
    }

    @Test
    public void rejectingAsksForAReasonFromQuestionTwo() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        ((Chip) expanded("Udupi Grand").findViewById(R.id.chipRejected)).performClick();
        // The reject chip offers question two's reasons.
        MaterialDialog dialog = dialog();
        assertEquals(List.of("Not interested", "Already uses another service", "Shop closed permanently", "Others"), options(dialog));
        // After a cancelled pick, confirming with nothing picked must show the no-reason toast and
        // not reuse "Not interested".
        pickAndCancel(dialog, "Not interested");
        ((Chip) row("Udupi Grand").findViewById(R.id.chipRejected)).performClick();
        dialog = dialog();
        ok(dialog);
        assertEquals(activity.getString(R.string.merchant_acq_merchant_status_reject_no_reason), ShadowToast.getTextOfLatestToast());

        ((Chip) row("Udupi Grand").findViewById(R.id.chipRejected)).performClick();
        dialog = dialog();
        pick(dialog, "Not interested");
        ok(dialog);
        // A confirmed reason changes the row's status and shows the reason after a colon.
        waitFor("the new status", () -> "Rejected".equals(text(row("Udupi Grand").findViewById(R.id.mer_status))));
        assertEquals(": Not interested", text(row("Udupi Grand").findViewById(R.id.mer_reject_reason)));
        assertTrue(isShown(row("Udupi Grand").findViewById(R.id.mer_reject_reason)));
        assertEquals("rejected", onServer(1002).internalDetails.visited_status);
        assertEquals("Not interested", onServer(1002).internalDetails.reject_reason);
        // The status goes to question 1 and the reason to question 2, once each.
        assertEquals(List.of("rejected"), history(1002, 1));
        assertEquals(List.of("Not interested"), history(1002, 2));
    }

    @Test
    public void visitingFromTheSheetAsksForAReasonFromQuestionThree() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        switchToMap();
        // The same flow through the map sheet, using the visited chip.
        BottomSheetModal sheet = tapMarker(1001);
        ((Chip) sheet.requireView().findViewById(R.id.chipVisited)).performClick();
        MaterialDialog dialog = dialog();
        // The visited chip offers question three's reasons.
        assertEquals(List.of("Owner not available", "Asked to come back later", "Documents pending", "Others"), options(dialog));
        pickAndCancel(dialog, "Documents pending");
        ((Chip) sheet.requireView().findViewById(R.id.chipVisited)).performClick();
        dialog = dialog();
        ok(dialog);
        // As in the reject test, the cancelled pick must not count.
        assertEquals(activity.getString(R.string.merchant_acq_merchant_status_visit_no_reason), ShadowToast.getTextOfLatestToast());

        ((Chip) sheet.requireView().findViewById(R.id.chipVisited)).performClick();
        dialog = dialog();
        pick(dialog, "Documents pending");
        ok(dialog);
        // Visiting shows as "In Progress", with the reason after a colon.
        waitFor("the new status", () -> "In Progress".equals(text(sheet.requireView().findViewById(R.id.mer_status))));
        assertEquals(": Documents pending", text(sheet.requireView().findViewById(R.id.mer_visit_reason)));
        assertTrue(((Chip) sheet.requireView().findViewById(R.id.chipVisited)).isChecked());
        // The marker's tag holds a private field named level; reflection reads it to check that
        // the marker took the new status.
        Marker marker = map().getMarkers(1001).get(0);
        Field level = marker.getTag().getClass().getDeclaredField("level");
        level.setAccessible(true);
        assertEquals("in_progress", level.get(marker.getTag()));
        assertEquals("Documents pending", onServer(1001).internalDetails.in_progress_status);
        assertEquals(List.of("Documents pending"), history(1001, 3));
        // A visit reason goes only to question 3; nothing is written under question 2.
        assertTrue(history(1001, 2).isEmpty());
    }

    @Test
    public void othersAsksForOneToFiftyCharacters() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        ((Chip) expanded("Fresh Mart").findViewById(R.id.chipRejected)).performClick();
        MaterialDialog dialog = dialog();
        // "Others" opens a second dialog for free text rather than saving.
        pick(dialog, "Others");
        ok(dialog);
        MaterialDialog input = dialog();
        assertFalse(input == dialog);
        // 51 characters disables OK; the test name gives the allowed range as 1 to 50.
        input.getInputEditText().setText("x".repeat(51));
        assertFalse(input.getActionButton(DialogAction.POSITIVE).isEnabled());
        input.getInputEditText().setText("Moved to another street");
        assertTrue(input.getActionButton(DialogAction.POSITIVE).isEnabled());
        ok(input);
        // The typed text becomes the reject reason, on screen and on the server.
        waitFor("the reason", () -> ": Moved to another street".equals(text(row("Fresh Mart").findViewById(R.id.mer_reject_reason))));
        assertEquals("Moved to another street", onServer(1006).internalDetails.reject_reason);
    }

    @Test
    public void onboardingAndClearingAskForConfirmation() throws Exception {
        openCluster("KRM-1", LAT, LNG);
        listShown();
        ((Chip) expanded("Sri Sai Stores").findViewById(R.id.chipOnboarded)).performClick();
        MaterialDialog dialog = dialog();
        // Onboarding asks for confirmation with its own message before saving.
        assertEquals(activity.getString(R.string.merchant_acq_merchant_status_desc), dialog.getContentView().getText().toString());
        ok(dialog);
        waitFor("onboarded", () -> "Onboarded".equals(text(row("Sri Sai Stores").findViewById(R.id.mer_status))));
        assertEquals("onboarded", onServer(1001).internalDetails.visited_status);

        ((Chip) row("Sri Sai Stores").findViewById(R.id.chipOnboarded)).performClick();
        dialog = dialog();
        assertEquals(activity.getString(R.string.merchant_acq_merchant_status_none_desc), dialog.getContentView().getText().toString());
        ok(dialog);
        waitFor("cleared", () -> "Not Visited".equals(text(row("Sri Sai Stores").findViewById(R.id.mer_status))));
        assertEquals("Not Visited", onServer(1001).internalDetails.visited_status);
        // Both changes are kept in question 1's history, in the order they were made.
        assertEquals(List.of("onboarded", "Not Visited"), history(1001, 1));
    }

    @Test
    public void aFailedStatusChangeIsShown() throws Exception {
        // A separate server that the test stops halfway. The system property points the app at it
        // before the activity is built.
        StandInServer goingDown = StandInServer.start(0);
        System.setProperty(RetrofitSource.SERVER_PROPERTY, goingDown.getUrl());
        try {
            openCluster("KRM-1", LAT, LNG);
            listShown();
            ((Chip) expanded("Sri Sai Stores").findViewById(R.id.chipOnboarded)).performClick();
            MaterialDialog dialog = dialog();
            // Stopped after the dialog opens and before OK, so only the status request fails.
            goingDown.stop();
            ok(dialog);
            waitFor("the error", () -> activity.getString(R.string.merchant_acq_saved_merchants_error_status).equals(ShadowToast.getTextOfLatestToast()));
            // A failed save leaves the row on its old status.
            assertEquals("Not Visited", text(row("Sri Sai Stores").findViewById(R.id.mer_status)));
        } finally {
            // Restores the shared server's address for the tests that follow.
            System.setProperty(RetrofitSource.SERVER_PROPERTY, server.getUrl());
        }
    }

    @Test
    public void aFailedQuestionLoadShowsItsError() throws Exception {
        // No loggedIn call here: the token set below is refused, so the reason questions fail to
        // load and the screen shows the status code as a toast.
        grantLocation();
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("userToken", "not.issued.token").commit();
        activity = Robolectric.buildActivity(MerchantActivity.class, new Intent(app(), MerchantActivity.class)
                .putExtra("clusterName", "KRM-1").putExtra("lat", LAT).putExtra("lng", LNG)).setup().get();
        waitFor("the error", () -> "401".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Stores history entries as MerchantRepo.setMerchantStatusHistory sends them, one at a time.
     */
    private void saveHistory(int merchantId, String status, String rejectReason, String visitReason) throws Exception {
        // getInstances can return several entries for one change, and the loop below in the helper
        // sends each of them before returning. execute() blocks, so the entries are stored when
        // this returns.
        RetrofitSource.getInstance().getService().updateMerchantStatusHistory(User.getInstance().getToken(app()),
                MerchantStatusHistoryReq.getInstances(AGENT_ID, merchantId, status, rejectReason, visitReason)).execute();
    }

    /**
     * Reaches the saved merchants screen through the drawer, as an agent does, and checks that
     * navigation went there.
     */
    private MainActivity openSaved() {
        grantLocation();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        NavigationView menu = main.findViewById(R.id.nav_drawer);
        menu.getMenu().performIdentifierAction(R.id.savedMerchantFragment, 0);
        idle();
        assertEquals(R.id.savedMerchantFragment, Navigation.findNavController(main, R.id.main_nav_fragment).getCurrentDestination().getId());
        return main;
    }

    @Test
    public void savedMerchantsListsTheMerchantsWhoseStatusTheAgentSet() throws Exception {
        // Login comes first, since saveHistory sends the user's token.
        loggedIn();
        saveHistory(1001, "rejected", "Not interested", null);
        saveHistory(2001, "onboarded", null, null);
        saveHistory(1102, "in_progress", null, "Owner not available");
        // 1102's newest entry clears its status, so 1102 must not be listed.
        saveHistory(1102, "Not Visited", null, null);
        // known by its address alone, with no point
        saveHistory(3001, "in_progress", null, "Owner not available");
        MainActivity main = openSaved();
        RecyclerView list = main.findViewById(R.id.recycler);
        // Five saves over four merchants leave three, because 1102 was cleared.
        waitFor("the saved merchants", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        waitFor("their rows", () -> find(list, TextView.class, "Sri Sai Stores") != null && find(list, TextView.class, "Indira Bakery") != null
                && find(list, TextView.class, "Lakshmi Tailors") != null);
        assertNull(find(list, TextView.class, "City Clinic"));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is bound as a saved merchant.
            assertTrue(((MerchantAcqItemMerchantBinding) DataBindingUtil.getBinding(list.getChildAt(i))).getIsSaved());
        }

        // The supplier finds the row again on each call, since expanding it can rebind its view.
        Supplier<View> tailors = () -> (View) find(list, TextView.class, "Lakshmi Tailors").getParent();
        tailors.get().performClick();
        waitFor("its chips", () -> isShown(tailors.get().findViewById(R.id.chip_group)));
        tailors.get().findViewById(R.id.mer_call).performClick();
        waitFor("the dialer", () -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("tel:9800000031", shadowOf(main).getNextStartedActivity().getData().toString());
    }

    @Test
    public void withNoneSavedItSaysSo() throws Exception {
        loggedIn();
        MainActivity main = openSaved();
        TextView error = main.findViewById(R.id.list_error);
        // With no history, the saved screen shows its own empty message.
        waitFor("the message", () -> isShown(error) && text(error).equals(main.getString(R.string.merchant_acq_merchants_error_saved)));
    }

    @Test
    public void aFailedHistoryLoadIsShown() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("userToken", "not.issued.token").commit();
        MainActivity main = openSaved();
        // showedToast matches any toast shown, not only the latest.
        waitFor("the error", () -> ShadowToast.showedToast(main.getString(R.string.merchant_acq_saved_merchants_error_get)));
    }
}
