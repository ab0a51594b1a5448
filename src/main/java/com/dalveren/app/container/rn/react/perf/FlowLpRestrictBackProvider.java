package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.biz.deeplink.impl.proxy.opt.conf.ConfigLogUtils;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.EmergencyLogger;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the "delay_init_home_lp_restrict_back" flag for a kotlin Lazy; lookup failures yield
 * false rather than propagating.
 */
public final class FlowLpRestrictBackProvider implements Function0 {
    @Override
    public final Object invoke() {
        Object result;
        try {
            Result.Companion companion = Result.Companion;
            result = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext())
                    .getBoolean(Boolean.FALSE, "delay_init_home_lp_restrict_back");
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        Boolean defaultValue = Boolean.FALSE;
        // A Result.Failure from the catch is replaced by false; a successful value is cast
        // straight to Boolean.
        Boolean flowLpRestrictBack = (Boolean) (result instanceof Result.Failure ? defaultValue : result);
        ConfigLogUtils.logValue("flowLpRestrictBack: ", flowLpRestrictBack, EmergencyLogger.INSTANCE, "roger");
        return flowLpRestrictBack;
    }
}
