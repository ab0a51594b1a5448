/*
 * Process-wide holder of the application and its configs. Before init, the application and build
 * config are null, and the region comes from BuildConfig2.REGION. init sets the application and
 * build config, derives the region from the build's region name, and clears the environment
 * config. getConfig then builds the environment config lazily from the build flag and AppConfig's
 * current values, and caches it until the next init. The many getters with different names return
 * these same four fields.
 */
package com.dalveren.app.infra.appcontext;

import android.app.Application;
import android.content.Context;

import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.infra.appcontext.config.AppBuildConfig;
import com.dalveren.app.infra.appcontext.config.AppEnvConfig;
import com.dalveren.app.infra.appcontext.config.RegionConfig;

/**
 * Holds the application and its build, region and environment configs. The application class
 * calls {@link #init} once at start; the getters under several names are those the parts use.
 */
public final class AppContextHolder {

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private volatile Application application;
    private volatile AppBuildConfig buildConfig;
    /**
     * Default before init: "vietnam" gives VN with VND.
     */
    private volatile RegionConfig regionConfig = RegionConfig.forRegionName(BuildConfig2.REGION);
    private volatile AppEnvConfig envConfig;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public static AppContextHolder get() {
        return INSTANCE;
    }

    public static AppContextHolder instance() {
        return INSTANCE;
    }

    public static AppContextHolder getAppContext() {
        return INSTANCE;
    }

    public static void init(Application application, AppBuildConfig buildConfig) {
        INSTANCE.application = application;
        INSTANCE.buildConfig = buildConfig;
        // The build's region name replaces the default chosen at class load; a null or unknown
        // name gives VN.
        INSTANCE.regionConfig = RegionConfig.forRegionName(buildConfig.getRegion());
        // Cleared so the next getConfig rebuilds from the new build config and region instead of
        // returning a config built before init.
        INSTANCE.envConfig = null;
    }

    // region application and context

    public Application getApplication() {
        return application;
    }

    public Application application() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getApplicationContext() {
        return application;
    }

    // endregion

    // region configs

    public AppBuildConfig buildConfig() {
        return buildConfig;
    }

    public AppBuildConfig getBuildInfo() {
        return buildConfig;
    }

    public AppBuildConfig getEnvironment() {
        return buildConfig;
    }

    public AppBuildConfig getAppInfo() {
        return buildConfig;
    }

    public RegionConfig getRegionConfig() {
        return regionConfig;
    }

    public RegionConfig getRegionSettings() {
        return regionConfig;
    }

    public RegionConfig getRegionInfo() {
        return regionConfig;
    }

    /** Built on first use from the region and the public flag of the build. */
    public AppEnvConfig getConfig() {
        AppEnvConfig config = envConfig;
        if (config == null) {
            // Before init there is no build config, so the public flag falls back to
            // BuildConfig2.FOR_PUBLIC.
            boolean forPublic = buildConfig != null ? buildConfig.isForPublic() : BuildConfig2.FOR_PUBLIC;
            String domain = AppConfig.domain;
            config = new AppEnvConfig(forPublic, regionConfig.getDefaultRegionCode(), domain,
                    AppConfig.getBaseUrl(), "https://cf." + domain + "/file/", "",
                    "", domain);
            // Cached until init clears it.
            envConfig = config;
        }
        return config;
    }

    public AppEnvConfig getServerConfig() {
        return getConfig();
    }

    public AppEnvConfig getAppConfig() {
        return getConfig();
    }

    public AppEnvConfig envConfig() {
        return getConfig();
    }

    public AppEnvConfig appConfig() {
        return getConfig();
    }

    public AppBuildConfig appEnvironment() {
        return buildConfig;
    }

    // endregion
}
