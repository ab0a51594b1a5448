package com.dalveren.app.bridges.rn.qrcode;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class TaskResultContinuation implements Continuation {
    public final long startTime;

    public TaskResultContinuation(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final Object then(Task task) {
        // The task result is cast to a List and passed on with the start time, so the scan
        // duration can be measured from the moment this continuation was created.
        List result = (List) task.getResult();
        return ExecutorProvider.toScanResult(startTime, result);
    }
}
