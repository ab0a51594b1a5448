/*
 * A Kotlin Function0, so it can serve as a lazy initializer; each invoke wraps a new MmkvStorage
 * on the same store name, and the storage passed in is kept but not read here.
 */
package com.dalveren.ccms.storage;

import kotlin.jvm.functions.Function0;

/**
 * Opens the node storage's record store on first use: the MMKV store {@link #STORE_NAME}, which
 * keeps the failed node downloads across runs.
 */
public final class DatabaseInitializer implements Function0<StorageSession> {
    public static final String STORE_NAME = "ccms_failed_nodes";

    public final NodeStorage storage;

    public DatabaseInitializer(NodeStorage storage) {
        this.storage = storage;
    }

    @Override
    public StorageSession invoke() {
        return new StorageSession(new MmkvStorage(STORE_NAME));
    }
}
