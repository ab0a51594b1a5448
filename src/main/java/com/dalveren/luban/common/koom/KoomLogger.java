package com.dalveren.luban.common.koom;

import org.jetbrains.annotations.NotNull;

public interface KoomLogger {
    /**
     * log takes an explicit priority; info and warn take none.
     */
    void log(int priority, @NotNull String msg);
    void info(@NotNull String msg);
    void warn(@NotNull String msg);
}
