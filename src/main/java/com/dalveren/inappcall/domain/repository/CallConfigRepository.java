package com.dalveren.inappcall.domain.repository;

import com.dalveren.inappcall.domain.data.callconfig.CallConfig;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * Contract for loading the call config, with the retry budget exposed separately so callers can
 * pass it back into the fetch.
 */
public interface CallConfigRepository {

    /**
     * Get retry count for fetching call config.
     */
    public int getRetryCount();

    /**
     * Fetch CallConfig from the domain layer.
     */
    public Object fetchCallConfig(int retryCount,
                                  @NotNull Continuation<? super CallConfig> continuation);
}
