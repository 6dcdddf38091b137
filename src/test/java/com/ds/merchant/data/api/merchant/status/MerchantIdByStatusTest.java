/*
 * Checks how MerchantIdByStatus sorts history entries into rejected, visited and onboarded
 * merchant ids. Before each test the User singleton is reset and signed in as agent 7. entry()
 * adds, with a chosen day stamp, every entry getInstances makes for one status change, and build()
 * hands the whole list to the constructor at once. The cases show that the newest entry for a
 * merchant wins, whatever order entries arrive in.
 */
package com.ds.merchant.data.api.merchant.status;

import android.preference.PreferenceManager;

import com.ds.merchant.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MerchantIdByStatusTest {
    private static final int ME = 7, OTHER = 8;
    /**
     * 24L makes the product a long; with ints, day 30 (2,592,000,000 ms) would overflow.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * A fresh instance per test, so the list starts empty each time.
     */
    private final List<MerchantStatusHistoryReq> history = new ArrayList<>();

    @Before
    public void signedInAsMe() throws Exception {
        Field user = User.class.getDeclaredField("user");
        user.setAccessible(true);
        // Clearing the static makes getInstance build a new User that reads the userId put below.
        user.set(null, null);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("userId", ME).commit();
        // Called once here so the id 7 is loaded before any test builds the lists.
        User.getInstance().getId(RuntimeEnvironment.getApplication());
    }

    private void entry(int userId, int merchantId, String status, String reject, String visit, long day) {
        for (MerchantStatusHistoryReq entry : MerchantStatusHistoryReq.getInstances(userId, merchantId, status, reject, visit)) {
            // All entries of one change share the same time, day * DAY milliseconds after the
            // epoch.
            entry.createdAt = new Date(day * DAY);
            history.add(entry);
        }
    }

    private MerchantIdByStatus build() {
        return new MerchantIdByStatus(history.toArray(new MerchantStatusHistoryReq[0]));
    }

    @Test
    public void theNewestStatusOfAMerchantCountsEvenWeeksLater() {
        // Merchant 1 is onboarded on day 30, after its rejection on day 0, so it counts as
        // onboarded.
        entry(ME, 1, "rejected", "Not interested", null, 0);
        entry(ME, 1, "onboarded", null, null, 30);
        entry(ME, 2, "in_progress", null, "Documents pending", 40);
        // Merchant 2's onboarding is added last but dated day 10, older than the day 40 visit, so
        // the visit wins.
        entry(ME, 2, "onboarded", null, null, 10);
        MerchantIdByStatus ids = build();
        assertEquals(List.of(1), ids.onboardedIds);
        assertEquals(List.of(2), ids.visitedIds);
        assertTrue(ids.rejectedIds.isEmpty());
    }

    @Test
    public void aClearedStatusDropsTheMerchant() {
        entry(ME, 3, "rejected", "Not interested", null, 1);
        // Setting "Not Visited" as the newest status removes merchant 3 from all three lists.
        entry(ME, 3, "Not Visited", null, null, 2);
        MerchantIdByStatus ids = build();
        assertTrue(ids.rejectedIds.isEmpty() && ids.visitedIds.isEmpty() && ids.onboardedIds.isEmpty());
    }

    @Test
    public void onlyTheAgentsOwnNewestEntriesCount() {
        // Merchant 4 has only another agent's entry, so it is left out.
        entry(OTHER, 4, "rejected", "Not interested", null, 1);
        entry(ME, 5, "in_progress", null, "Owner not available", 1);
        // Merchant 5's newest entry belongs to the other agent, so it lands in no list, not even
        // as the earlier visit by ME.
        entry(OTHER, 5, "onboarded", null, null, 2);
        entry(ME, 6, "rejected", "Others", null, 3);
        MerchantIdByStatus ids = build();
        assertEquals(List.of(6), ids.rejectedIds);
        assertTrue(ids.visitedIds.isEmpty() && ids.onboardedIds.isEmpty());
    }
}
