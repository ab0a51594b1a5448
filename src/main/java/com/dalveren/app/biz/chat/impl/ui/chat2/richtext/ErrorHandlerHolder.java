package com.dalveren.app.biz.chat.impl.ui.chat2.richtext;

import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatLogUtils;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.j0;

import org.jetbrains.annotations.NotNull;

/**
 * Shared coroutine exception handler for the rich-text image code.
 */
public final class ErrorHandlerHolder {
  @NotNull
  public static final j0 errorHandler = new CoroutineErrorHandler(j0.a.a);

    // Logs uncaught coroutine exceptions
    private static final class CoroutineErrorHandler extends kotlin.coroutines.a implements j0 {
        public CoroutineErrorHandler(j0.a key) {
            super(key);
        }

        @Override
        public void f0(@NotNull CoroutineContext context, @NotNull Throwable exception) {
            // Exceptions are only logged and never rethrown, so a failing image coroutine does not
            // crash the app.
            ChatLogUtils.log(2, null, null, exception);
        }
    }
}
