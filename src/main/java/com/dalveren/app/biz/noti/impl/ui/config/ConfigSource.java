package com.dalveren.app.biz.noti.impl.ui.config;

import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

/**
 * A source of config items that can be overridden on the device, along with its display text and
 * status.
 */
public interface ConfigSource {

    public static final int DEFAULT_INDEX = 0;
    /**
     * A suspend function. It returns either the coroutine suspended marker or its result.
     */
    abstract public Object clearOverride(@NotNull String key, @NotNull Continuation<? super Unit> continuation);
    @NotNull
    abstract public String formatValue(@NotNull String key);
    @NotNull
    abstract public String getDescription();
    @NotNull
    abstract public String getSubtitle();
    @NotNull
    abstract public List<ConfigItem> getItems();
    @NotNull
    abstract public String getOverrideCountText();
    @NotNull
    abstract public String getHeaderTitle();
    @NotNull
    abstract public String getStatusText();
    abstract public boolean isLoaded();
    /**
     * A suspend function that produces the summary text.
     */
    abstract public Object loadSummary(@NotNull Continuation<? super String> continuation);
    abstract public Object resetOverrides(@NotNull Continuation<? super Unit> continuation);
    @NotNull
    abstract public String getResetLabel();
    abstract public boolean isOverrideEnabled();
    abstract public boolean hasOverrides();
    @NotNull
    abstract public String getOverrideSummary();
    abstract public boolean isForbiddenZoneActive();
    abstract public boolean isRingtoneEnabled();
    abstract public int getIcon();
    @NotNull
    abstract public String getTitle();
    abstract public boolean isOverridden(@NotNull String key);
    /**
     * A suspend function that stores a value for the key. The type tells how the value string is
     * read.
     */
    abstract public Object setOverride(@NotNull String key, @NotNull String value, @NotNull ValueType type, @NotNull Continuation<? super Unit> continuation);
    /**
     * The keys that currently have an override. isOverridden is expected to agree with this set.
     */
    @NotNull
    abstract public Collection<String> getOverriddenKeys();
    @NotNull
    abstract public String getSourceName();
}
