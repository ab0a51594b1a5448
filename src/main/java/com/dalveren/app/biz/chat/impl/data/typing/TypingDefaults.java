package com.dalveren.app.biz.chat.impl.data.typing;

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage;

public final class TypingDefaults {
  /**
   * Fills defaults: bit 2 forces USER_TYPE, bit 4 forces showing in the chat box; a non-null last
   * argument is rejected.
   */
  public static void startTimeTyping(
      TypingController typingController,
      ChatMessage chatMessage,
      TypingState state,
      boolean showInChatBox,
      int defaultFlags,
      Object dummyArg) {
    if (dummyArg == null) {
      if ((defaultFlags & 2) != 0) {
        state = TypingState.USER_TYPE;
      }
      if ((defaultFlags & 4) != 0) {
        showInChatBox = true;
      }

      typingController.startTimeTyping(chatMessage, state, showInChatBox);
    } else {
      throw new UnsupportedOperationException(
          "Super calls with default arguments not supported in this target, function: startTimeTyping");
    }
  }
}
