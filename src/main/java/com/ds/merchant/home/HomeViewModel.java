/*
 * Holds LiveData for the search height, merchants, current search query, onboarding questions,
 * status updates and status history. MerchantRepo receives the LiveData objects and fills them,
 * while observers read them through the getters. Each merchant load also sets the search query:
 * null for ID and empty loads, and the tag for location loads. Because setValue is used, the
 * search height and query setters must run on the main thread.
 */
package com.ds.merchant.home;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.data.api.merchant.MerchantResp;
import com.ds.merchant.data.api.merchant.status.MerchantQuestionResp;
import com.ds.merchant.data.api.merchant.status.MerchantStatusHistoryReq;
import com.ds.merchant.data.api.merchant.status.MerchantStatusReq;
import com.ds.merchant.data.merchant.MerchantRepo;

import java.util.List;

public class HomeViewModel extends AndroidViewModel {
    /**
     * Bottom edge of the host fragment's top controls, published from its layout listeners.
     */
    private final MutableLiveData<Integer> searchHeight = new MutableLiveData<>();
    private final MutableLiveData<RetrofitResponse<MerchantResp>> merchants = new MutableLiveData<>();
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    private final MutableLiveData<RetrofitResponse<List<MerchantQuestionResp>>> questions = new MutableLiveData<>();
    private final MutableLiveData<RetrofitResponse<MerchantStatusReq>> onMerchantStatus = new MutableLiveData<>();
    private final MutableLiveData<RetrofitResponse<MerchantStatusHistoryReq[]>> merchantStatusHistory = new MutableLiveData<>();

    private final Application application;
    private final MerchantRepo merchantRepo;

    public HomeViewModel(Application application) {
        super(application);

        this.application = application;
        // The repository comes from a shared instance rather than being created per view model.
        this.merchantRepo = MerchantRepo.getInstance(application);
    }

    public LiveData<Integer> getSearchHeight() {
        return searchHeight;
    }

    public void setSearchHeight(int height) {
        searchHeight.setValue(height);
    }

    public void loadMerchantsById(List<Integer> merchantIds) {
        // Clears the query first, so observers of the current search see no tag for ID-based
        // results.
        searchQuery.setValue(null);
        merchantRepo.getForId(merchantIds, merchants);
    }

    public void getEmptyMerchants() {
        searchQuery.setValue(null);
        merchantRepo.getEmpty(merchants);
    }

    public void loadMerchantsForLatLng(double radius, double lat, double lng, String clusterName, String tag) {
        // The tag doubles as the current search label shown to observers.
        searchQuery.setValue(tag);
        merchantRepo.getForLatLng(tag, radius, lat, lng, clusterName, merchants);
    }

    public LiveData<RetrofitResponse<MerchantResp>> getCurrentMerchants() {
        return merchants;
    }

    public LiveData<String> getCurrentSearch() { return searchQuery; }

    public void fetchQuestions() {
        merchantRepo.getQuestions(questions);
    }

    /**
     * Refetches only when no response exists yet or the last one carried an error; otherwise the
     * cached response is kept. The same LiveData is always returned, so observers receive the
     * refetch result.
     */
    public MutableLiveData<RetrofitResponse<List<MerchantQuestionResp>>> getQuestions() {
        RetrofitResponse<List<MerchantQuestionResp>> resp = questions.getValue();

        if (resp == null || resp.errorMessage != null) {
            merchantRepo.getQuestions(questions);
        }

        return questions;
    }

    /**
     * The reject reason takes precedence: the visit reason is sent only when the reject reason is
     * null, while the history call always gets both.
     */
    public void setMerchantStatus(int merchantId, String status, String rejectReason, String visitReason) {
        if (rejectReason != null) {
            merchantRepo.setMerchantStatus(merchantId, status, rejectReason, onMerchantStatus);
        } else {
            merchantRepo.setMerchantStatus(merchantId, status, visitReason, onMerchantStatus);
        }

        merchantRepo.setMerchantStatusHistory(merchantId, status, rejectReason, visitReason);
    }

    public MutableLiveData<RetrofitResponse<MerchantStatusReq>> onMerchantStatusChange() {
        return onMerchantStatus;
    }

    /**
     * Results arrive through merchantStatusHistory, which is read with getMerchantStatusHistory.
     */
    public void updateMerchantStatusHistory() {
        merchantRepo.getMerchantStatusHistory(merchantStatusHistory);
    }

    public MutableLiveData<RetrofitResponse<MerchantStatusHistoryReq[]>> getMerchantStatusHistory() {
        return merchantStatusHistory;
    }
}
