package com.dalveren.app.biz.noti.impl.ui.config;

import org.jetbrains.annotations.NotNull;

/**
 * One config entry, grouped by section. The summary may be null.
 */
public final class ConfigItem {

    @NotNull
    public final String key;
    public final String summary;
    @NotNull
    public final String section;

    public ConfigItem(@NotNull String key, String summary, @NotNull String section) {
        super();
        this.key = key;
        this.summary = summary;
        this.section = section;
    }

}
