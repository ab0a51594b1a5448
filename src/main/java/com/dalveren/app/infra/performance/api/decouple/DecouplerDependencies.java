package com.dalveren.app.infra.performance.api.decouple;

import com.dalveren.app.application.launch.framework.LaunchFramework;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Decoupler Dependencies
 */
public interface DecouplerDependencies {
    /**
     * 获取Tracker提供者
     */
    @NotNull
    Function0<ValveRegistry> getTrackerProvider();

    /**
     * 获取Stats提供者
     */
    @NotNull
    Function0<PerformanceStatsService> getStatsProvider();

    /**
     * 获取LaunchFramework实例
     */
    @NotNull
    LaunchFramework getLaunchFramework();
}
