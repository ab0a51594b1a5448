package com.dalveren.app.application.launch;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

/**
 * Message trace record threshold from APM config, 5 when not configured.
 */
public final class MessageTraceThresholdSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ApmConfigStore.get(AppContextHolder.get().getApplication()).getInt(5,
                "launch_log_enhance_messageTraceRecordThreshold");
    }
}
