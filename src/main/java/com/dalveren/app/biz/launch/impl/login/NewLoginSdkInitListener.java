package com.dalveren.app.biz.launch.impl.login;

import com.dalveren.app.biz.launch.impl.sdk.SdkHolder;
import com.dalveren.app.biz.launch.impl.sdk.SdkInitializer;
import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse;
import com.dalveren.app.biz.user.api.processor.login.LoginListener;
import com.dalveren.app.infra.BuildConfig2;

import org.jetbrains.annotations.NotNull;

/**
 * Starts the SDK after a login only when the response marks it as a new login. Any failure is
 * swallowed so login handling continues.
 */
public final class NewLoginSdkInitListener implements LoginListener {
    @Override
    public void onLoginSuccess(@NotNull LoginResponse response) {
        if (response.isNewLogin()) {
            try {
                // Called for its side effect before start(); keep this order.
                SdkHolder.getInstance();
                SdkInitializer.getInstance().start(); // start sdk;
            } catch (final Throwable t) {
                // Stack traces are printed only in non-public builds; public builds fail silently.
                if (!BuildConfig2.FOR_PUBLIC) {
                    t.printStackTrace();
                }
            }
        }
    }
}
