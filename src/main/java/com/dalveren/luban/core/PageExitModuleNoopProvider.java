package com.dalveren.luban.core;

import com.dalveren.luban.api.pageexit.PageExitModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op page exit module on each call.
 */
public final class PageExitModuleNoopProvider implements Callable<Object> {
    public PageExitModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new PageExitModuleNoop();
    }
}
