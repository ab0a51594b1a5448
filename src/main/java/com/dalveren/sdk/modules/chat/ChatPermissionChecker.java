package com.dalveren.sdk.modules.chat;

import org.jetbrains.annotations.NotNull;

public interface ChatPermissionChecker {
    boolean canRecall(@NotNull ChatMessage2 message);
    boolean canDelete(@NotNull ChatMessage2 message);
    boolean canForward(@NotNull ChatMessage2 message);
    boolean canSend();
    String getPermissionLabel(@NotNull ChatMessage2 message);
}
