/*
 * Singleton holding plugin routers and the host's user module.
 */
package com.dalveren.sdk;

import com.dalveren.sdk.modules.app.userinfo.UserInfoProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The SDK's registry: the routers the plugins provide (each router holds the paths it serves) and
 * the host's user module.
 */
public final class SdkRegistry {
    /**
     * The single instance carries userModule, while routers is static.
     */
    public static final SdkRegistry instance = new SdkRegistry();

    /** The plugins' SDK routers, in the order the plugins were initialised. */
    public static final List<Object> routers = new CopyOnWriteArrayList<>();

    /**
     * Volatile, so a module set on one thread is seen by readers on others; it is null until set.
     */
    public volatile UserInfoProvider userModule;

    private SdkRegistry() {
    }
}
