package com.dalveren.app.biz.user.ui.auth2.password.set.v1;

import com.dalveren.app.biz.user.util.coroutine.UserCoroutineScopes;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.g2;
import kotlinx.coroutines.n0;
import kotlinx.coroutines.w2;

public final class CoroutineScopeFactory implements Function0 {
    @Override
    public final Object invoke() {
        // Combines a fresh supervisor-style job with the main dispatcher, so the scope runs on the
        // main thread and can be cancelled as a unit.
        return n0.a(((g2) w2.a(null, 1, null)).v0(UserCoroutineScopes.mainDispatcher));
    }
}
