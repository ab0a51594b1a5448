package com.ixtefen.reactpush.v3.data;

/**
 * Options of bundle loading and syncing set by the host: how loads are tracked and what is sent
 * to the manifest API.
 */
public class LoadOptions {
    /** Kind of load, reported with load tracking. */
    public final int loadType;

    public LoadOptions(int loadType) {
        this.loadType = loadType;
    }
}
