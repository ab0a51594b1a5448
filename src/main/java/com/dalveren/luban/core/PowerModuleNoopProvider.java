package com.dalveren.luban.core;

import com.dalveren.luban.api.power.PowerModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op power module on each call.
 */
public final class PowerModuleNoopProvider implements Callable<Object> {
    public PowerModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new PowerModuleNoop();
    }
}
