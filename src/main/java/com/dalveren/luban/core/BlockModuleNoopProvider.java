package com.dalveren.luban.core;

import com.dalveren.luban.api.block.BlockModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op block module on each call.
 */
public final class BlockModuleNoopProvider implements Callable<Object> {
    public BlockModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new BlockModuleNoop();
    }
}
