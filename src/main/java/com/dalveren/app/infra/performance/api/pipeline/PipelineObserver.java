package com.dalveren.app.infra.performance.api.pipeline;

import com.dalveren.app.application.launch.framework.PipelinePhase;
import com.dalveren.app.application.launch.framework.PipelineValve;

import org.jetbrains.annotations.NotNull;

/**
 * Watches launch pipeline phases and keeps valves under a name.
 */
public interface PipelineObserver {
    void registerValve(@NotNull String name, @NotNull PipelineValve valve);

    void removeValve(@NotNull String name);

    boolean isPhaseCompleted(@NotNull PipelinePhase phase);

    /**
     * Called both on entering and on leaving a phase, as the flag shows.
     */
    void onPhaseChanged(@NotNull PipelinePhase phase, boolean isEnter);
}
