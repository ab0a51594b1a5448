package com.dalveren.app.apm;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the luban_init_disable_home_lcp toggle, which defaults to false.
 */
public final class LubanDisableHomeLcpToggle implements Function0 {
    @Override
    public final Object invoke() {
        return ApmTaskHelper.getTaskManager().getBoolean(Boolean.FALSE, "luban_init_disable_home_lcp");
    }
}
