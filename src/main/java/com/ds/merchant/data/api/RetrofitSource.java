package com.ds.merchant.data.api;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Single Retrofit client for the backend. Callbacks run on the main thread, where the
 * repositories set their LiveData values.
 */
public class RetrofitSource {
    /**
     * The backend's base URL is the system property merchant.server; by default the stand-in
     * server on this machine.
     */
    public static final String SERVER_PROPERTY = "merchant.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";

    private static RetrofitSource retrofitSource;

    private final ApiService service;

    private RetrofitSource() {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(getServerUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build()
                .create(ApiService.class);
    }

    public static RetrofitSource getInstance() {
        if (retrofitSource == null) {
            retrofitSource = new RetrofitSource();
        }
        return retrofitSource;
    }

    public static String getServerUrl() {
        return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
    }

    public ApiService getService() {
        return service;
    }
}
