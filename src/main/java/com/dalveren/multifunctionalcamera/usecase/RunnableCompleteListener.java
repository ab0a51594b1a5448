package com.dalveren.multifunctionalcamera.usecase;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Adapts a Runnable to a Task completion listener. It runs whether the task succeeded or failed.
 */
public final class RunnableCompleteListener implements OnCompleteListener {
    public final Runnable task;

    public RunnableCompleteListener(Runnable runnable) {
        this.task = runnable;
    }

    @Override
    public final void onComplete(Task task) {
        this.task.run();
    }
}
