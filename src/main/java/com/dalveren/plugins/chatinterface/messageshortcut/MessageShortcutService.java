package com.dalveren.plugins.chatinterface.messageshortcut;

import com.dalveren.plugins.chatinterface.ChatResult;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MessageShortcutService {

    /**
     * Returns the shortcut config held locally, with no request; fetchShortcutDetail is the call
     * that goes through ChatResult.
     */
    @NotNull
    MessageShortcutInfo getShortcutConfig();

    /**
     * 聊天框快捷回复模板获取
     */
    @NotNull
    ChatResult<MessageShortcutInfo> fetchShortcutDetail(@NotNull MessageShortcutRequest params);

    @NotNull
    ChatResult<List<MessageShortcut>> searchShortcuts(@NotNull String keyword, @NotNull List<MessageShortcut> searchTags);
}
