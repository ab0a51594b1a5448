/*
 * Two-outcome callback; BundleDiffCallback forwards both outcomes to its UpdateSession.
 */
package com.ixtefen.reactpush.v2.sync;

/**
 * Told how a bundle download run ends: complete (with or without updates) or failed.
 */
public interface SyncCallback {
    void onComplete(boolean updated);

    void onFailure(Exception e);
}
