package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

public final class ImageJudgeEnabledProvider implements Function0 {

    public final FirstScreenMonitor outerInstance;

    public ImageJudgeEnabledProvider(FirstScreenMonitor firstScreenMonitor) {
        this.outerInstance = firstScreenMonitor;
    }

    @Override
    public final Object invoke() {
        boolean enabled = false;
        try {
            // Errors while reading the config leave the flag false.
            enabled = ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).getBoolean("launch_enable_image_judge");
        } catch (Exception e) {
        }

        return enabled;
    }
}
