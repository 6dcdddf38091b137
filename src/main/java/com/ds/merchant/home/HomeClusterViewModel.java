/*
 * Holds the home screen's state as LiveData: search bar height, the merchant cluster response, the
 * label of the current search and the merchant questions. Each load method records its query or
 * tag in searchQuery first and then has ClusterRepo write into the same clusters LiveData, so a
 * single observer sees every kind of search.
 */
package com.ds.merchant.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ds.merchant.data.api.RetrofitResponse;
import com.ds.merchant.data.api.cluster.ClusterResp;
import com.ds.merchant.data.api.merchant.status.MerchantQuestionResp;
import com.ds.merchant.data.cluster.ClusterRepo;

import java.util.List;

public class HomeClusterViewModel extends AndroidViewModel {
    private final Application application;
    private final ClusterRepo clusterRepo;

    private final MutableLiveData<Integer> searchHeight = new MutableLiveData<>();
    private final MutableLiveData<RetrofitResponse<ClusterResp>> clusters = new MutableLiveData<>();
    private final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    private final MutableLiveData<RetrofitResponse<List<MerchantQuestionResp>>> questions = new MutableLiveData<>();

    public HomeClusterViewModel(@NonNull Application application) {
        super(application);
        this.application = application;
        clusterRepo = ClusterRepo.getInstance(application);
    }

    public LiveData<Integer> getSearchHeight() {
        return searchHeight;
    }

    public void setSearchHeight(int height) {
        searchHeight.setValue(height);
    }

    /**
     * Uses setValue, so callers must be on the main thread.
     */
    public void loadMerchantsForPin(String pincode){
        searchQuery.setValue(pincode);
        clusterRepo.getForPin(pincode, clusters);
    }

    /**
     * Sets the search label to null, marking that no search is active, and asks for the empty
     * merchant set.
     */
    public void getEmptyMerchants(){
        searchQuery.setValue(null);
        clusterRepo.getEmpty(clusters);
    }

    public void loadMerchantsForLatLng(double radius, double lat, double lng,String tag){
        searchQuery.setValue(tag);
        clusterRepo.getForLatLng(tag,radius,lat,lng, clusters);
    }

    public LiveData<RetrofitResponse<ClusterResp>> getCurrentMerchants() {
        return clusters;
    }

    public LiveData<String> getCurrentSearch(){
        return searchQuery;
    }


    public void fetchQuestions(){
        clusterRepo.getQuestions(questions);
    }

    /**
     * Returns the cached questions, refetching first when none have arrived or the last response
     * carried an error message; a second call while a refetch is in flight starts another one.
     */
    public MutableLiveData<RetrofitResponse<List<MerchantQuestionResp>>> getQuestions(){
        RetrofitResponse<List<MerchantQuestionResp>> resp =  questions.getValue();
        if (resp == null || resp.errorMessage != null) clusterRepo.getQuestions(questions);
        return questions;
    }
}
