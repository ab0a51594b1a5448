package com.dalveren.app.apm;

import com.dalveren.luban.toggle.LuBanToggles;

import kotlin.jvm.functions.Function0;

/**
 * Reads the toggle, mirrors it into LuBanToggles.useReflectV2 as a side effect, and returns it.
 */
public final class LubanReflectV2Toggle implements Function0 {
    @Override
    public final Object invoke() {
        Boolean useRefV2 = ApmTaskHelper.getTaskManager().getBoolean(Boolean.FALSE, "luban_use_reflect_v2");
        LuBanToggles.useReflectV2 = useRefV2;
        return useRefV2;
    }
}
