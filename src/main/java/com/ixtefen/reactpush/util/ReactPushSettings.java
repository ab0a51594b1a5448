/*
 * Values live in volatile static fields, so what the host writes at startup is visible to loader
 * and download threads; the private constructor keeps the class from being instantiated elsewhere.
 */
package com.ixtefen.reactpush.util;

/**
 * Switches of the bundle library that the host sets at start from its environment and remote
 * config.
 */
public final class ReactPushSettings {
    /** Debug logging and checks, on outside public builds. */
    public static volatile boolean debugMode;
    /** Whether an asset shared by two bundles may be downloaded for each. */
    public static volatile boolean enableDuplicateAssetDownload;
    /** Whether loads skip the check for scripts already loaded. */
    public static volatile boolean removeLoadedScriptCheck;

    private ReactPushSettings() {
    }
}
