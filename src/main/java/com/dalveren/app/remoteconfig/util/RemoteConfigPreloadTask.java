/*
 * run() calls getDelegate once and discards its result, so all its effect is whatever that first
 * call builds.
 */
package com.dalveren.app.remoteconfig.util;

/** Builds the lazy manager's core in the background, so the first caller finds it built. */
public final class RemoteConfigPreloadTask implements Runnable {
    public final LazyRemoteConfigManager manager;

    public RemoteConfigPreloadTask(LazyRemoteConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.getDelegate();
    }
}
