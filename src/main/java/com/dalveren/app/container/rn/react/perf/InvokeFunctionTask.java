package com.dalveren.app.container.rn.react.perf;

import com.dalveren.threadpool.ThreadTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Adapts a kotlin Function0 to the thread pool's ThreadTask; the action's return value is
 * discarded.
 */
public final class InvokeFunctionTask implements ThreadTask {
    public final Function0 action;

    public InvokeFunctionTask(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object onDoTask() {
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
