package com.dalveren.app.container.rn.react.perf;

import com.facebook.shopee.react.bridge.ReactContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Takes a ReactContext and re-posts the wrapped action onto that context's JS queue thread.
 */
public final class RunOnJsQueueAction implements Function1 {
    public final Function0 action;

    public RunOnJsQueueAction(Function0 action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        ReactContext it = (ReactContext) obj;
        Function0 action = this.action;
        // The action runs later on the JS thread, not during this invoke; exceptions it throws
        // surface there.
        it.runOnJSQueueThread(() -> action.invoke());
        return Unit.INSTANCE;
    }
}
