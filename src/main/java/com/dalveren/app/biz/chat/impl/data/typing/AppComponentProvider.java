package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder;
import com.dalveren.app.biz.chat.impl.di.ChatComponent;

import kotlin.jvm.functions.Function0;

/**
 * Lazily supplies the app component, which TypingManager uses to post hide events.
 */
public final class AppComponentProvider implements Function0 {
  @Override
  public final Object invoke() {
    return ((ChatComponent) ChatComponentHolder.chatComponent).appComponent();
  }
}
