package com.dalveren.app.apm;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the luban_init_opt_hook_window toggle, which defaults to false.
 */
public final class LubanHookWindowToggle implements Function0 {
    @Override
    public final Object invoke() {
        return ApmTaskHelper.getTaskManager().getBoolean(Boolean.FALSE, "luban_init_opt_hook_window");
    }
}
