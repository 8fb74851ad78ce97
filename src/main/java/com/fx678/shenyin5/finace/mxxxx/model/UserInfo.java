/*
 * Gson fills these fields from JSON keys of the same names; only userId comes from a key spelled
 * differently.
 */
package com.fx678.shenyin5.finace.mxxxx.model;

import com.google.gson.annotations.SerializedName;

/**
 * The account's data in an ApiResult.
 */
public class UserInfo {

    private String name;
    private String password;
    /**
     * Without this Gson would look for "userId" and leave the field null.
     */
    @SerializedName("user_id")
    private String userId;
    private String token;
    private String avatar;

    public String getName() {
        return name;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /** The avatar's URL, or "0" when the account has none. */
    public String getAvatar() {
        return avatar;
    }
}
