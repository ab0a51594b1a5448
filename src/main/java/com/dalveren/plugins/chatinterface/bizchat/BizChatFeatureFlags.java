package com.dalveren.plugins.chatinterface.bizchat;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

/**
 * The set of allowed types must not be null; return an empty set when none are allowed.
 */
public interface BizChatFeatureFlags {
    boolean isEnabled();
    @NotNull
    Set<Integer> getAllowedTypes();
}
