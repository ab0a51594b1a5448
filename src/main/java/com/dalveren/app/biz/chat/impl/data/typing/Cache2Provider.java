package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the cache, which TypingManager uses to post show events.
 */
public final class Cache2Provider implements Function0 {
  @Override
  public final Object invoke() {
    return ((ChatComponent) ChatComponentHolder.chatComponent).cache2();
  }
}
