package com.dalveren.app.application.filedelivery;

import com.dalveren.app.apm.ApmTaskHelper;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the APM task manager as the lazily read config source.
 */
public final class ApmConfigSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ApmTaskHelper.getTaskManager();
    }
}
