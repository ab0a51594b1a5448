/*
 * Wraps an action so it can be passed where a Function0<Unit> is expected; each invoke runs the
 * action once and returns Unit.
 */
package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.define;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The end of a prefill countdown: runs the action that was scheduled. */
public final class CountdownCallback implements Function0<Unit> {
    public final Function0<Unit> action;

    public CountdownCallback(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public Unit invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
