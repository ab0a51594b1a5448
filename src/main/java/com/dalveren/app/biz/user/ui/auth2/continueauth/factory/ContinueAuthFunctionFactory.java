package com.dalveren.app.biz.user.ui.auth2.continueauth.factory;

import com.dalveren.app.biz.user.ui.auth2.continueauth.function.ContinueAuthFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.LoginFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.PasswordFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.SecurityCheckFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.SessionCheckFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.SignupFunction;
import com.dalveren.app.biz.user.ui.auth2.continueauth.function.VerifyIdentityFunction;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the primary continue-auth function chain. The list order is kept as given, starting with
 * session check and ending with password.
 */
public final class ContinueAuthFunctionFactory {

    @NotNull
    public static final ContinueAuthFunctionFactory INSTANCE = new ContinueAuthFunctionFactory();
    @NotNull
    public static final Lazy lazyFunctions = LazyKt.lazy(new ContinueAuthFunctionsSupplier());

    public final List<ContinueAuthFunction<?>> getFunctions() {
        // Each call builds new function instances. The lazy field keeps one list for shared use.
        return CollectionsKt.listOf(new ContinueAuthFunction[]{
            new SessionCheckFunction(), new LoginFunction(), new VerifyIdentityFunction(), new SecurityCheckFunction(), new SignupFunction(), new PasswordFunction()});
    }
}
