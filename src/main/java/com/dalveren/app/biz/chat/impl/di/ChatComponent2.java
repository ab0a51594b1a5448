package com.dalveren.app.biz.chat.impl.di;

import com.dalveren.app.biz.chat.impl.data.store.TypingSettingsStore;
import com.dalveren.app.biz.chat.impl.data.store.chat.ChatConfigStore;
import com.dalveren.app.biz.chat.impl.data.streaming.ChatStreamingManager;
import com.dalveren.app.biz.chat.impl.data.typing.TypingController;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The chat part's services: the signed-in user, the typing settings and chat config stores, the
 * bot streaming manager and the typing controller, one of each per component.
 */
public interface ChatComponent2 {

    UserInfo userInfo();

    TypingSettingsStore typingSettingsStore();

    ChatConfigStore chatConfigStore();

    ChatStreamingManager chatStreamingManager();

    TypingController typingController();
}
