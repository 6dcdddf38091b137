package com.ds.merchant.data.api;

/**
 * One state of a request, as the repositories post it into LiveData: loading, completed with its
 * data, or errored with a message. The tag names the search that produced it.
 */
public class RetrofitResponse<T> {
    public final String tag;
    public final boolean isLoading;
    public final String errorMessage;
    public final T response;

    private RetrofitResponse(String tag, boolean isLoading, String errorMessage, T response) {
        this.tag = tag;
        this.isLoading = isLoading;
        this.errorMessage = errorMessage;
        this.response = response;
    }

    public static <T> RetrofitResponse<T> getLoading(String tag) {
        return new RetrofitResponse<>(tag, true, null, null);
    }

    public static <T> RetrofitResponse<T> getCompleted(String tag, T data) {
        return new RetrofitResponse<>(tag, false, null, data);
    }

    public static <T> RetrofitResponse<T> getErrored(String tag, String message) {
        return new RetrofitResponse<>(tag, false, message, null);
    }
}
