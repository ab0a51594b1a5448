package com.dalveren.app.container.rn.api;

/**
 * Loads React Native bundles ahead of the pages that need them.
 */
public interface RnBundleService {
}
