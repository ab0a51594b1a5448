package com.dalveren.app.container.rn.decouple;

/**
 * Build and runtime switches the container reads from the host.
 */
public interface RNFeatureFlags {
    boolean isRNBundleCached();

    boolean isRNDebugEnabled();

    boolean isRNPreloadEnabled();

    int getRNVersion();
}
