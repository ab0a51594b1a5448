/*
 * Contract for sending a BusEvent under a string key, with both arguments marked not null.
 */
package com.dalveren.app.infra.utils;

import com.ixtefen.android.appkit.eventbus.BusEvent;

import org.jetbrains.annotations.NotNull;

/**
 * Posts an event under a key.
 */
public interface ThreadPolicy {

    void post(@NotNull BusEvent event, @NotNull String key);
}
