package com.dalveren.addon.userinfo;

import com.dalveren.addon.userinfo.proto.LinkedAccount;
import com.dalveren.addon.userinfo.proto.UserInfoCallback;
import com.dalveren.addon.userinfo.proto.UserInfoData;
import com.dalveren.addon.userinfo.proto.UserInfoRequest;
import com.dalveren.addon.userinfo.proto.UserInfoResponseCallback;
import com.dalveren.addon.userinfo.proto.UserInfoState;
import com.dalveren.addon.userinfo.proto.UserSettingsRequest;
import com.dalveren.addon.userinfo.proto.UserSettingsResponse;

import org.jetbrains.annotations.NotNull;

/**
 * Source of user state for the bridges, with synchronous getters and callback-based fetch and
 * update calls.
 */
public interface UserInfoStore {
    @NotNull
    UserInfoState getUserInfo();

    /**
     * Reports its result through the callback, either to onSuccess or to onError.
     */
    void fetchUserInfo(@NotNull UserInfoCallback callback);

    void updateUserInfo(@NotNull UserInfoRequest request, @NotNull UserInfoResponseCallback callback);

    void updateSettings(@NotNull UserSettingsRequest request, @NotNull UserSettingsResponse callback);

    boolean isReady();

    @NotNull
    UserInfoData getAccount();

    /**
     * Must never return null, even when the account is not linked.
     */
    @NotNull
    LinkedAccount getLinkedAccount(String account);

    boolean isLoggedIn();
}
