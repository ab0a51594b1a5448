package com.dalveren.app.biz.user.util.coroutine;

import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.app.infra.utils.AppComponent;

import kotlinx.coroutines.c3;

public final class RequestCoroutinesKt {
    /**
     * Kotlin default-argument bridge. Bit 2 of mask means the timeout argument was omitted; other
     * defaulted bits are not consulted here.
     */
    public static Object requestWithTimeout$default(com.dalveren.app.network.request.ApiRequest apiRequest, String[] values, long timeout, kotlin.coroutines.f continuation, int mask, Object unused) {
        // Default timeout of 60 seconds when the caller left it out
        if ((mask & 2) != 0) {
            kotlin.time.c.a companion = kotlin.time.c.b;
            // An omitted timeout becomes 60 seconds, converted to the millisecond long that the
            // timed call expects.
            timeout = kotlin.time.c.d(kotlin.time.e.h(60, kotlin.time.f.SECONDS));
        }
        AppComponent appComponent = UserServiceLocator.getInstance().getAppComponent();
        // The request runs under a timeout of the given length.
        return c3.c(timeout, new RequestCoroutine(values, appComponent, apiRequest, null), continuation);
    }
}
