/*
 * Supplies the remote-config loader with a fixed signed-out identity, no replay data, and a
 * Retrofit client bound to the current base URL.
 */
package com.dalveren.app.application;

import com.dalveren.app.infra.AppConfig;
import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayFeatureData;
import com.dalveren.app.remoteconfig.util.UserContext;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The user context the feature toggles are loaded for at start: the signed-out user (id 0), the
 * server at AppConfig's base URL, no replay.
 */
public final class RemoteConfigUserContext implements UserContext {
    /**
     * Cached client, which getRetrofit rebuilds whenever its base URL no longer equals
     * AppConfig's.
     */
    private Retrofit retrofit;

    @Override
    public Long getUserId() {
        return 0L;
    }

    @Override
    public synchronized Retrofit getRetrofit() {
        // Synchronized, so threads that call at the same moment share one rebuilt client instead
        // of each building its own.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(AppConfig.getBaseUrl())) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(AppConfig.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    @Override
    public boolean isToBAccount() {
        return false;
    }

    @Override
    public boolean isReplayOn() {
        return false;
    }

    @Override
    public ReplayFeatureData getReplay() {
        // Returns a new replay object on each call. It reports no data and a null flag for every
        // name, whatever default is passed.
        return new ReplayFeatureData() {
            @Override
            public Boolean getFlagValue(Boolean defaultValue, @NotNull String name) {
                return null;
            }

            @Override
            public boolean hasData() {
                return false;
            }
        };
    }
}
