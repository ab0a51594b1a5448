package com.dalveren.addon.commonerrorhandler.components;

import com.google.gson.JsonObject;
import com.dalveren.addon.commonerrorhandler.consts.EventAction;
import com.dalveren.addon.commonerrorhandler.consts.EventCategory;
import com.dalveren.addon.commonerrorhandler.consts.EventLabel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * All arguments are non-null. id, category and suffix identify the event, and the JSON objects
 * carry extra data.
 */
public interface EventTracker {
    void logEventList(@NotNull String id, @NotNull String category, @NotNull String suffix, @NotNull List<JsonObject> extras);
    void logEventJson(@NotNull String id, @NotNull String category, @NotNull String suffix, @NotNull JsonObject extras);

    void logEnum(
            @NotNull EventCategory category,
            @NotNull EventAction action,
            @NotNull EventLabel label
    );

    /**
     * interact and anomaly flag whether the event came from user action and whether it is
     * abnormal. The crash object is attached as is.
     */
    void logDetailedEvent(
            @NotNull String id,
            @NotNull String action,
            boolean interact,
            boolean anomaly,
            @NotNull String category,
            @NotNull String suffix,
            @NotNull JsonObject crash
    );

}
