package com.dalveren.luban.core;

import com.dalveren.luban.api.applicationexit.ApplicationExitModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op application exit module on each call.
 */
public final class ApplicationExitModuleNoopProvider implements Callable<Object> {
    public ApplicationExitModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new ApplicationExitModuleNoop();
    }
}
