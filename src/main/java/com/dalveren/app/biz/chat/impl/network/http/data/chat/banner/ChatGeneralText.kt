package com.dalveren.app.biz.chat.impl.network.http.data.chat.banner

/**
 * A text of the chat API's models (a tool shortcut's content and default message); nothing in the
 * tree reads a field of it.
 */
class ChatGeneralText
