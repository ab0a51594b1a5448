package com.dalveren.app.infra.concurrency.impl;

import com.dalveren.app.infra.concurrency.api.TaskPriority;

import org.jetbrains.annotations.NotNull;

/**
 * Maps task priorities onto the three executor tiers.
 */
public final class PriorityMapper {
    @NotNull
    public static final ExecutorTier toTier(@NotNull TaskPriority priority) {
        // Two priorities share each outer tier; any new priority value throws here until it is
        // given a branch.
        switch (priority) {
            case IMMEDIATE:
            case HIGH: return ExecutorTier.UI;
            case NORMAL: return ExecutorTier.NORMAL;
            case LOW:
            case IDLE: return ExecutorTier.BACKGROUND;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}
