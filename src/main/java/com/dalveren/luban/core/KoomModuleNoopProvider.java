package com.dalveren.luban.core;

import com.dalveren.luban.api.koom.KoomModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op Koom module on each call.
 */
public final class KoomModuleNoopProvider implements Callable<Object> {
    public KoomModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new KoomModuleNoop();
    }
}
