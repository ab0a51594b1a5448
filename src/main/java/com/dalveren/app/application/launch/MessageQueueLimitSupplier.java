package com.dalveren.app.application.launch;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

/**
 * Message queue limit from APM config, 100 when not configured.
 */
public final class MessageQueueLimitSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ApmConfigStore.get(AppContextHolder.get().getApplication()).getInt(100,
                "launch_log_enhance_messageQueueLimit");
    }
}
