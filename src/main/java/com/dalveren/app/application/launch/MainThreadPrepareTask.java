package com.dalveren.app.application.launch;

import android.app.Application;

import com.dalveren.app.application.launch.mainthread.work.MainThreadPrepareWork;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * Thread pool task that runs main thread preparation work for the given application.
 */
public final class MainThreadPrepareTask implements ThreadTask {

    public final Application application;

    public MainThreadPrepareTask(Application application) {
        this.application = application;
    }

    @Override
    public final Object onDoTask() {
        MainThreadPrepareWork.prepare(this.application);
        return Unit.INSTANCE;
    }
}
