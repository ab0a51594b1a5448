package com.dalveren.inappcall.domain.repository;

import android.content.Context;

import com.dalveren.inappcall.domain.data.callconfig.CallConfig;
import com.dalveren.inappcall.domain.data.internetcall.CallLog;
import com.dalveren.inappcall.domain.data.internetcall.InternetCallStatus;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.s;

import org.jetbrains.annotations.NotNull;

/**
 * Settings, config, logs and user info for calls; most members return an untyped Object, so
 * callers must know the concrete result type.
 */
public interface CallSettingsRepository {

    @NotNull
    public Object initialize(@NotNull Context context);

    @NotNull
    public Object syncSettings();

    @NotNull
    public Object getSettings();

    @NotNull
    public Object getAppConfig();

    @NotNull
    public Object recordCallEvent(@NotNull String actionCode,
                                  @NotNull CallLog callLog);

    @NotNull
    public Object clearCache();

    @NotNull
    public Object getLastCallTime();

    @NotNull
    public Object getCallHistory();

    @NotNull
    public Object getCallLog();

    @NotNull
    public Object setNotificationEnabled(boolean isEnabled);
    @NotNull
    public Object setRingtoneEnabled(boolean isEnabled);
    @NotNull
    public Object setVibrationEnabled(boolean isEnabled);

    /**
     * Get current using internet call data from the domain layer.
     */
    Object fetchInternetCallStatus(@NotNull Continuation<? super s<InternetCallStatus>> continuation);

    /**
     * Update CallConfig into domain layer.
     */
    public Object updateCallConfig(@NotNull CallConfig callConfig,
                                   @NotNull Continuation<? super s<Unit>> continuation);

    /**
     * Save CallConfig into domain layer.
     */
    @NotNull
    public Object saveCallConfig(@NotNull CallConfig callConfig);

    @NotNull
    public Object getUserInfo();

    @NotNull
    public Object updateCallStatus(long inappCallId,
                                   @NotNull String actionCode);

    /**
     * Suspending; completes with a kotlin.s result wrapping Unit, as updateCallConfig does.
     */
    public Object submitReport(@NotNull String journeyId, @NotNull String appName, @NotNull Continuation<? super s<Unit>> continuation);
}
