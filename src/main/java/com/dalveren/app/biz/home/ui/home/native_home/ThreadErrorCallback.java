package com.dalveren.app.biz.home.ui.home.native_home;

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.threadpool.ErrorCallback;

import kotlin.jvm.functions.Function1;

/**
 * Logs each thread-pool error under the homepage tag, then forwards it to the optional callback.
 */
public final class ThreadErrorCallback implements ErrorCallback {
    public final Function1 errorCallback;

    public ThreadErrorCallback(Function1 errorCallback) {
        this.errorCallback = errorCallback;
    }

    @Override
    public final void onError(Throwable error) {
        HomepageLogUtil.INSTANCE.error("[Homepage Thread]", error);
        Function1 errorCallback = this.errorCallback;
        if (errorCallback != null) {
            errorCallback.invoke(error);
        }
    }
}
