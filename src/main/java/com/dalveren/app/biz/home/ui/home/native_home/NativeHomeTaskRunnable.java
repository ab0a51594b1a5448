package com.dalveren.app.biz.home.ui.home.native_home;

import com.dalveren.sz.szthreadkit.executor.ExecutorProvider;

/**
 * Moves the home view's background task onto the shared executor, so running this on the calling
 * thread does not run the task there.
 */
public final class NativeHomeTaskRunnable implements Runnable {
    public final NativeHomeView nativeHomeView;

    public NativeHomeTaskRunnable(NativeHomeView nativeHomeView) {
        this.nativeHomeView = nativeHomeView;
    }

    @Override
    public final void run() {
        ExecutorProvider.getExecutor().execute(nativeHomeView.backgroundTask);
    }
}
