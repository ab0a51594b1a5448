package com.dalveren.luban.core;

import com.dalveren.luban.api.test.TestModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op test module on each call.
 */
public final class TestModuleNoopProvider implements Callable<Object> {
    public TestModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new TestModuleNoop();
    }
}
