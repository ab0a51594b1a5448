package com.dalveren.luban.core;

import com.dalveren.luban.api.launch.LaunchModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op launch module on each call.
 */
public final class LaunchModuleNoopProvider implements Callable<Object> {
    public LaunchModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new LaunchModuleNoop();
    }
}
