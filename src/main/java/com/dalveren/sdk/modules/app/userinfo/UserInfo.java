/*
 * Plain mutable record of the logged-in user's ids and names, filled field by field by the host.
 */
package com.dalveren.sdk.modules.app.userinfo;

/**
 * The logged-in user as given by the host app to the SDK.
 */
public class UserInfo {
    public long userId;
    public long shopId;
    public String username;
    public String nickname;
    public String avatar;
}
