/*
 * Each getAppInfo call builds a new AppInfo from the current region, locale and package, so
 * changes to any of them show on the next call. The getters are plain reads that never throw.
 */
package com.dalveren.app.infra.utils;

import android.content.Context;
import android.os.Build;

import com.dalveren.app.application.launch.mainthread.work.RegionHelper;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.storage.LocaleStorage;
import com.dalveren.sdk.modules.app.application.AppInfo;
import com.dalveren.sdk.modules.app.application.AppModuleHolder;

/**
 * AppInfoProvider over the installed package: device id, version name and OS release. It is also
 * the SDK's application module, which adds the region and the app's language.
 */
public class AppInfoProviderImpl implements AppInfoProvider, AppModuleHolder {
    @Override
    public AppInfo getAppInfo() {
        AppInfo info = new AppInfo();
        info.country = RegionHelper.getRegion();
        info.language = LocaleStorage.getInstance().getLocale().getLanguage();
        info.deviceId = getDeviceId();
        info.osVersion = getOsVersion();
        info.clientVersion = getAppVersion();
        return info;
    }

    @Override
    public String getDeviceId() {
        // Delegates to AppInfoHelper, so both report the same id, or "" when the system has none.
        return AppInfoHelper.getDeviceId();
    }

    @Override
    public String getAppVersion() {
        try {
            Context context = AppContextHolder.getInstance().getContext();
            // versionName is the display version, for example "2.3.1", unlike the numeric build
            // code that AppInfoHelper reports. Any failure gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
