package com.dalveren.app.application.launch;

import com.dalveren.app.apm.ApmTaskHelper;

import kotlin.jvm.functions.Function0;

/**
 * Remote flag for detailed dump logging, false by default.
 */
public final class LaunchLogDumpDetailSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ApmTaskHelper.getTaskManager().getBoolean(Boolean.FALSE, "launch_log_enhance_enableDumpDetail");
    }
}
