/*
 * Sorts a flat history of merchant question answers into lists of merchant ids, by the status the
 * signed-in user last gave each merchant. The constructor runs a fixed pipeline. It splits records
 * by question id, groups them by merchant id, keeps each merchant's newest record, then reads the
 * status answers to fill the lists. The three id lists are the only state kept, and they are
 * filled during construction.
 */
package com.ds.merchant.data.api.merchant.status;

import com.ds.merchant.User;
import com.ds.merchant.data.api.merchant.MerchantResp;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MerchantIdByStatus {
    /**
     * Pairs a merchant id with a rejection reason text.
     */
    public static class RejectedItem {
        public int id;
        public String reason;

        public RejectedItem(int id, String reason) {
            this.id = id;
            this.reason = reason;
        }
    }

    /**
     * Merchant ids whose newest status answer is "onboarded" and came from the current user.
     */
    public List<Integer> onboardedIds = new LinkedList<>();
    /**
     * Same rule for "in_progress".
     */
    public List<Integer> visitedIds = new LinkedList<>();
    /**
     * Same rule for "rejected".
     */
    public List<Integer> rejectedIds = new LinkedList<>();

    /**
     * Records with any other question id are dropped; an empty array leaves every list empty.
     */
    public MerchantIdByStatus(MerchantStatusHistoryReq[] questionResps) {
        Statuses statuses =  sortByQuestions(questionResps);
        Map<Integer, List<MerchantStatusHistoryReq>> filteredStatuses = sortByMerchant(statuses.status);
        Map<Integer, List<MerchantStatusHistoryReq>> filteredRejects = sortByMerchant(statuses.rejectReason);
        Map<Integer, List<MerchantStatusHistoryReq>> filteredInProgress = sortByMerchant(statuses.inProgressReason);

        // Each list holds at most one record per merchant, its newest for that question.
        List<MerchantStatusHistoryReq> statusByMerchant = singleByMerchant(filteredStatuses);
        List<MerchantStatusHistoryReq> rejectByMerchant = singleByMerchant(filteredRejects);
        List<MerchantStatusHistoryReq> inProgressMerchant = singleByMerchant(filteredInProgress);

        setIdForStatus(statusByMerchant, rejectByMerchant, inProgressMerchant);
    }

    private Statuses sortByQuestions(MerchantStatusHistoryReq[] questionResps) {
        List<MerchantStatusHistoryReq> status = new LinkedList<>();
        List<MerchantStatusHistoryReq> rejectReason = new LinkedList<>();
        List<MerchantStatusHistoryReq> inProgressReason = new LinkedList<>();
        for (MerchantStatusHistoryReq questionResp: questionResps) {
            if (questionResp.questionId == MerchantResp.VISITED_STATUS_QUESTION_ID) {
                status.add(questionResp);
            } else if (questionResp.questionId == MerchantResp.REJECT_REASON_QUESTION_ID) {
                rejectReason.add(questionResp);
            } else if (questionResp.questionId == MerchantResp.VISITED_REASON_QUESTION_ID) {
                inProgressReason.add(questionResp);
            }
        }
        return new Statuses(status, rejectReason, inProgressReason);
    }

    /**
     * Groups records by merchant id, and each list keeps input order. Example: ids 7, 9, 7 give
     * {7: [first, third], 9: [second]}.
     */
    private Map<Integer, List<MerchantStatusHistoryReq>> sortByMerchant(List<MerchantStatusHistoryReq> questionResps) {
        HashMap<Integer, List<MerchantStatusHistoryReq>> merchantReqs = new HashMap<>();
        for (MerchantStatusHistoryReq questionResp: questionResps) {
            List<MerchantStatusHistoryReq> reqList = merchantReqs.get(questionResp.uniqueId);
            if (reqList != null) {
                reqList.add(questionResp);
                continue;
            }

            reqList = new LinkedList<>();
            reqList.add(questionResp);
            merchantReqs.put(questionResp.uniqueId, reqList);
        }
        return merchantReqs;
    }

    /**
     * Sorts each merchant's list in place, newest first, and keeps its head; the result's order
     * follows the map's iteration, not time.
     */
    private List<MerchantStatusHistoryReq> singleByMerchant(Map<Integer, List<MerchantStatusHistoryReq>> questions) {
        List<MerchantStatusHistoryReq> list = new LinkedList<>();
        Collection<List<MerchantStatusHistoryReq>> merchants = questions.values();
        for (List<MerchantStatusHistoryReq> merchant: merchants) {
            if (merchant != null && merchant.size() > 0) {
                // newest entry first
                merchant.sort((a, b) -> {
                    // Returning only the sign avoids casting a long millisecond gap to int, which
                    // wraps past about 24 days. Example: a at 1000 and b at 2000 give 1, so b
                    // comes first.
                    long diff = b.createdAt.getTime() - a.createdAt.getTime();
                    return diff == 0 ? 0 : (diff > 0 ? 1 : -1);
                });
                list.add(merchant.get(0));
            }
        }
        return list;
    }

    /**
     * Files each merchant id by the first answer of its newest status record, only when the
     * current user gave that answer; unknown answers are skipped.
     */
    private void setIdForStatus(List<MerchantStatusHistoryReq> questions, List<MerchantStatusHistoryReq> rejectByMerchant, List<MerchantStatusHistoryReq> inProgressByMerchant) {
        int userId = User.getInstance().getId(null);
        for (MerchantStatusHistoryReq question : questions) {
            // Records with no answer array are skipped.
            if (question.answer == null)
                continue;
            if ("in_progress".equals(question.answer[0])) {
                if (isByUser(userId, question))
                    visitedIds.add(question.uniqueId);
                continue;
            }
            if ("onboarded".equals(question.answer[0])) {
                if (isByUser(userId, question))
                    onboardedIds.add(question.uniqueId);
                continue;
            }
            if ("rejected".equals(question.answer[0])) {
                if (isByUser(userId, question))
                    rejectedIds.add(question.uniqueId);
                continue;
            }
            // Takes the merchant out of every list instead of adding it anywhere.
            if ("Not Visited".equals(question.answer[0])) {
                if (isByUser(userId, question))
                    removeFromAll(question.uniqueId);
            }
        }
    }

    /**
     * Returns the first answer of the first record whose uniqueId matches, or null when none
     * matches or that record has no answer.
     */
    public String getReasonForId(int id, List<MerchantStatusHistoryReq> rejectByMerchant) {
        for (MerchantStatusHistoryReq rejects : rejectByMerchant) {
            if (rejects.uniqueId == id)
                return rejects.answer != null ? rejects.answer[0] : null;
        }
        return null;
    }

    /**
     * The Integer elements are unboxed for ==, so equal ids match even when they are distinct
     * objects.
     */
    private void removeFromAll(int id) {
        visitedIds.removeIf(merchant -> merchant == id);
        onboardedIds.removeIf(merchant -> merchant == id);
        rejectedIds.removeIf(merchant -> merchant == id);
    }

    private boolean isByUser(int userId, MerchantStatusHistoryReq question) {
        return question.userId == userId;
    }

    /**
     * Holds the three per-question partitions built by sortByQuestions.
     */
    static class Statuses {
        List<MerchantStatusHistoryReq> status;
        List<MerchantStatusHistoryReq> rejectReason;
        List<MerchantStatusHistoryReq> inProgressReason;

        public Statuses(List<MerchantStatusHistoryReq> status, List<MerchantStatusHistoryReq> rejectReason, List<MerchantStatusHistoryReq> inProgressReason) {
            this.status = status;
            this.rejectReason = rejectReason;
            this.inProgressReason = inProgressReason;
        }
    }
}
