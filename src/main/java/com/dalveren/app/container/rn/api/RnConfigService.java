/*
 * Exposes the container's React setup: the host's React instance and the fork's multi-context
 * instance, each with an initialized check, a getter that builds nothing and a created listener,
 * plus the base context and the multi-context switches. Callers that must not cause a build check
 * the initialized flag before calling the getter, as the activity stack listener does.
 */
package com.dalveren.app.container.rn.api;

import com.dalveren.core.context.CoreContext;

import com.facebook.react.ReactInstanceManager;

/**
 * The React Native container's configuration and its React instance.
 */
public interface RnConfigService {

    /** True when pages may run in more than one React context. */
    boolean enableMultiContext();

    /**
     * True once the host's React instance exists, so a caller can test for it without calling
     * getReactInstanceManager.
     */
    boolean isReactInstanceManagerInitialized();

    /**
     * In the shown implementation this builds the instance on its first call, unlike
     * getReactInstanceManagerIfCreated.
     */
    ReactInstanceManager getReactInstanceManager();

    /** True once the fork's (multi-context) React instance is set. */
    boolean isReactInstanceManagerV2Initialized();

    /** The fork's (multi-context) React instance. */
    com.facebook.shopee.react.ReactInstanceManager getReactInstanceManagerV2();

    /** The context the React Native views and modules load their resources with. */
    CoreContext getRnBaseContext();

    /** The host's React instance once built, else null (nothing is built by this call). */
    ReactInstanceManager getReactInstanceManagerIfCreated();

    /** Hears the host's React instance once it is built. */
    void addReactInstanceManagerCreatedListener(java.util.function.Consumer<ReactInstanceManager> listener);

    /** The fork's React instance once set, else null. */
    com.facebook.shopee.react.ReactInstanceManager getReactInstanceManagerV2IfCreated();

    /** Hears the fork's React instance once it is set. */
    void addReactInstanceManagerV2CreatedListener(java.util.function.Consumer<com.facebook.shopee.react.ReactInstanceManager> listener);

    /** The multi-context switches (so preload, Fabric render), as the multi-context manager holds them. */
    default com.dalveren.app.react.context.MultiContextConfig getMultiContextConfig() {
        // Implementations answer from the process-wide multi-context manager unless they override
        // this default.
        return com.dalveren.app.container.rn.react.context.MultiContextManager.INSTANCE.getMultiContextConfig();
    }
}
