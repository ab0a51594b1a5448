package com.dalveren.app.biz.user.ui.auth2.continueauth;

import android.app.Activity;
import android.content.Intent;

import com.dalveren.addon.authentication.proto.AuthenticateRequest;
import com.dalveren.addon.authentication.proto.AuthenticateResponse;
import com.dalveren.addon.authentication.proto.model.AuthenticateCallback;
import com.dalveren.app.biz.user.ui.auth2.continueauth.view.ContinueAuthActivity;
import com.dalveren.app.biz.user.ui.auth2.continueauth.view.ContinueAuthNavParam;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;
import com.dalveren.app.infra.GsonProvider;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.jetbrains.annotations.NotNull;

/**
 * Starts the continue-auth screen and routes its result back to the caller's callback by a
 * per-launch request id.
 */
public final class ContinueAuthManager {

    @NotNull
    public static final ContinueAuthManager instance = new ContinueAuthManager();
    @NotNull
    // A supervisor scope on the default dispatcher, as the user part's scopes are made.
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null)));
    /**
     * Maps each request id to its callback. An entry lives from launch until complete() removes
     * it, and ids that are never completed stay in the map.
     */
    @NotNull
    public static final HashMap<String, AuthenticateCallback> pendingCallbacks = new HashMap();
    @NotNull
    public static final List<String> supportedFlows = CollectionsKt.listOf(new String[]{"quickSignup", "simplifiedSignup"});

    public static final void launchContinueAuth(ContinueAuthManager contextManager, Activity currentActivity, AuthenticateRequest authParam, AuthenticateCallback callback) {
        // A random id per launch keeps concurrent launches from overwriting each other's
        // callbacks.
        String requestId = UUID.randomUUID().toString();
        pendingCallbacks.put(requestId, callback);
        LoginNavParam navParam = ContinueAuthActivity.loginNavParam;
        // The request is passed as JSON along with the id.
        new ContinueAuthActivity.IntentBuilder(currentActivity).flags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navParam(new ContinueAuthNavParam(requestId, GsonProvider.getGson().toJson(authParam))).start();
    }

    public final void complete(@NotNull String uuid, @NotNull ContinueAuthResult result) {

        // remove() makes completion one-shot: a repeated or unknown uuid finds no callback and
        // does nothing.
        AuthenticateCallback callback = pendingCallbacks.remove(uuid);
        if (callback != null) {

            if (result instanceof ContinueAuthResult.Success) {
                callback.onResult(new AuthenticateResponse(0));
            } else if (result instanceof ContinueAuthResult.Failure) {
                String errorMessage = ((ContinueAuthResult.Failure) result).message;
                // A failure without a message is reported as "Unknown error".
                if (errorMessage == null) {
                    errorMessage = "Unknown error";
                }
                reportError(callback, errorMessage);
            } else {
                throw new NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Sends a code-1 response carrying the message, then tracks the same message as a
     * continue-auth error.
     */
    public final void reportError(AuthenticateCallback callback, String errorMessage) {
        callback.onResult(new AuthenticateResponse(1, errorMessage));
        BindPhoneTracker.INSTANCE.getContinueAuthTracker().trackError(errorMessage);
    }
}
