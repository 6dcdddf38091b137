/*
 * Fetches clusters and merchant questions through Retrofit and reports each request's progress
 * into a MutableLiveData the caller supplies. Each network call first posts a loading state. It
 * then posts either a completed state with the body or an errored state with the HTTP code or
 * failure message, tagged with the caller's key. One shared instance holds the service, plus the
 * token and user id read when it is first created.
 */
package com.ds.merchant.data.cluster;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.ds.merchant.User;
import com.ds.merchant.data.api.ApiService;
import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.data.api.cluster.ClusterReq;
import com.ds.merchant.data.api.cluster.ClusterResp;
import com.ds.merchant.data.api.merchant.status.MerchantQuestionResp;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClusterRepo {

    private static ClusterRepo clusterRepo;

    private final ApiService retrofitService;
    /**
     * Read once at construction, so a token obtained later is not picked up by this instance.
     */
    private final String token;
    private final int id;

    private ClusterRepo(Context context) {
        retrofitService = RetrofitSource.getInstance().getService();
        token = User.getInstance().getToken(context);
        id = User.getInstance().getId(context);
    }

    /**
     * The context is used only on the first call; later calls return the cached instance whatever
     * context is passed.
     */
    public static ClusterRepo getInstance(Context context) {
        if (clusterRepo == null) {
            clusterRepo = new ClusterRepo(context);
        }

        return clusterRepo;
    }

    /**
     * Posts a completed state with no tag and no data at once, without a network call; setValue
     * needs the main thread.
     */
    public void getEmpty(MutableLiveData<RetrofitResponse<ClusterResp>> liveData) {
        liveData.setValue(RetrofitResponse.getCompleted(null, null));
    }

    public void getForPin(String pincode, MutableLiveData<RetrofitResponse<ClusterResp>> liveData) {
        // The loading state is posted synchronously before the call is enqueued, so observers see
        // it first.
        liveData.setValue(RetrofitResponse.getLoading(pincode));
        retrofitService.getClusters(token, new ClusterReq(pincode)).enqueue(new Callback<ClusterResp>() {
            @Override
            public void onResponse(Call<ClusterResp> call, Response<ClusterResp> response) {
                // Retrofit on Android delivers callbacks on the main thread, which setValue
                // requires. A successful response with an empty body completes with null data
                // instead of calling setup().
                if (response.isSuccessful()) {
                    liveData.setValue(RetrofitResponse.getCompleted(pincode, response.body() == null ? null : response.body().setup()));
                } else {
                    // Non-2xx responses report the HTTP status code as text, for example "401".
                    liveData.setValue(RetrofitResponse.getErrored(pincode, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(Call<ClusterResp> call, Throwable t) {
                // Network or conversion failures report the exception's localized message, which
                // may be null.
                liveData.setValue(RetrofitResponse.getErrored(pincode, t.getLocalizedMessage()));
            }
        });
    }

    public void getForLatLng(String tag, double radius, double lat, double lng,
                             MutableLiveData<RetrofitResponse<ClusterResp>> liveData) {
        liveData.setValue(RetrofitResponse.getLoading(tag));
        // ClusterReq takes lat, lng, radius, a different order from this method's parameters.
        retrofitService.getClusters(token, new ClusterReq(lat, lng, radius)).enqueue(new Callback<ClusterResp>() {
            @Override
            public void onResponse(Call<ClusterResp> call, Response<ClusterResp> response) {
                if (response.isSuccessful()) {

                    Log.i("For Lat Long", "success");
                    liveData.setValue(RetrofitResponse.getCompleted(tag,
                            response.body() == null ? null : response.body().setup()));
                } else {
                    Log.i("For Lat Long", "failure");
                    liveData.setValue(RetrofitResponse.getErrored(tag, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(Call<ClusterResp> call, Throwable t) {
                Log.i("For Lat Long", "failed to fetch retrofit");
                liveData.setValue(RetrofitResponse.getErrored(tag, t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Uses a null tag, and the body list is passed through as is, possibly null.
     */
    public void getQuestions(MutableLiveData<RetrofitResponse<List<MerchantQuestionResp>>> liveData) {
        liveData.setValue(RetrofitResponse.getLoading(null));
        retrofitService.getQuestions(token).enqueue(new Callback<List<MerchantQuestionResp>>() {
            @Override
            public void onResponse(Call<List<MerchantQuestionResp>> call, Response<List<MerchantQuestionResp>> response) {
                if (response.isSuccessful()) {
                    liveData.setValue(RetrofitResponse.getCompleted(null, response.body()));
                } else {
                    liveData.setValue(RetrofitResponse.getErrored(null, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(Call<List<MerchantQuestionResp>> call, Throwable t) {
                liveData.setValue(RetrofitResponse.getErrored(null, t.getLocalizedMessage()));
            }
        });
    }
}
