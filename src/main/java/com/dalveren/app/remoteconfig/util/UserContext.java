/*
 * Supplies per-user inputs to the toggle store: the user id, whether the account is to-B, and
 * replay state. Implementers decide where each comes from.
 */
package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.remoteconfig.forbiddenzone.replaytool.ReplayFeatureData;

import retrofit2.Retrofit;

/**
 * The user and the network client the feature-toggle store works for.
 */
public interface UserContext {
    Long getUserId();

    /** The client whose base URL the feature-toggle API is reached through. */
    Retrofit getRetrofit();

    boolean isToBAccount();

    boolean isReplayOn();

    ReplayFeatureData getReplay();
}
