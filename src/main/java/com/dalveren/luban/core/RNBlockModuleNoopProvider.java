package com.dalveren.luban.core;

import com.dalveren.luban.api.rnblock.RNBlockModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op RN block module on each call.
 */
public final class RNBlockModuleNoopProvider implements Callable<Object> {
    public RNBlockModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new RNBlockModuleNoop();
    }
}
