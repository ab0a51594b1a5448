package com.dalveren.app.apm;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

public final class ApmTaskHelper {

    /**
     * Resolves the task manager from the app-wide context on every call; nothing is cached here.
     */
    public static ApmConfigStore getTaskManager() {
        return ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext());
    }
}
