/*
 * Sync callbacks; BundleCleaner calls onStart before each sync and onError when the sync throws.
 */
package com.ixtefen.reactpush.v0;

/**
 * Told how a bundle update (sync) goes: started, finished with or without an update, or failed.
 */
public interface UpdateCallback {
    void onStart();

    void onFinish(boolean updated);

    void onError(Exception e);
}
