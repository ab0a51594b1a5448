package com.dalveren.app.infra.utils;

import com.dalveren.arch.network.util.TimeProvider;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

/**
 * Formats times for display on top of the TimeProvider clock.
 */
public interface TimeFormatter extends TimeProvider {

    @NotNull
    String formatMillis(long time);

    /**
     * The day, hour and minute formatters take a count of seconds.
     */
    @NotNull
    String formatDay(int second);

    @NotNull
    String formatHour(int second);

    @NotNull
    String formatMinute(int second);

    @NotNull
    String formatDate(@NotNull Date date);
}
