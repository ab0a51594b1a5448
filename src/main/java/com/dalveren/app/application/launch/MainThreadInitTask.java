package com.dalveren.app.application.launch;

import android.app.Application;

import com.dalveren.app.application.launch.mainthread.work.MainThreadInitWork;
import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;

/**
 * Thread pool task that runs main thread init work for the given application.
 */
public final class MainThreadInitTask implements ThreadTask {

    public final Application application;

    public MainThreadInitTask(Application application) {
        this.application = application;
    }

    @Override
    public final Object onDoTask() {
        MainThreadInitWork.init(this.application);
        return Unit.INSTANCE;
    }
}
