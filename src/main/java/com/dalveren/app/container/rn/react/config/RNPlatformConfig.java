/*
 * An eagerly created singleton whose initialized flag and MMKV store are plain public fields with
 * no locking; whoever sets them also decides when.
 */
package com.dalveren.app.container.rn.react.config;

import com.tencent.mmkv.MMKV;

/**
 * The React Native platform's process-wide settings, set up once by the first host; the
 * "rn_platform" store is opened only outside public builds.
 */
public final class RNPlatformConfig {
    private static final RNPlatformConfig INSTANCE = new RNPlatformConfig();

    /**
     * Nothing here sets it, so it stays false until a user of the config writes it.
     */
    public boolean initialized;
    public MMKV mmkv;

    private RNPlatformConfig() {
    }

    public static RNPlatformConfig getInstance() {
        return INSTANCE;
    }
}
