package com.ixbevo.basesdk.module;

/** The wallet SDK's key-value storage. */
public interface StorageModule {
}
