package com.dalveren.app.biz.home.ui.home.native_home;

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Same as SafeInvokeAction, but each caught Exception is also logged under the homepage thread tag
 * before the callback runs. Errors that are not Exceptions are neither logged nor caught.
 */
public final class LoggingInvokeAction implements Function0 {
    public final Function0 action;
    public final Function1 errorCallback;

    public LoggingInvokeAction(Function0 action, Function1 errorCallback) {
        this.action = action;
        this.errorCallback = errorCallback;
    }

    @Override
    public final Object invoke() {
        Function0 action = this.action;

        try {
            action.invoke();
        } catch (Exception t) {
            HomepageLogUtil.INSTANCE.error("[Homepage Thread]", t);
            Function1 errorCallback = this.errorCallback;
            if (errorCallback != null) {
                errorCallback.invoke(t);
            }
        }

        return Unit.INSTANCE;
    }
}
