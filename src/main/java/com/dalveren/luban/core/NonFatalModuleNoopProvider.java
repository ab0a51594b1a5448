package com.dalveren.luban.core;

import com.dalveren.luban.api.nonfatal.NonFatalModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op non-fatal module on each call.
 */
public final class NonFatalModuleNoopProvider implements Callable<Object> {
    public NonFatalModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new NonFatalModuleNoop();
    }
}
