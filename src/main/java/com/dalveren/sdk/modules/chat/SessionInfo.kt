package com.dalveren.sdk.modules.chat

/** The chat session's info (its window type) under the name the message providers use. */
typealias SessionInfo = com.dalveren.sdk.modules.chat.internal.ChatSessionInfo
