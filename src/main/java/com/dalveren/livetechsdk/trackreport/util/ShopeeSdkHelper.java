package com.dalveren.livetechsdk.trackreport.util;

import android.text.TextUtils;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.appsflyer.internal.model.AFz2aModel;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.ApplicationModule;
import com.dalveren.sdk.modules.app.userinfo.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

/**
 * Static accessors over the SDK modules; each returns null, "", 0 or false when Sdk.modules or the
 * needed module is missing.
 */
public class ShopeeSdkHelper {
    /**
     * When non-null, each method first offers its call to this entry and returns its result only
     * if the dispatch reports it handled.
     */
    public static IAFz3z perfEntry;

    public static AppInfo getApplicationData() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            // Element 0 of the returned array says whether the call was handled, element 1 holds
            // the value.
            Object[] dispatch = ShPerfB.perf(new Object[0], null, entry, true, 176137, new Class[0], AppInfo.class);
            if ((Boolean) dispatch[0]) {
                return (AppInfo) dispatch[1];
            }
        }
        SdkModule sdkModules = ShopeeSdk.getModule();
        if (sdkModules != null) {
            ApplicationModule applicationModule = sdkModules.applicationModule;
            if (applicationModule != null) {
                return applicationModule.getAppInfo();
            }
        }
        return null;
    }

    public static boolean isLoggedIn() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], null, perfEntry, true, 176138, new Class[0], Boolean.TYPE)) {
            return ((Boolean) ShPerfC.perf(new Object[0], null, perfEntry, true, 176138, new Class[0], Boolean.TYPE)).booleanValue();
        } else {
            SdkModule sdkModules = ShopeeSdk.getModule();
            if (sdkModules != null) {
                UserInfoProvider userInfoModule = sdkModules.userInfo;
                if (userInfoModule != null) {
                    // Logged in while the host's user info provider gives a user.
                    return userInfoModule.getUserInfo() != null;
                }
            }
            return false;
        }
    }

    public static UserInfo getUserInfoData() {
        // Unlike the other methods, perfEntry is passed here without a null check, so the null
        // case is left to ShPerfA.
        AFz2aModel model = ShPerfA.perf(new Object[0], null, perfEntry, true, 176139, new Class[0], UserInfo.class);
        if (model.on) {
            return (UserInfo) model.result;
        }
        SdkModule sdkModules = ShopeeSdk.getModule();
        if (sdkModules != null) {
            UserInfoProvider userInfoModule = sdkModules.userInfo;
            if (userInfoModule != null) {
                return userInfoModule.getUserInfo();
            }
        }
        return null;
    }

    public static String getUserName() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], null, perfEntry, true, 176141, new Class[0], String.class)) {
            return (String) ShPerfC.perf(new Object[0], null, perfEntry, true, 176141, new Class[0], String.class);
        }
        UserInfo userInfo = getUserInfoData();
        // May still return null when the user info exists but its username is null.
        return userInfo == null ? "" : userInfo.username;
    }

    public static String getUserDisplayName() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] dispatch = ShPerfB.perf(new Object[0], null, entry, true, 176140, new Class[0], String.class);
            if ((Boolean) dispatch[0]) {
                return (String) dispatch[1];
            }
        }
        UserInfo userInfo = getUserInfoData();
        if (userInfo == null) {
            return "";
        } else {
            // Falls back to the username when the nickname is null or empty.
            return !TextUtils.isEmpty(userInfo.nickname) ? userInfo.nickname : userInfo.username;
        }
    }

    public static String getUserAvatar() {
        AFz2aModel model = ShPerfA.perf(new Object[0], null, perfEntry, true, 176142, new Class[0], String.class);
        if (model.on) {
            return (String) model.result;
        }
        UserInfo userInfo = getUserInfoData();
        return userInfo == null ? "" : userInfo.avatar;
    }

    public static long getUserId() {
        IAFz3z entry = perfEntry;
        if (entry != null) {
            Object[] dispatch = ShPerfB.perf(new Object[0], null, entry, true, 176143, new Class[0], Long.TYPE);
            if ((Boolean) dispatch[0]) {
                return ((Long) dispatch[1]).longValue();
            }
        }
        UserInfo userInfo = getUserInfoData();
        if (userInfo == null) {
            // 0 stands for "no user", so callers cannot tell a missing user from a zero id.
            return 0;
        }
        return userInfo.userId;
    }

    public static long getShopId() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(new Object[0], null, perfEntry, true, 176144, new Class[0], Long.TYPE)) {
            return ((Long) ShPerfC.perf(new Object[0], null, perfEntry, true, 176144, new Class[0], Long.TYPE)).longValue();
        }
        UserInfo userInfo = getUserInfoData();
        return userInfo == null ? 0 : userInfo.shopId;
    }

    /**
     * @param key
     * @return key with userId prefix
     */
    public static String withUserId(String key) {
        AFz2aModel model = ShPerfA.perf(new Object[]{key}, null, perfEntry, true, 176145, new Class[]{String.class}, String.class);
        return model.on
                ? (String) model.result
                : new StringBuilder("").append(getUserId()).append(key).toString();
    }
}
