package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.app.biz.home.dependency.RemoteConfigHelper;
import com.dalveren.app.infra.GsonProvider;

import kotlin.jvm.functions.Function0;

public final class FixImageJudgeConfigProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Defaults, replaced by the remote config when it is present and parses
        FirstScreenMonitor.FixImageJudgeConfig config = new FirstScreenMonitor.FixImageJudgeConfig(false, false, 3, null);
        try {
            String remoteConfigStr = RemoteConfigHelper.getString("app_performance.fix_image_judge_issues", "");
            // An empty or missing config keeps the defaults.
            if (!(remoteConfigStr.length() == 0)) {
                FirstScreenMonitor.FixImageJudgeConfig parsed = GsonProvider.get()
                        .fromJson(remoteConfigStr, FirstScreenMonitor.FixImageJudgeConfig.class);
                if (parsed != null) {
                    config = parsed;
                }
            }
        } catch (Exception unused) {
        }
        return config;
    }
}
