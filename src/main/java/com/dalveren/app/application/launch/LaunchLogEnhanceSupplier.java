package com.dalveren.app.application.launch;

import com.dalveren.app.apm.ApmTaskHelper;
import com.dalveren.app.biz.launch.impl.apm.autotest.AutoTestHelper;

import kotlin.jvm.functions.Function0;

/**
 * Enhanced launch logging is on when the remote flag is set, or during automated testing.
 */
public final class LaunchLogEnhanceSupplier implements Function0 {

    @Override
    public final Object invoke() {
        if (ApmTaskHelper.getTaskManager().getBoolean(Boolean.FALSE, "launch_log_enhance_enable")) {
            return true;
        } else {
            return AutoTestHelper.INSTANCE.isAutoTesting();
        }
    }
}
