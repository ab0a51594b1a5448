package com.dalveren.app.biz.launch.api.monitor;

import android.app.Application;

import com.dalveren.luban.api.image.IImageCallback;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Collects launch timings, stages and events for reporting.
 */
public interface LaunchMonitor {
    /**
     * May return null when no task with that name exists.
     */
    MonitorTask findTask(String name);

    @NotNull
    LaunchConfig getLaunchConfig();

    @NotNull
    LaunchLogEnhanceData getLaunchLogData();

    void initMonitor(@NotNull Application application);

    boolean isLaunchCompleted();

    boolean isLaunchTracking();

    /**
     * type tells how the launch finished.
     */
    void notifyLaunchCompleted(int type);

    void reportDuration(long duration, @NotNull String name, @NotNull String extra);

    /**
     * time is a timestamp and extra is free-form context for the event.
     */
    void reportEvent(int type, @NotNull String name, long time, @NotNull String extra);

    /**
     * start and end bound the image load for that url.
     */
    void reportImageEvent(@NotNull IImageCallback.ImageEventType eventType, @NotNull String url, long start, long end);

    void reportStage(int stage, @NotNull String name);

    void reportTimings(@NotNull Map<String, Long> timings);

    void resetMonitor();

    void startMonitor();

    /** Takes a screen monitor's tag out of the launch report. */
    void clearAssistTag(@NotNull AssistTag tag);

    /** Puts a screen monitor's tag (its images) into the launch report. */
    void reportAssistTag(@NotNull AssistTag tag);
}
