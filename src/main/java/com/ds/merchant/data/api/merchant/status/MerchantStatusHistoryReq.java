/*
 * Builds history records for one merchant's status change, one record per answered question.
 * getInstances always makes a status record, and adds a reject-reason or visited-reason record
 * when one is given. The private constructor picks the question id from which reason argument is
 * non-null.
 */
package com.ds.merchant.data.api.merchant.status;

import com.ds.merchant.data.api.merchant.MerchantResp;

import java.util.Date;

public class MerchantStatusHistoryReq {
    /**
     * Not set by getInstances, so it stays null for records built here.
     */
    public Date createdAt;

    public int userId;
    public int questionId;
    public int uniqueId;
    public String[] answer;

    private MerchantStatusHistoryReq(int userId, int merchantId, String status, String rejReason, String inProgressReason) {
        this.userId = userId;
        this.uniqueId = merchantId;

        // When both reasons are null this is a status record; otherwise the in-progress reason
        // wins over the reject reason when both are set.
        if (rejReason == null && inProgressReason == null) {
            this.questionId = MerchantResp.VISITED_STATUS_QUESTION_ID;
            this.answer = new String[]{status};
        } else if (inProgressReason == null) {
            this.questionId = MerchantResp.REJECT_REASON_QUESTION_ID;
            this.answer = new String[]{rejReason};
        } else {
            this.questionId = MerchantResp.VISITED_REASON_QUESTION_ID;
            this.answer = new String[]{inProgressReason};
        }
    }

    /**
     * Example: (5, 42, "rejected", "closed", null) yields a status record answering "rejected" and
     * a reject-reason record answering "closed".
     */
    public static MerchantStatusHistoryReq[] getInstances(int userId, int merchantId, String status, String rejReason, String inProgressReason) {
        MerchantStatusHistoryReq[] list;

        if (rejReason == null && inProgressReason == null)
            list = new MerchantStatusHistoryReq[]{
                    new MerchantStatusHistoryReq(userId, merchantId, status, null, null)
            };
        else if (inProgressReason == null)
            list = new MerchantStatusHistoryReq[]{
                    new MerchantStatusHistoryReq(userId, merchantId, status, null, null),
                    new MerchantStatusHistoryReq(userId, merchantId, null, rejReason, null)
            };
        else
            list = new MerchantStatusHistoryReq[]{
                    new MerchantStatusHistoryReq(userId, merchantId, status, null, null),
                    new MerchantStatusHistoryReq(userId, merchantId, null, null, inProgressReason)
            };
        return list;
    }

}
