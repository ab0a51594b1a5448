package com.dalveren.luban.core;

import com.dalveren.luban.api.io.IOModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op IO module on each call.
 */
public final class IOModuleNoopProvider implements Callable<Object> {
    public IOModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new IOModuleNoop();
    }
}
