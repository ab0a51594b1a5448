package com.dalveren.plugins.chatinterface.chatparams;

import org.jetbrains.annotations.NotNull;

/**
 * The returned params must never be null.
 */
public interface ChatParamsProvider {
    @NotNull
    ChatParams getChatParams();
}
