/*
 * Single-method hook through which the SDK asks the host for the current user.
 */
package com.dalveren.sdk.modules.app.userinfo;

/**
 * Gives the SDK the logged-in user; null when nobody is logged in.
 */
public interface UserInfoProvider {
    UserInfo getUserInfo();
}
