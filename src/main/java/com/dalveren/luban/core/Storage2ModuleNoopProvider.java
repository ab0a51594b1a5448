package com.dalveren.luban.core;

import com.dalveren.luban.api.storage2.Storage2ModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op storage2 module on each call.
 */
public final class Storage2ModuleNoopProvider implements Callable<Object> {
    public Storage2ModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new Storage2ModuleNoop();
    }
}
