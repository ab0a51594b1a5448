package com.dalveren.app.application.launch.business.infra;

import com.dalveren.app.biz.chat.api.service.ChatService;
import com.dalveren.app.biz.chat.api.service.ChatServiceProvider;
import com.dalveren.app.biz.chat.api.ui.chat2.utils.ChatMediaUtils;
import com.dalveren.app.infra.utils.inject.StringResolver;

import org.jetbrains.annotations.NotNull;

/**
 * Maps a path to a chat media path. The result is never null, and an empty string means the chat
 * service or its utils were unavailable.
 */
public final class ChatMediaPathResolver implements StringResolver {

  @NotNull
  public static final ChatMediaPathResolver INSTANCE = new ChatMediaPathResolver();

  @NotNull
  @Override
  public String resolve(String path) {
    ChatService service = ChatServiceProvider.get();

    String chatMediaUtils;
    if(service != null) {
      ChatMediaUtils utils = service.chatMediaUtils();
      // The first argument is always passed as null.
      chatMediaUtils = utils != null ? utils.getMediaPath(null, path) : null;
    } else {
      chatMediaUtils = null;
    }

    return chatMediaUtils != null ? chatMediaUtils : "";
  }
}
