package com.dalveren.app.application.filedelivery;

import com.dalveren.app.apm.ApmTaskHelper;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the APM task manager as the lazily read config source.
 */
public final class ApmConfigSupplier implements Function0<ApmConfigStore> {

    @Override
    public final ApmConfigStore invoke() {
        return ApmTaskHelper.getTaskManager();
    }
}
