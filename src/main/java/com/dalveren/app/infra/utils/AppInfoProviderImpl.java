package com.dalveren.app.infra.utils;

import android.content.Context;
import android.os.Build;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * AppInfoProvider over the installed package: device id, version name and OS release.
 */
public class AppInfoProviderImpl implements AppInfoProvider {
    @Override
    public String getDeviceId() {
        return AppInfoHelper.getDeviceId();
    }

    @Override
    public String getAppVersion() {
        try {
            Context context = AppContextHolder.getInstance().getContext();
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
