/*
 * Gson-mapped record of bundle checks; its setters only change fields, so nothing is kept until
 * BundleStore.saveState writes the whole object back.
 */
package com.ixtefen.reactpush.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * Stored state of the bundles on disk: when they were last hashed, their file times at that
 * check, the app version that checked them and how the last local sync (unpack) went.
 */
public class BundleState {
    /**
     * Values of syncLocal, stored as a plain int under "sync_local"; NONE is also the default of a
     * fresh state.
     */
    public static final int SYNC_LOCAL_NONE = 0;
    public static final int SYNC_LOCAL_STARTED = 1;
    public static final int SYNC_LOCAL_SUCCESS = 2;
    public static final int SYNC_LOCAL_ERROR = 3;

    @SerializedName("last_checked_time")
    public long lastCheckedTime;
    @SerializedName("app_version")
    public int appVersion;
    @SerializedName("sync_local")
    public int syncLocal = SYNC_LOCAL_NONE;
    /**
     * Keyed by bundle name; one time per name.
     */
    @SerializedName("bundle_modified_times")
    public Map<String, Long> bundleModifiedTimes = new HashMap<>();

    public long getLastCheckedTime() {
        return lastCheckedTime;
    }

    public void setLastCheckedTime(long lastCheckedTime) {
        this.lastCheckedTime = lastCheckedTime;
    }

    /** 0 for a bundle never checked. */
    public long getBundleModifiedTime(String name) {
        // An absent name maps to null, which is turned into 0 here instead of being unboxed.
        Long time = bundleModifiedTimes.get(name);
        return time != null ? time : 0L;
    }

    public void setBundleModifiedTime(String name, long time) {
        // Overwrites any earlier time for the same name.
        bundleModifiedTimes.put(name, time);
    }

    public int getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    /**
     * The three setters move syncLocal among STARTED, SUCCESS and ERROR; none of them resets it to
     * NONE.
     */
    public void setSyncLocalStarted() {
        syncLocal = SYNC_LOCAL_STARTED;
    }

    public void setSyncLocalSuccess() {
        syncLocal = SYNC_LOCAL_SUCCESS;
    }

    public void setSyncLocalError() {
        syncLocal = SYNC_LOCAL_ERROR;
    }
}
