/*
 * Process-wide sub-bundle loading switches, volatile so a value set on one thread is seen by
 * loader threads without locking.
 */
package com.ixtefen.reactpush.util;

/**
 * Switches of sub-bundle loading: eager starts creating the context when a manager is attached
 * even without a request; strict fails a load when no live catalyst instance is there.
 */
public final class LoadFlags {
    public static volatile boolean eagerLoad;
    public static volatile boolean strictLoad;

    private LoadFlags() {
    }
}
