package com.dalveren.luban.core;

import com.dalveren.luban.api.traffic.TrafficModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op traffic module on each call.
 */
public final class TrafficModuleNoopProvider implements Callable<Object> {
    public TrafficModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new TrafficModuleNoop();
    }
}
