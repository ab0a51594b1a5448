package com.dalveren.luban.core;

import com.dalveren.luban.api.jsframegraph.JSFrameGraphModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op JS frame graph module on each call.
 */
public final class JSFrameGraphModuleNoopProvider implements Callable<Object> {
    public JSFrameGraphModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new JSFrameGraphModuleNoop();
    }
}
