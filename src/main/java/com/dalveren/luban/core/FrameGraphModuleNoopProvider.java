package com.dalveren.luban.core;

import com.dalveren.luban.api.framegraph.FrameGraphModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op frame graph module on each call.
 */
public final class FrameGraphModuleNoopProvider implements Callable<Object> {
    public FrameGraphModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new FrameGraphModuleNoop();
    }
}
