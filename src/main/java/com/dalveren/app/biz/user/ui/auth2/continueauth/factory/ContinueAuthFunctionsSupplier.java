package com.dalveren.app.biz.user.ui.auth2.continueauth.factory;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer that returns the main continue-auth function list.
 */
public final class ContinueAuthFunctionsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ContinueAuthFunctionFactory.INSTANCE.getFunctions();
    }
}
