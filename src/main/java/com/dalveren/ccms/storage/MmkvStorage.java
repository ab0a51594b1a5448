/*
 * Thin wrapper over one named MMKV instance opened in multi-process mode; getString passes null as
 * the default, so an absent key returns null.
 */
package com.dalveren.ccms.storage;

import com.tencent.mmkv.MMKV;

/**
 * A CCMS store kept in MMKV, shared across the app's processes.
 */
public final class MmkvStorage {
    private final MMKV mmkv;

    public MmkvStorage(String name) {
        this.mmkv = MMKV.mmkvWithID(name, MMKV.MULTI_PROCESS_MODE);
    }

    public String[] allKeys() {
        return mmkv.allKeys();
    }

    public String getString(String key) {
        return mmkv.decodeString(key, null);
    }

    public void removeKey(String key) {
        mmkv.removeValueForKey(key);
    }
}
