package com.dalveren.luban.core;

import com.dalveren.luban.api.lock.LockModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op lock module on each call.
 */
public final class LockModuleNoopProvider implements Callable<Object> {
    public LockModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new LockModuleNoop();
    }
}
