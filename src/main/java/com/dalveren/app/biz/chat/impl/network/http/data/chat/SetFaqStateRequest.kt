package com.dalveren.app.biz.chat.impl.network.http.data.chat

/**
 * The body of the chat API's `api/v4/chat/set_faq_state` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class SetFaqStateRequest
