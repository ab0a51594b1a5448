package com.dalveren.app.apm;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ShopeeTaskManager;
import com.dalveren.app.infra.appcontext.AppContextHolder;

public final class ToggleHelper {
    /**
     * Looks up the task manager on every call, using the app-wide context.
     */
    public static boolean isToggleEnabled(Boolean defaultValue, String key) {
        return ShopeeTaskManager.getInstance(AppContextHolder.getInstance().getContext()).getBoolean(defaultValue, key);
    }
}
