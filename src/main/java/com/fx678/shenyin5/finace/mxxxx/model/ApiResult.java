/*
 * Has no setters: Gson fills the fields by their names code, message and data, so renaming a field
 * changes which JSON key it reads, and a new one has all three null.
 */
package com.fx678.shenyin5.finace.mxxxx.model;

/**
 * The account server's answer: code "0" on success, the server's message, and the user's data. A
 * request that reached no server gives an ApiResult with neither code nor message.
 */
public class ApiResult {

    private String code;
    private String message;
    private UserInfo data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public UserInfo getData() {
        return data;
    }
}
