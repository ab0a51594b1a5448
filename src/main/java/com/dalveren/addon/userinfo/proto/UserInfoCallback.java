package com.dalveren.addon.userinfo.proto;

import org.jetbrains.annotations.NotNull;

/**
 * Result of a user info fetch: exactly one of the two methods is expected to be called.
 */
public interface UserInfoCallback {
    void onError(@NotNull Throwable throwable);
    void onSuccess(@NotNull UserInfoData data);
}
