/*
 * Answers user-info queries from the session singleton alone. State, account and logged-in checks
 * all read UserSessionManager at call time. A fetch completes at once on the calling thread with
 * the same data as getAccount. The store holds no state of its own.
 */
package com.dalveren.app.biz.user.data.store;

import com.dalveren.addon.userinfo.UserInfoStore;
import com.dalveren.addon.userinfo.proto.LinkedAccount;
import com.dalveren.addon.userinfo.proto.UserInfoCallback;
import com.dalveren.addon.userinfo.proto.UserInfoData;
import com.dalveren.addon.userinfo.proto.UserInfoRequest;
import com.dalveren.addon.userinfo.proto.UserInfoResponseCallback;
import com.dalveren.addon.userinfo.proto.UserInfoState;
import com.dalveren.addon.userinfo.proto.UserSettingsRequest;
import com.dalveren.addon.userinfo.proto.UserSettingsResponse;
import com.dalveren.app.biz.user.api.manager.UserSessionManager;

import org.jetbrains.annotations.NotNull;

/**
 * The user info store the bridges read (through the service router): the signed-in user of the
 * user session. Updates need the profile flow, which is not in the tree, so they answer failure.
 */
public final class SessionUserInfoStore implements UserInfoStore {

    @NotNull
    @Override
    public UserInfoState getUserInfo() {
        // While logged out this reports false with id 0, the session's no-user id.
        return new UserInfoState(isLoggedIn(), UserSessionManager.getInstance().getUserId());
    }

    @Override
    public void fetchUserInfo(@NotNull UserInfoCallback callback) {
        // Calls back before fetchUserInfo returns and reports success even while logged out; the
        // data then carries error code 1.
        callback.onSuccess(getAccount());
    }

    @Override
    public void updateUserInfo(@NotNull UserInfoRequest request, @NotNull UserInfoResponseCallback callback) {
        // Always reports failure; the request is never read.
        callback.onResponse(false);
    }

    @Override
    public void updateSettings(@NotNull UserSettingsRequest request, @NotNull UserSettingsResponse callback) {
        callback.onResponse(false);
    }

    @Override
    public boolean isReady() {
        // Always ready, since nothing here loads asynchronously.
        return true;
    }

    /** The signed-in user's id (error code 0); error code 1 while no user is signed in. */
    @NotNull
    @Override
    public UserInfoData getAccount() {
        return isLoggedIn()
                ? new UserInfoData(0, null, UserSessionManager.getInstance().getUserId(), null)
                : new UserInfoData(1, "Not logged in", 0, null);
    }

    @NotNull
    @Override
    public LinkedAccount getLinkedAccount(String account) {
        // Returns a new empty LinkedAccount for every account name; the argument is not read.
        return new LinkedAccount();
    }

    @Override
    public boolean isLoggedIn() {
        return UserSessionManager.isLoggedIn();
    }
}
