/*
 * Carries the poiIds list of a saved-merchant request; the list constructor keeps the caller's
 * list itself rather than a copy.
 */
package com.ds.merchant.data.api.merchant;

import java.util.ArrayList;
import java.util.List;

public class MerchantSavedReq {

    private final List<Integer> poiIds;

    public MerchantSavedReq(int id) {
        this.poiIds = new ArrayList<>(1);
        poiIds.add(id);
    }

    public MerchantSavedReq(List<Integer> ids) {
        this.poiIds = ids;
    }

}
