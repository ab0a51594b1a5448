/*
 * Bridges the network event bus to plain listeners: register subscribes one handler that unwraps
 * each event's LoginEvent payload and hands its LoginResponse to every listener passed. The
 * listener array is captured as passed at registration.
 */
package com.dalveren.app.biz.user.api.processor.login;

import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse;
import com.dalveren.app.biz.user.api.ui.auth.login.LoginEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;

import org.jetbrains.annotations.NotNull;

/**
 * Told of each successful login. Listeners are joined to the login event
 * ("NEW_LOGIN_PRE_POST_AUTH" on the network bus, the one the login screens' event registrar
 * listens to) by {@link #register}.
 */
public interface LoginListener {

    void onLoginSuccess(@NotNull LoginResponse response);

    /** Calls each listener, in order, with the response of every login event posted from now on. */
    static void register(LoginListener... listeners) {
        EventBus.register("NEW_LOGIN_PRE_POST_AUTH", event -> {
            // Assumes every event under this name carries a LoginEvent; any other payload throws
            // ClassCastException in the handler.
            LoginResponse response = ((LoginEvent) event.data).getData();
            for (LoginListener listener : listeners) {
                listener.onLoginSuccess(response);
            }
        }, EventBus.BusType.NETWORK_BUS);
    }
}
