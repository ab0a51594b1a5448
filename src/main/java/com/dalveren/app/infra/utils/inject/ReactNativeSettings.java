package com.dalveren.app.infra.utils.inject;

import org.jetbrains.annotations.NotNull;

/**
 * React Native settings. The cache key and the enabled flag can be both read and written.
 */
public interface ReactNativeSettings {

    @NotNull
    String getCacheKey();

    @NotNull
    String getBundleVersion();

    /**
     * Combines major, minor and patch numbers into one comparable integer.
     */
    int getRNIntegerVersion(int major, int min, int surgery);


    void setCacheKey(@NotNull String cacheKey);

    boolean isCacheEnabled();

    long getLastUpdateTime();

    void setDebugMode(boolean debug);

    @NotNull
    String getToken();

    boolean isReactEnabled();

    void setReactEnabled(boolean enable);

    @NotNull
    String getChannel();

    /**
     * The build number is boxed and may be null.
     */
    Integer getBuildNumber();
}
