package com.dalveren.luban.core;

import com.dalveren.luban.api.cpu.CpuModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op CPU module on each call.
 */
public final class CpuModuleNoopProvider implements Callable<Object> {
    public CpuModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new CpuModuleNoop();
    }
}
