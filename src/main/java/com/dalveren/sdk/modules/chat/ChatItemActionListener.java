package com.dalveren.sdk.modules.chat;

import android.view.View;

import org.jetbrains.annotations.NotNull;

public interface ChatItemActionListener {
    void onItemClick(@NotNull ChatMessage2 message, @NotNull View view);
    void onItemLongClick(@NotNull ChatMessage2 message, @NotNull View view);
    void onItemSelected(boolean selected, @NotNull ChatMessage2 message, @NotNull View view);
    void onDismiss();
}
