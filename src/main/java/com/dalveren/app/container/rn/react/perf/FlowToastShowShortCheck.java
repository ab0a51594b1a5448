package com.dalveren.app.container.rn.react.perf;

import com.dalveren.app.biz.deeplink.impl.proxy.opt.conf.ConfLogHelper;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.infra.utils.EmergencyLogger;

import kotlin.jvm.functions.Function0;

/**
 * Reads the flow toast show-short switch; defaults to true both when unset and when reading fails.
 */
public final class FlowToastShowShortCheck implements Function0 {
    @Override public Object invoke() {
        Object result;
        try {
            result = ApmConfigStore.get(AppContextHolder.get().getAppId())
                    .getBoolean(Boolean.TRUE, "delay_init_home_flow_toast_show_short");
        } catch (Throwable exception) {
            result = kotlin.t.a(exception);
        }

        // A failure maps to TRUE, matching the default passed to getBoolean.
        Boolean showShort = (Boolean) (result instanceof kotlin.s.b ? Boolean.TRUE : result);
        // The value is logged even when it came from the failure fallback.
        ConfLogHelper.log("flowToastShowShort: ", showShort, EmergencyLogger.INSTANCE, "quill");

        return showShort;
    }
}
