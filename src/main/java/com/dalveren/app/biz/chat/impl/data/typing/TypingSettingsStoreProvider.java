package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.di.ChatComponent2;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the typing settings store from the second chat component holder.
 */
public final class TypingSettingsStoreProvider implements Function0 {
  @Override
  public final Object invoke() {
    return ((ChatComponent2) ChatComponentHolder.chatComponent2).typingSettingsStore();
  }
}
