/*
 * Request body naming a user and the three question ids (visited status, reject reason and visited
 * reason) whose answer history is wanted.
 */
package com.ds.merchant.data.api.merchant.status;

import com.ds.merchant.data.api.merchant.MerchantResp;

public class GetMerchantStatusHistoryReq {
    public int userId;
    public int[] questionIds;

    public GetMerchantStatusHistoryReq(int userId) {
        this.userId = userId;
        questionIds = new int[]{MerchantResp.VISITED_STATUS_QUESTION_ID,
                MerchantResp.REJECT_REASON_QUESTION_ID, MerchantResp.VISITED_REASON_QUESTION_ID};
    }
}
