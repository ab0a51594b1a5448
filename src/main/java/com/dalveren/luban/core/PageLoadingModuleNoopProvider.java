package com.dalveren.luban.core;

import com.dalveren.luban.api.pageloading.PageLoadingModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op page loading module on each call.
 */
public final class PageLoadingModuleNoopProvider implements Callable<Object> {
    public PageLoadingModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new PageLoadingModuleNoop();
    }
}
