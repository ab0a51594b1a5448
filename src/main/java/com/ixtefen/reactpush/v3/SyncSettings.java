package com.ixtefen.reactpush.v3;

/**
 * The host's settings of a bundle sync (the container's React Native config implements it).
 */
public interface SyncSettings {
    /** The app id whose bundles are synced; it names the manifest archives. */
    String getAppId();
}
