package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the streaming manager from the second chat component; that holder must be set
 * before first use.
 */
public final class ChatStreamingManagerProvider implements Function0 {
  @Override
  public final Object invoke() {
    return ((ChatComponent2) ChatComponentHolder.chatComponent2).chatStreamingManager();
  }
}
