/*
 * Holds the login store as a Kotlin Lazy whose initializer is a LoginStoreProvider, so the store
 * is built on the first value read.
 */
package com.dalveren.app.infra.storage;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The shared login store, created by LoginStoreProvider on first access.
 */
public final class LoginStoreHolder {
    /**
     * LazyKt.lazy uses the synchronized mode, so concurrent first reads build the store only once.
     * The Lazy is raw, so callers cast its value.
     */
    public static final Lazy loginStore = LazyKt.lazy(new LoginStoreProvider());

    private LoginStoreHolder() {
    }
}
