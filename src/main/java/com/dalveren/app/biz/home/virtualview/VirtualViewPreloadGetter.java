package com.dalveren.app.biz.home.virtualview;

import android.content.SharedPreferences;

import com.dalveren.app.apm.ApmTaskHelper;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;

import java.util.Set;

import java.util.Collections;
import kotlin.jvm.functions.Function0;

public final class VirtualViewPreloadGetter implements Function0 {
    @Override
    public final Object invoke() {
        // Reads the preload names saved by onModuleUpdate, falling back to an empty set when
        // preferences are unavailable.
        ApmConfigStore store = ApmTaskHelper.getTaskManager();
        Set emptySet = Collections.emptySet();
        SharedPreferences preferences = store.getSharedPreferences();
        // Missing key also yields the empty set, never null from here.
        return preferences != null ? preferences.getStringSet("virtual_view_preload", emptySet) : emptySet;
    }
}
