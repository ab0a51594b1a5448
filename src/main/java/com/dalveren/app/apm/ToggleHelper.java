package com.dalveren.app.apm;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;

public final class ToggleHelper {
    /**
     * Looks up the task manager on every call, using the app-wide context.
     */
    public static boolean isToggleEnabled(Boolean defaultValue, String key) {
        return ApmConfigStore.getInstance(AppContextHolder.getInstance().getContext()).getBoolean(defaultValue, key);
    }
}
