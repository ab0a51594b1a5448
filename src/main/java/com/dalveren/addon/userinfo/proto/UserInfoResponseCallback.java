/*
 * One-method callback that reports only success or failure, with no data or error detail.
 */
package com.dalveren.addon.userinfo.proto;

/**
 * Told whether a user info update went through.
 */
public interface UserInfoResponseCallback {
    void onResponse(boolean success);
}
