package com.dalveren.luban.core;

import com.dalveren.luban.api.denominatorreport.DenominatorReportModuleNoop;

import java.util.concurrent.Callable;

/**
 * Supplies a fresh no-op denominator report module on each call.
 */
public final class DenominatorReportModuleNoopProvider implements Callable<Object> {
    public DenominatorReportModuleNoopProvider() {}

    @Override
    public final Object call() {
        return new DenominatorReportModuleNoop();
    }
}
