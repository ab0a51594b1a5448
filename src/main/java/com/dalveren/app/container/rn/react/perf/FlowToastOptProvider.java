package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.biz.deeplink.impl.proxy.opt.conf.ConfigLogUtils;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.EmergencyLogger;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the "delay_init_home_flow_toast_opt" flag for a kotlin Lazy, so the config store is
 * read at most once per holder.
 */
public final class FlowToastOptProvider implements Function0 {
    @Override
    public final Object invoke() {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext())
                    .getBoolean(Boolean.FALSE, "delay_init_home_flow_toast_opt");
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        Boolean defaultValue = Boolean.FALSE;
        // Any throwable from the config lookup, including a missing context, degrades to false
        // instead of escaping into the lazy initializer.
        Boolean flowToastOpt = (Boolean) (result instanceof Result.Failure ? defaultValue : result);
        ConfigLogUtils.logValue("flowToastOpt: ", flowToastOpt, EmergencyLogger.INSTANCE, "roger");
        return flowToastOpt;
    }
}
