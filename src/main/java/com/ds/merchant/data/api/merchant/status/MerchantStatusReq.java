/*
 * Builds the key/value answer list sent when a merchant's visited status changes, and reads values
 * back by key. The constructor decides the keys from the status, and each getter scans that list
 * for its key.
 */
package com.ds.merchant.data.api.merchant.status;

public class MerchantStatusReq {

    private final Question[] values;
    private final int poiId;

    /**
     * rejReason fills reject_reason for "rejected" and in_progress_status for "in_progress"; any
     * other status sends the status alone and drops rejReason.
     */
    public MerchantStatusReq(int poiId, String status, String rejReason) {
        if ("rejected".equals(status)) {
            values = new Question[]{new Question("visited_status", status), new Question("reject_reason", rejReason)};
        } else if ("in_progress".equals(status)) {
            values = new Question[]{new Question("visited_status", status), new Question("in_progress_status", rejReason)};
        } else {
            values = new Question[]{new Question("visited_status", status)};
        }
        this.poiId = poiId;
    }

    public int getPoiId() {
        return poiId;
    }

    public String getStatus() {
        if (values == null || values.length == 0) return null;
        // Returns the first matching value, or null when the key is absent.
        for (Question q:
             values) {
            if ("visited_status".equals(q.key))
                return q.value;
        }
        return null;
    }

    /**
     * Null unless the status was "rejected".
     */
    public String getRejectReason() {
        if (values == null || values.length == 0) return null;
        for (Question q:
                values) {
            if ("reject_reason".equals(q.key))
                return q.value;
        }
        return null;
    }

    /**
     * Null unless the status was "in_progress".
     */
    public String getVisitedReason() {
        if (values == null || values.length == 0) return null;
        for (Question q:
                values) {
            if ("in_progress_status".equals(q.key))
                return q.value;
        }
        return null;
    }

    public static class Question {
        public String key;
        public String metrics;
        public String dataType;
        public String value;

        /**
         * metrics mirrors the key, and every value is typed as a string.
         */
        public Question(String key, String value) {
            this.key = key;
            this.value = value;
            dataType = "string";
            metrics = key;
        }
    }
}
