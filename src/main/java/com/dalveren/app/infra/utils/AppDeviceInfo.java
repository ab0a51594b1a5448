package com.dalveren.app.infra.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.dalveren.addon.application.proto.AppInfo;
import com.dalveren.app.application.launch.mainthread.work.RegionHelper;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.inject.DependencyProvider;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.luban.LuBanSDK;

import org.jetbrains.annotations.NotNull;

/**
 * Implements DeviceInfo by delegating to AppInfoHelper, RegionHelper and the DependencyProvider
 * registered in ServiceRouter; fields that depend on the provider fall back to empty or false when
 * none is registered.
 */
public class AppDeviceInfo implements DeviceInfo {

    @Override
    public String getProcessName() {
        // The process name reported here is the region from RegionHelper, not an OS process name.
        return RegionHelper.getRegion();
    }

    @Override
    public String getPackageName() {
        return AppInfoHelper.getPackageName();
    }

    @Override
    public String getSessionId() {
        return AppInfoHelper.getSessionId();
    }

    @Override
    public String getOsVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getBuildNumber() {
        return AppInfoHelper.getBuildNumber();
    }

    @Override
    public long getInstallTime() {
        return AppInfoHelper.getInstallTime();
    }

    @Override
    public String getAdvertisingId() {
        DependencyProvider dependencyProvider = ServiceRouter.INSTANCE.get(DependencyProvider.class);
        // Returns an empty string when no DependencyProvider is registered, so callers never see
        // null from this path.
        return dependencyProvider == null ? "" : dependencyProvider.getConfigProvider().invoke().getAdvertisingId();
    }

    @Override
    public String getAppVersion() {
        // The app version is the hash of the session id, matching appVersion in getDeviceProto.
        return AppInfoHelper.hash(AppInfoHelper.getSessionId());
    }

    @Override
    public String getDeviceId() {
        return AppInfoHelper.getDeviceId();
    }

    /**
     * Builds the full AppInfo snapshot; every call reads current config, so results can differ
     * between calls.
     */
    @Override
    public AppInfo getDeviceProto() {
        AppInfo.Builder builder = new AppInfo.Builder();
        builder.appVersion = AppInfoHelper.hash(AppInfoHelper.getSessionId());
        builder.deviceId = AppInfoHelper.getDeviceId();
        builder.packageName = AppInfoHelper.getPackageName();
        builder.environment = EnvironmentUtils.getEnvironmentName();
        builder.region = RegionHelper.getRegion();
        builder.buildNumber = AppInfoHelper.getBuildNumber();
        builder.osVersion = String.valueOf(Build.VERSION.SDK_INT);
        builder.channel = DeviceUtils.getInstance().getChannel();
        // Public builds send an empty dev base url; otherwise a base url ending in "/" is passed
        // through d0.a before use.
        builder.devBaseUrl = BuildConfig2.FOR_PUBLIC
                ? ""
                : AppConfig.baseUrl.endsWith("/")
                        ? kotlin.text.StringsKt.dropLast(AppConfig.baseUrl, 1)
                        : AppConfig.baseUrl;
        builder.manufacturer = Build.MANUFACTURER;
        builder.model = Build.MODEL;

        ServiceRouter serviceRouter = ServiceRouter.INSTANCE;
        // The provider is looked up again before each use, so an unregistered provider yields ""
        // here and false for isFirstLaunch.
        builder.abTestInfo = serviceRouter.get(DependencyProvider.class) == null
                ? ""
                : serviceRouter.get(DependencyProvider.class).getAbTestProvider().invoke().getAbTestInfo();
        builder.isTestBuild = !BuildConfig2.FOR_PUBLIC;
        builder.installTime = AppInfoHelper.getInstallTime();
        builder.identityClientName = AppContextHolder.getInstance().getConfig().getIdentityClientName();
        builder.isFirstLaunch = serviceRouter.get(DependencyProvider.class) != null
                && serviceRouter.get(DependencyProvider.class).getPermissionProvider().invoke().isFirstLaunch();

        String id = "";
        // Any Throwable while reading the widget device id is reported as a non-fatal, then the
        // telephony device id is tried; if that also throws, id stays "".
        try {
            DependencyProvider dependencyProvider = serviceRouter.get(DependencyProvider.class);
            if (dependencyProvider != null) {
                id = dependencyProvider.getConfigProvider().invoke().getBcaxoWidgetDeviceId();
            }
        } catch (Throwable t) {
            LuBanSDK.nonFatal().reportException(t);
            // Fall back to the telephony device id when the widget device id cannot be read
            try {
                id = ((TelephonyManager) AppContextHolder.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            } catch (Exception ignored) {
            }
        }
        builder.widgetDeviceId = id;
        builder.isDebug = BuildConfig2.DEBUG;

        // Public builds take urlBase and domain from the context config, other builds from
        // AppConfig.
        builder.urlBase = BuildConfig2.FOR_PUBLIC ? AppContextHolder.getInstance().getConfig().getUrlBase() : AppConfig.baseUrl;

        builder.domain = BuildConfig2.FOR_PUBLIC ? AppContextHolder.getInstance().getConfig().getDomain() : AppConfig.domain;

        builder.accHelpCentreUrlSource = AppContextHolder.getInstance().getConfig().getAccHelpCentreUrlSource();
        builder.imageServer = AppContextHolder.getInstance().getConfig().getImageServer();
        builder.floatMetric = AppInfoHelper.floatMetric.getValue();

        return new AppInfo(builder, null);
    }

    @Override
    @NotNull
    public String hash(@NotNull final String str) {
        return AppInfoHelper.hash(str);
    }

    @Override
    public String getAppId() {
        // Format is "<sessionId>.<cacheKey>"; with no provider it ends in a bare "." such as
        // "abc.".
        return AppInfoHelper.getSessionId() + "." + (ServiceRouter.INSTANCE.get(DependencyProvider.class) == null ? "" : ServiceRouter.INSTANCE.get(DependencyProvider.class).getSessionProvider().invoke().getCacheKey());
    }

    @Override
    @NotNull
    public String getChannel() {
        return DeviceUtils.getInstance().getChannel();
    }
}
