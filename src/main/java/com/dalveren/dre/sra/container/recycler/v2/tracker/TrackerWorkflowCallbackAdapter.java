package com.dalveren.dre.sra.container.recycler.v2.tracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Adapter for SraRecyclerTrackerWorkflow.postToMainThread
 */
public final class TrackerWorkflowCallbackAdapter implements Function1<Function0<Unit>, Object> {
    /**
     * Forwards the callback unchanged; whatever postToMainThread returns becomes this function's
     * result.
     */
    @Override
    public Object invoke(Function0<Unit> runnable) {
        SraRecyclerTrackerWorkflow.postToMainThread(runnable);
  return Unit.INSTANCE;
    }
}
