package com.dalveren.luban.core;

import com.dalveren.luban.api.nativeleak.NativeLeakModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op native leak module on each call.
 */
public final class NativeLeakModuleNoopProvider implements Callable<Object> {
    public NativeLeakModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new NativeLeakModuleNoop();
    }
}
