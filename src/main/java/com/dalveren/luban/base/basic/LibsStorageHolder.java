/*
 * The holder has static fields only, and its private constructor stops anyone making one. autoLibs
 * is a CopyOnWriteArraySet, so adds need no lock, a repeated name is stored once, and iteration
 * walks a snapshot. mmkv stays null until it is assigned.
 */
package com.dalveren.luban.base.basic;

import com.tencent.mmkv.MMKV;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The native libraries the SDK saw the app load ({@link #autoLibs}), the store they are kept in
 * and the suffix of their key there (see LibsListPersister).
 */
public final class LibsStorageHolder {
    public static final Set<String> autoLibs = new CopyOnWriteArraySet<>();

    public static volatile String keySuffix = "";

    public static volatile MMKV mmkv;

    private LibsStorageHolder() {
    }
}
