/*
 * Immutable value handed out by the store and returned by both getUserInfo bridges. Both fields
 * are final and set only in the constructor.
 */
package com.dalveren.addon.userinfo.proto;

import com.dalveren.addon.common.JsonModel;

/**
 * The user state the app holds now: signed in or not, and the user's id.
 */
public class UserInfoState extends JsonModel {
    private final boolean loggedIn;
    private final long userId;

    public UserInfoState(boolean loggedIn, long userId) {
        this.loggedIn = loggedIn;
        this.userId = userId;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public long getUserId() {
        return userId;
    }
}
