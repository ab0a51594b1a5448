package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

public final class PostRunnableAtFrontProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Reads the front-of-queue posting toggle each time it is invoked.
        return ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).isEnabled("android_post_runable_at_front");
    }
}
