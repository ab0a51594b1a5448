package com.dalveren.sz.sellersupport.chat.util;

import android.text.TextUtils;

import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.modules.SdkModule;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.AppModuleHolder;
import com.dalveren.sdk.modules.app.userinfo.UserInfo;
import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

public class AppInfoUtil {

    public static AppInfo getApplicationInfo() {
        AppInfo appInfo = null;
        SdkModule modules = SdkManager.modules();
        if (modules != null) {
            AppModuleHolder appModuleHolder = modules.application;
            appInfo = appModuleHolder == null ? null : appModuleHolder.getAppInfo();
        }
        return appInfo;
    }

    public static String getCountryCode() {
        AppInfo appInfo = getApplicationInfo();
        // An empty or missing country falls back to "ID".
        String country = appInfo == null ? "" : appInfo.country;
        return !TextUtils.isEmpty(country) ? country : "ID";
    }

    public static long getUserId() {
        UserInfo userInfo = getUserInfo();
        // Returns 0 when no user info is available.
        return userInfo == null ? 0 : userInfo.userId;
    }

    public static long getShopId() {
        UserInfo userInfo = getUserInfo();
        // Returns 0 when no user info is available.
        return userInfo == null ? 0 : userInfo.shopId;
    }

    public static UserInfo getUserInfo() {
        UserInfo userInfo = null;
        SdkModule modules = SdkManager.modules();
        if (modules != null) {
            UserInfoProvider userInfoProvider = modules.userInfo;
            userInfo = userInfoProvider == null ? null : userInfoProvider.getUserInfo();
        }
        return userInfo;
    }

    /**
     * Only BR, MX, CO and CL count; an unknown country resolves to "ID" and returns false.
     */
    public static boolean isLatamRegion() {
        String countryCode = getCountryCode();
        if (TextUtils.equals(countryCode, "BR") ||
                TextUtils.equals(countryCode, "MX") ||
                TextUtils.equals(countryCode, "CO") ||
                TextUtils.equals(countryCode, "CL")) {
            return true;
        }

        return false;
    }

    public static boolean isChineseLocale() {
        AppInfo appInfo = getApplicationInfo();
        // Without app info the language is taken as "id", so the result is false.
        String language = appInfo == null ? "id" : appInfo.language;
        // Matches both Traditional and Simplified Chinese tags, ignoring case.
        return "zh-Hant".equalsIgnoreCase(language) || "zh-Hans".equalsIgnoreCase(language);
    }
}
