package com.dalveren.app.biz.chat.impl.ui.chat2.richtext;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Cancellation hook that removes a posted runnable from the view, so it does not fire after the
 * awaiting coroutine is cancelled.
 */
public final class RemoveCallbacksAction implements Function1 {
    public final View view;
    public final Runnable action;

    public RemoveCallbacksAction(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public Object invoke(Object cause) {
        this.invoke((Throwable)cause);
        return Unit.INSTANCE;
    }

    public final void invoke(Throwable cause) {
        this.view.removeCallbacks(this.action);
    }
}
