/*
 * Read-only access to the build's BuildConfig values, supplied to AppContextHolder.init. Of these,
 * the holder uses only getRegion and isForPublic.
 */
package com.dalveren.app.infra.appcontext.config;

/**
 * The build's BuildConfig values.
 */
public interface AppBuildConfig {

    String getApplicationId();

    String getBuildType();

    String getFlavor();

    String getGitCurrentBranch();

    String getGitLastCommitAuthor();

    String getPluginFeatureClassList();

    String getRNPrepackagedManifestVersion();

    /**
     * Passed to RegionConfig.forRegionName, so it must be one of the lower-case country names
     * there; anything else gives VN.
     */
    String getRegion();

    String getRnLibVersion();

    String getStore();

    int getVersionCode();

    String getVersionName();

    boolean isAndroidTesting();

    boolean isAutomatedTestingEnabled();

    boolean isDebug();

    boolean isDisableAotCheck();

    boolean isDisabledFz();

    boolean isDynamicFeatureEnabled();

    boolean isForInternalProfile();

    boolean isForPerformanceTesting();

    /**
     * Picks the Google Pay environment through AppEnvConfig, and falls back to
     * BuildConfig2.FOR_PUBLIC when no build config is set.
     */
    boolean isForPublic();

    boolean isLaunchTestingEnabled();

    boolean isPerfTestingEnabled();

    boolean isPreinstallBuild();
}
