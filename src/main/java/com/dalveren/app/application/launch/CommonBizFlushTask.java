package com.dalveren.app.application.launch;

import com.dalveren.app.commonbiz.baseutils.common.AppContext;
import com.dalveren.threadpool.ThreadTask;

/**
 * Thread pool task that flushes the shared app context.
 */
public final class CommonBizFlushTask implements ThreadTask {

    @Override
    public final Object onDoTask() {
        AppContext.getInstance().flush();
        return null;
    }

}
