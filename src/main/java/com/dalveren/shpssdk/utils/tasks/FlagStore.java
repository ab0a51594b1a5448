package com.dalveren.shpssdk.utils.tasks;

import android.util.SparseArray;

import com.dalveren.shpssdk.SdkNativeBridge;
import com.dalveren.shpssdk.utils.JsonUtils;

/**
 * Process-wide singleton that records which integer keys have been set and forwards each value to
 * native code.
 */
public final class FlagStore {
    // double-checked locking core field
    private static volatile FlagStore instance;

    /**
     * Only Boolean.TRUE is ever stored here, so it marks keys that were recorded rather than
     * holding their values.
     */
    private volatile SparseArray<Boolean> flags = new SparseArray<>();

    private FlagStore() {
    }

    /**
     * The first null check avoids taking the lock once the instance exists. The second check stops
     * two threads that both passed the first check from creating two instances.
     */
    public static FlagStore getInstance() {
        if (instance == null) {
            synchronized (FlagStore.class) {
                if (instance == null) {
                    instance = new FlagStore();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that the flag update and the native call for one key are not interleaved
     * with another thread's call.
     */
    public synchronized void recordFlag(int key, Object value) {
        flags.put(key, Boolean.TRUE);
        // The value is serialized to a string before crossing into native code. Recording the same
        // key again overwrites the flag and calls native code again.
        SdkNativeBridge.invokeNative(key, JsonUtils.serializeToStringOrEmpty(value));
    }
}
