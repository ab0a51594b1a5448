package com.dalveren.app.biz.home.ui.home.native_home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Runs the action and sends any Exception to the optional callback instead of throwing it. Errors
 * that are not Exceptions still propagate.
 */
public final class SafeInvokeAction implements Function0 {
    public final Function0 action;
    public final Function1 errorCallback;

    public SafeInvokeAction(Function0 action, Function1 errorCallback) {
        this.action = action;
        this.errorCallback = errorCallback;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;

        try {
            action.invoke();
        } catch (Exception e) {
            Function1 errorCallback = this.errorCallback;
            if (errorCallback != null) {
                errorCallback.invoke(e);
            }
        }

        return Unit.INSTANCE;
    }
}
