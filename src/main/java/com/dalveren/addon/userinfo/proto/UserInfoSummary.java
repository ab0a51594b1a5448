/*
 * Built only from a UserInfoData, copying its error code, user id and username and leaving out its
 * message.
 */
package com.dalveren.addon.userinfo.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * What a page gets of the fetched user info.
 */
public class UserInfoSummary extends JsonModel {
    private final int errorCode;
    private final long userId;
    private final String username;

    /**
     * Reads the data at once, so it must not be null.
     */
    public UserInfoSummary(UserInfoData data) {
        this.errorCode = data.getErrorCode();
        this.userId = data.getUserId();
        this.username = data.getUsername();
    }

    public int getErrorCode() {
        return errorCode;
    }
}
