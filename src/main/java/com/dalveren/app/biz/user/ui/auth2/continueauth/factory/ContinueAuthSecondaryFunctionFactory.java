package com.dalveren.app.biz.user.ui.auth2.continueauth.factory;

import com.dalveren.app.biz.user.ui.auth2.continueauth.function.ContinueAuthFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.ReauthFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.SecurityCheckFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.VerifyIdentityFunction;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the secondary chain of identity verification, security check and reauth. Each call
 * creates fresh instances.
 */
public final class ContinueAuthSecondaryFunctionFactory {

    @NotNull
    public static final ContinueAuthSecondaryFunctionFactory INSTANCE = new ContinueAuthSecondaryFunctionFactory();
    @NotNull
    public static final Lazy lazyFunctions = LazyKt.lazy(new ContinueAuthSecondaryFunctionsSupplier());

    public final List<ContinueAuthFunction<?>> getFunctions() {
        return CollectionsKt.listOf(new ContinueAuthFunction[]{
            new VerifyIdentityFunction(), new SecurityCheckFunction(), new ReauthFunction()});
    }
}
