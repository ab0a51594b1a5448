package com.dalveren.inappcall.domain.repository;

import com.dalveren.inappcall.data.CallData;
import com.dalveren.inappcall.domain.data.internetcall.CallEvent;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.g;

import org.jetbrains.annotations.NotNull;

/**
 * Source of the current internet call data, the feature flag and the stream of call events.
 */
public interface InternetCallRepository {

    /**
     * Get current using internet call data from the data layer.
     */
    Object getCallData(@NotNull Continuation<? super CallData> continuation);

    /**
     * Check whether Internet call feature is enabled or not
     */
    boolean isEnabled();

    /**
     * Observe call events from the data layer.
     */
    public Object observeCallEvents(
            @NotNull Continuation<? super g<? extends CallEvent>> continuation);
}
