package com.ds.merchant.data.api.user;

public class UserReq {
    // user request to auth the user
    public final String email, password;

    /**
     * Both fields are final and stored as given, without null checks.
     */
    public UserReq(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
