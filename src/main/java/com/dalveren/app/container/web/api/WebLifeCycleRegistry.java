package com.dalveren.app.container.web.api;

import org.jetbrains.annotations.NotNull;

/**
 * Accepts the providers that supply web lifecycle listeners.
 */
public interface WebLifeCycleRegistry {

    void registerWebLifeCycleListenerProvider(@NotNull WebLifeCycleListenerProvider provider);
}
