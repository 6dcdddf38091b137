/*
 * Fetches and updates merchant data over Retrofit for the signed-in user and reports each
 * request's progress through a MutableLiveData passed in by the caller. A single shared instance
 * holds the token and user id that it reads from User when it is first created, and every request
 * sends that token. Most methods post a loading state first, enqueue the call, and then post
 * either a completed state with the response data or an errored state with the HTTP code or
 * failure message. An optional tag lets one observer tell requests apart. The status history
 * update is sent without any reported result.
 */
package com.ds.merchant.data.merchant;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.ds.merchant.User;
import com.ds.merchant.data.api.ApiService;
import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.data.api.RetrofitSource;
import com.ds.merchant.data.api.merchant.MerchantReq;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.MerchantSavedReq;
import com.ds.merchant.data.api.merchant.status.GetMerchantStatusHistoryReq;
import com.ds.merchant.data.api.merchant.status.MerchantQuestionResp;
import com.ds.merchant.data.api.merchant.status.MerchantStatusHistoryReq;
import com.ds.merchant.data.api.merchant.status.MerchantStatusReq;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MerchantRepo {

    /**
     * User id read once in the constructor; the status history requests send it so that they refer
     * to this user.
     */
    private final int id;
    /**
     * Auth token read once in the constructor and passed as the first argument to every ApiService
     * call.
     */
    private final String token;
    /**
     * Lazily created shared instance; once it is set, later getInstance calls reuse it along with
     * its stored token and id.
     */
    private static MerchantRepo merchantRepo;

    private final ApiService retrofitService = RetrofitSource.getInstance().getService();

    private MerchantRepo(Context context){
        this.token = User.getInstance().getToken(context);
        this.id = User.getInstance().getId(context);
    }

    /**
     * Creates the repository on the first call only, so the context is used only then. A token or
     * id that changes in User afterwards is not picked up by this instance.
     */
    public static MerchantRepo getInstance(Context context){
        if(merchantRepo == null)
            merchantRepo = new MerchantRepo(context);
        return merchantRepo;
    }

    /**
     * Publishes a completed state with a null tag and null data at once, without any network call.
     */
    public void getEmpty(MutableLiveData<RetrofitResponse<MerchantResp>> liveData){
        liveData.setValue(RetrofitResponse.getCompleted(null, null));
    }

    public void getForId(List<Integer> list,  MutableLiveData<RetrofitResponse<MerchantResp>> liveData){
        // LiveData setValue must run on the main thread, so this method and the other request
        // methods must be called from it.
        liveData.setValue(RetrofitResponse.getLoading(null));
        // Sends the given ids wrapped in a MerchantSavedReq, and the server answers with a bare
        // list of merchant entries.
        Call<List<MerchantResp.Data>> mCall = retrofitService.getMerchantsById(token, new MerchantSavedReq(list));
        mCall.enqueue(new Callback<List<MerchantResp.Data>>() {
            @Override
            public void onResponse(@NonNull Call<List<MerchantResp.Data>> call, @NonNull Response<List<MerchantResp.Data>> response) {
                // A successful response with a null body completes with null data. Otherwise
                // getFromList turns the list into a MerchantResp, so observers get the same type
                // as from getForLatLng.
                if(response.isSuccessful()){
                    liveData.setValue(RetrofitResponse
                            .getCompleted(null, response.body() == null ? null : MerchantResp.getFromList(response.body())));
                }else {
                    // Replies that are not successful become an error whose message is the status
                    // code as text; for example, 404 becomes "404".
                    liveData.setValue(RetrofitResponse
                            .getErrored(null, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MerchantResp.Data>> call, @NonNull Throwable t) {
                // Network or parsing failures report the throwable's localized message, which may
                // be null.
                liveData.setValue(RetrofitResponse
                        .getErrored(null, t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Fetches merchants within distance of the given point, with clusterId sent in the request.
     * Every state posted carries the same tag, so an observer can match the results to this
     * request.
     */
    public void getForLatLng(String tag, double distance, double latitude, double longitude, String clusterId,  MutableLiveData<RetrofitResponse<MerchantResp>> liveData){
        liveData.setValue(RetrofitResponse.getLoading(tag));
        Call<MerchantResp> mCall = retrofitService.getMerchants(token, new MerchantReq(latitude, longitude, distance, clusterId));
        mCall.enqueue(new Callback<MerchantResp>() {
            @Override
            public void onResponse(@NonNull Call<MerchantResp> call, @NonNull Response<MerchantResp> response) {
                if(response.isSuccessful()){
                    // The body is passed through setup() before it is published, and a null body
                    // completes with null data.
                    liveData.setValue(RetrofitResponse
                            .getCompleted(tag, response.body() == null ? null : response.body().setup()));
                }else {
                    liveData.setValue(RetrofitResponse
                            .getErrored(tag, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(@NonNull Call<MerchantResp> call, @NonNull Throwable t) {
                liveData.setValue(RetrofitResponse
                        .getErrored(tag, t.getLocalizedMessage()));
            }
        });
    }

    public void getQuestions(MutableLiveData<RetrofitResponse<List<MerchantQuestionResp>>> liveData) {
        liveData.setValue(RetrofitResponse.getLoading(null));
        // Loads the question list; the body is published as it is, including null.
        Call<List<MerchantQuestionResp>> mCall = retrofitService.getQuestions(token);
        mCall.enqueue(new Callback<List<MerchantQuestionResp>>() {
            @Override
            public void onResponse(@NonNull Call<List<MerchantQuestionResp>> call, @NonNull Response<List<MerchantQuestionResp>> response) {
                if(response.isSuccessful()){
                    liveData.setValue(RetrofitResponse.getCompleted(null, response.body()));
                }else{
                    liveData.setValue(RetrofitResponse.getErrored(null, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MerchantQuestionResp>> call, @NonNull Throwable t) {
                liveData.setValue(RetrofitResponse.getErrored(null, t.getLocalizedMessage()));
            }
        });
    }

    /**
     * The tag is the merchant id as text, so merchant 42 gives "42" and several pending updates
     * can be told apart.
     */
    public void setMerchantStatus(int merchant_id, String type, String reason, MutableLiveData<RetrofitResponse<MerchantStatusReq>> liveData) {
        final String tag = String.valueOf(merchant_id);
        liveData.setValue(RetrofitResponse.getLoading(tag));
        MerchantStatusReq merchantStatusReq = new MerchantStatusReq(merchant_id, type, reason);
        Call<Void> mCall = retrofitService.updateMerchantStatus(token, merchantStatusReq);
        mCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if(response.isSuccessful()){
                    // The call returns no body, so on success the request object that was sent is
                    // published, giving observers the merchant id, type and reason.
                    liveData.setValue(RetrofitResponse.getCompleted(tag, merchantStatusReq));
                }else{
                    liveData.setValue(RetrofitResponse.getErrored(tag, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                liveData.setValue(RetrofitResponse.getErrored(tag, t.getLocalizedMessage()));
            }
        });
    }

    /**
     * Records a status change for the stored user and this merchant as an array built by
     * getInstances. Nothing is posted to LiveData, and both callbacks ignore the outcome.
     */
    public void setMerchantStatusHistory(int merchant_id ,String type, String reason, String visitReason) {
        MerchantStatusHistoryReq[] merchantStatusReq = MerchantStatusHistoryReq
                .getInstances(id, merchant_id, type, reason, visitReason);

        Call<Void> mCall = retrofitService.updateMerchantStatusHistory(token, merchantStatusReq);
        mCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) { }
            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) { }
        });
    }

    public void getMerchantStatusHistory(MutableLiveData<RetrofitResponse<MerchantStatusHistoryReq[]>> liveData) {
        // No tag is used because this request takes no per-call argument; the query carries only
        // the stored user id.
        final String tag = null;
        liveData.setValue(RetrofitResponse.getLoading(tag));
        GetMerchantStatusHistoryReq merchantStatusReq = new GetMerchantStatusHistoryReq(id);
        Call<MerchantStatusHistoryReq[]> mCall = retrofitService.getMerchantStatusHistory(token, merchantStatusReq);
        mCall.enqueue(new Callback<MerchantStatusHistoryReq[]>() {
            @Override
            public void onResponse(@NonNull Call<MerchantStatusHistoryReq[]> call, @NonNull Response<MerchantStatusHistoryReq[]> response) {
                if(response.isSuccessful()){
                    liveData.setValue(RetrofitResponse.getCompleted(tag, response.body()));
                }else{
                    liveData.setValue(RetrofitResponse.getErrored(tag, String.valueOf(response.code())));
                }
            }

            @Override
            public void onFailure(@NonNull Call<MerchantStatusHistoryReq[]> call, @NonNull Throwable t) {
                liveData.setValue(RetrofitResponse.getErrored(tag, t.getLocalizedMessage()));
            }
        });
    }
}
