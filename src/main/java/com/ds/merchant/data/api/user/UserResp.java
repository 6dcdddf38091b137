package com.ds.merchant.data.api.user;

public class UserResp {
    // response holder for the user request to authenticate

    public final String token;

    /**
     * Stores the token as given; null is not rejected.
     */
    public UserResp(String token) {
        this.token = token;
    }
}
