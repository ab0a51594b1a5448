package com.dalveren.sdk.modules.chat;

/**
 * The common type of the callbacks the chat room gives its message views (message, image, progress,
 * room, click, call record listeners and the plugins' card callbacks).
 */
public interface ChatCallback {
}
