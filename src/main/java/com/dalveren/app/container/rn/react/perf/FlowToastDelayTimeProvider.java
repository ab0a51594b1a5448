package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.EmergencyLogger;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the flow toast delay, defaulting to 2000 when the key is absent or the lookup throws.
 */
public final class FlowToastDelayTimeProvider implements Function0 {
    @Override
    public final Object invoke() {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext())
                    .getLong(2000L, "delay_init_home_flow_toast_delay_time");
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        Long defaultValue = 2000L;
        // Failure falls back to the same 2000 default the store call uses, so both paths agree.
        Long flowToastDelayTime = (Long) (result instanceof Result.Failure ? defaultValue : result);
        EmergencyLogger.INSTANCE.log("roger", "flowToastDelayTime: " + flowToastDelayTime);
        return flowToastDelayTime;
    }
}
