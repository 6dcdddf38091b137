/*
 * Declares the backend's HTTP calls for Retrofit. Each method returns an unstarted Call, which the
 * caller runs with execute or enqueue. Paths are relative to the base URL that RetrofitSource
 * configures, and bodies pass through the Gson converter it adds.
 */
package com.ds.merchant.data.api;

import com.ds.merchant.data.api.cluster.ClusterReq;
import com.ds.merchant.data.api.cluster.ClusterResp;
import com.ds.merchant.data.api.kpi.KPIReq;
import com.ds.merchant.data.api.merchant.MerchantReq;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.MerchantSavedReq;
import com.ds.merchant.data.api.merchant.status.GetMerchantStatusHistoryReq;
import com.ds.merchant.data.api.merchant.status.MerchantQuestionResp;
import com.ds.merchant.data.api.merchant.status.MerchantStatusHistoryReq;
import com.ds.merchant.data.api.merchant.status.MerchantStatusReq;
import com.ds.merchant.data.api.user.UserReq;
import com.ds.merchant.data.api.user.UserResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The backend's endpoints. Every call but signIn carries the token from signIn in the
 * Authorization header.
 */
public interface ApiService {
    @POST("auth/signin")
    Call<UserResp> signIn(@Body UserReq userReq);

    /**
     * Void calls send a body but read none back, so success shows only in the response code.
     */
    @POST("kpi")
    Call<Void> logKPI(@Header("Authorization") String token, @Body KPIReq kpiReq);

    @POST("clusters")
    Call<ClusterResp> getClusters(@Header("Authorization") String token, @Body ClusterReq clusterReq);

    @GET("questions")
    Call<List<MerchantQuestionResp>> getQuestions(@Header("Authorization") String token);

    @POST("merchants")
    Call<MerchantResp> getMerchants(@Header("Authorization") String token, @Body MerchantReq merchantReq);

    /**
     * Unlike getMerchants, whose result comes wrapped in MerchantResp, this call returns the
     * merchant records as a bare list.
     */
    @POST("merchants/by-id")
    Call<List<MerchantResp.Data>> getMerchantsById(@Header("Authorization") String token, @Body MerchantSavedReq merchantSavedReq);

    @POST("merchants/status")
    Call<Void> updateMerchantStatus(@Header("Authorization") String token, @Body MerchantStatusReq merchantStatusReq);

    /**
     * Sends several history entries in one request as a JSON array.
     */
    @POST("merchants/status-history")
    Call<Void> updateMerchantStatusHistory(@Header("Authorization") String token, @Body MerchantStatusHistoryReq[] history);

    /**
     * A search that carries its criteria in a POST body and returns the matching entries as an
     * array, the same type that updateMerchantStatusHistory sends.
     */
    @POST("merchants/status-history/search")
    Call<MerchantStatusHistoryReq[]> getMerchantStatusHistory(@Header("Authorization") String token, @Body GetMerchantStatusHistoryReq historyReq);
}
