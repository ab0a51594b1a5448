/*
 * Carries fetched user info from the store to UserInfoSummary, which copies the error code, id and
 * name and leaves the message out.
 */
package com.dalveren.addon.userinfo.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * The signed-in user's info as fetched from the back end: error code (0 when fine), message, and
 * the user's id and name.
 */
public class UserInfoData extends JsonModel {
    /**
     * Copied unchanged into UserInfoSummary, so a page sees the same code the fetch produced.
     */
    private int errorCode;
    private String message;
    private long userId;
    private String username;

    public UserInfoData(int errorCode, String message, long userId, String username) {
        this.errorCode = errorCode;
        this.message = message;
        this.userId = userId;
        this.username = username;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public long getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }
}
