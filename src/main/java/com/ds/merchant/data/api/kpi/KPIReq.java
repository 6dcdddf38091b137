/*
 * Plain holder built by KPICall.sendKPI. Its five fields are stored exactly as passed, nulls
 * included, and have no getters.
 */
package com.ds.merchant.data.api.kpi;

/**
 * Request body for logging a KPI event.
 */

public class KPIReq {

    Integer poiId;
    String poiType;
    String action;

    Double latitude;
    Double longitude;

    public KPIReq(Integer poiId, String poiType, String action, Double latitude, Double longitude) {
        this.poiId = poiId;
        this.poiType = poiType;
        this.action = action;
        this.latitude = latitude;
        this.longitude = longitude;
    }

}
