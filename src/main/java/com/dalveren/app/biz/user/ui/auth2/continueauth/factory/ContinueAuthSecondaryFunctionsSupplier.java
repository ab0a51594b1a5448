package com.dalveren.app.biz.user.ui.auth2.continueauth.factory;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer that returns the secondary continue-auth function list.
 */
public final class ContinueAuthSecondaryFunctionsSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return ContinueAuthSecondaryFunctionFactory.INSTANCE.getFunctions();
    }
}
