package com.dalveren.chat.sdk;

import com.dalveren.chat.sdk.ui.common.ActionMenu;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * View side of a chat presenter: status messages and the action menu items.
 */
public interface ChatPresenterView {
    void showMessage(@NotNull String message);

    void showStatus(@NotNull String message, boolean status);

    /**
     * Must not return null; an empty list means no actions.
     */
    @NotNull
    List<ActionMenu.ActionItem> getItems();
}
