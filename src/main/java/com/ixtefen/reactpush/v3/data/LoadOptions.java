/*
 * Holder built once by the host. The fields are final, but extras is stored as the caller's own
 * map, so later changes to that map show here.
 */
package com.ixtefen.reactpush.v3.data;

import java.util.Map;

/**
 * Options of bundle loading and syncing set by the host: how loads are tracked and what is sent
 * to the manifest API.
 */
public class LoadOptions {
    /** The app's version code, sent to the manifest API. */
    public final int versionCode;
    /** Extra request fields of the manifest API. */
    public final Map<String, String> extras;
    /** Kind of load, reported with load tracking. */
    public final int loadType;

    public LoadOptions(int versionCode, Map<String, String> extras, int loadType) {
        this.versionCode = versionCode;
        this.extras = extras;
        this.loadType = loadType;
    }
}
