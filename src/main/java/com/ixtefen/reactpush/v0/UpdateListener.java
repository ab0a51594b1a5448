/*
 * Single-callback contract, so it can be implemented with a lambda.
 */
package com.ixtefen.reactpush.v0;

/**
 * Told when the bundles on disk were found invalid.
 */
public interface UpdateListener {
    void onInvalidBundles();
}
