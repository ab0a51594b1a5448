package com.dalveren.app.apm;

import com.dalveren.luban.toggle.LuBanToggles;

import kotlin.jvm.functions.Function0;

/**
 * Reads the ANR launch toggle and also mirrors it into LuBanToggles as a side effect.
 */
public final class LubanAnrLaunchToggle implements Function0 {
    @Override
    public final Object invoke() {
        Boolean enableAnrLaunch = ApmTaskHelper.getTaskManager().getBoolean(Boolean.FALSE, "anr_opt_launch_luban_init_enable");
        LuBanToggles.anrLaunchInitEnabled = enableAnrLaunch;
        return enableAnrLaunch;
    }
}
