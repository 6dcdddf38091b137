/*
 * Sends one KPI event about a point of interest to the server through the shared Retrofit service
 * and does not wait for the result. The token and id are read from User once, when the object is
 * built, so an existing instance does not see later changes to them.
 */
package com.ds.merchant.data.api.kpi;

import android.content.Context;

import com.ds.merchant.User;
import com.ds.merchant.data.api.ApiService;
import com.ds.merchant.data.api.RetrofitSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KPICall {

    private final ApiService retrofitService = RetrofitSource.getInstance().getService();
    private final String token;
    private final int id;

    Integer poiId;
    String poiType;
    String action;
    Double latitude;
    Double longitude;

    public KPICall(Context context, Integer poiId, String poiType, String action, Double latitude, Double longitude) {
        token = User.getInstance().getToken(context);
        id = User.getInstance().getId(context);
        this.poiId = poiId;
        this.poiType = poiType;
        this.action = action;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * enqueue runs the call off the calling thread and returns at once. Both callbacks are empty,
     * so success, error codes and failures are all dropped, and each call sends a new request.
     */
    public void sendKPI() {
        retrofitService.logKPI(token, new KPIReq(poiId, poiType, action, latitude, longitude)).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {

            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {

            }
        });
    }

}
