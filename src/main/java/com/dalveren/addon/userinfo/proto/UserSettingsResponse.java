/*
 * Like UserInfoResponseCallback, it reports only yes or no, with no detail.
 */
package com.dalveren.addon.userinfo.proto;

/**
 * Told whether a settings update went through.
 */
public interface UserSettingsResponse {
    void onResponse(boolean success);
}
