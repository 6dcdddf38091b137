package com.ds.merchant.data.api.merchant.status;

public class GetMerchantStatusHistoryReq {
    public int userId;
    public int[] questionIds;

    public GetMerchantStatusHistoryReq(int userId) {
        this.userId = userId;
        // Ids 1, 2 and 3 are the three question groups MerchantIdByStatus sorts on.
        questionIds = new int[]{1,2,3};
    }
}
