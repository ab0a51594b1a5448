package com.dalveren.plugins.chatinterface.officialchat;

import org.jetbrains.annotations.NotNull;

public interface OfficialChatHelper {

    /**
     * Both arguments are boxed and may be null.
     */
    boolean isOfficialChat(Integer bizType, Long userId);

    /**
     * 获取官方通知的展示标题
     */
    @NotNull
    String getOfficialChatLabel(Long userId);
}
