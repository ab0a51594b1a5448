/*
 * A single volatile switch, so a value set on any thread is seen by the loaders.
 */
package com.ixtefen.reactpush.util;

/**
 * Runtime switches of the bundle loaders: skipBundleUpdate creates the context with the bundles
 * on disk as soon as a manager is attached.
 */
public final class RuntimeConfig {
    public static volatile boolean skipBundleUpdate;

    private RuntimeConfig() {
    }
}
