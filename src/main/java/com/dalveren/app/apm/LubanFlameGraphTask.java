package com.dalveren.app.apm;

import android.app.Application;

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore;
import com.dalveren.luban.LuBanSDK;
import com.dalveren.luban.api.ILuBanLog;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

public final class LubanFlameGraphTask implements ThreadTask {
    public final Application application;
    public final Boolean enabled;
    public final ApmConfigStore taskManager;

    public LubanFlameGraphTask(Application application, Boolean enabled, ApmConfigStore taskManager) {
        this.application = application;
        this.enabled = enabled;
        this.taskManager = taskManager;
    }

    @Override
    public final Object onDoTask() {
        ILuBanLog log = LuBanSDK.log();
        // The debug build logs the async start. Otherwise only isLogOpt is queried and its result
        // is ignored.
        if (log.isDebug()) {
            log.i("LuBanMgr", "launch flame graph async init");
        } else {
            log.isLogOpt();
        }
        LuBanMgr manager = LuBanMgr.INSTANCE;
        // Unboxes enabled, so a null value throws here.
        boolean isEnabled = enabled;
        manager.startFlameGraphSampling(application, isEnabled, taskManager);
        return Unit.INSTANCE;
    }
}
