package com.dalveren.luban.base.basic;

import com.tencent.mmkv.MMKV;

import kotlin.collections.CollectionsKt;

/**
 * Stores the collected library names as one '#'-separated string in MMKV.
 */
public final class LibsListPersister implements Runnable {
    @Override
    public final void run() {
        String str = "libs_auto_" + LibsStorageHolder.keySuffix;
        String joined = CollectionsKt.joinToString(CollectionsKt.toSet(LibsStorageHolder.autoLibs), "#", "", "", -1, "...", null);
        // If the MMKV instance is null, nothing is removed or written.
        MMKV storage = LibsStorageHolder.mmkv;
        if (storage != null) {
            // Any value stored under this key is removed before the new one is encoded, so the key
            // holds only the latest joined list.
            storage.remove(str);
        }
        MMKV storage2 = LibsStorageHolder.mmkv;
        if (storage2 != null) {
            storage2.encode(str, joined);
        }
    }
}
