package com.dalveren.app.biz.home.api.data.store;

import org.jetbrains.annotations.NotNull;

/**
 * Holds a single non-null string value.
 */
public interface StringValueStore {

    @NotNull
    String getStringValue();

    void setStringValue(@NotNull String value);
}
