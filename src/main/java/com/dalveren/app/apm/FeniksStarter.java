package com.dalveren.app.apm;

import android.app.Application;

import com.dalveren.app.biz.deeplink.api.config.DeeplinkConfig;
import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.feniks.module.feniks.FeniksManager;

import org.jetbrains.annotations.NotNull;

public final class FeniksStarter {

    @NotNull
    public static final FeniksStarter INSTANCE = new FeniksStarter();

    /**
     * Starts Feniks only when the feniks_enable toggle is true. All failures are swallowed, so a
     * broken config leaves Feniks off.
     */
    public final void startFeniks(Application application) {
        try {
            ApmConfigStore taskManager = ApmConfigStore.getInstance(application);
            Boolean feniksEnable = taskManager.getBoolean(Boolean.FALSE, "feniks_enable");
            // Auto-unboxing is used here, so a null returned by getBoolean would throw, and the
            // catch below would then swallow it.
            if (feniksEnable) {
                FeniksManager.INSTANCE.start(
                    application,
                    application.getBaseContext(),
                    BuildConfig2.DEBUG,
                    feniksEnable,
                    (int) taskManager.getLong(0L, "feniks_mode").longValue(),
                    (int) taskManager.getLong(0L, "feniks_processes").longValue(),
                    taskManager.getLong(30000L, "feniks_delay_time"),
                    taskManager.getBoolean(Boolean.FALSE, "feniks_advance"),
                    (int) taskManager.getLong(1L, "feniks_restart_threshold").longValue(),
                    (int) taskManager.getLong(1L, "feniks_alive_threshold").longValue(),
                    taskManager.getLong(300000L, "feniks_alive_duration"),
                    taskManager.getString("feniks_special_list", "")
                );
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * True if either the pre-install delay toggle or the deeplink non-skip option is on. Any
     * exception yields false.
     */
    public final boolean isDelayInitEnabled(Application application) {
        Object result;
        try {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = ApmConfigStore.getInstance(application).getBoolean(Boolean.FALSE, "delay_init_homepage_pre_install_plugin") ||
                DeeplinkConfig.get().getEnableNonSkipHomeOpt();
        } catch (Throwable th) {
            kotlin.Result.Companion companion = kotlin.Result.Companion;
            result = kotlin.ResultKt.createFailure(th);
        }
        if (result instanceof kotlin.Result.Failure) {
            result = Boolean.FALSE;
        }

        return ((Boolean) result).booleanValue();
    }
}
