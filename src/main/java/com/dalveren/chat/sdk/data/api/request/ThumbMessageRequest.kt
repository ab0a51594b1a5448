package com.dalveren.chat.sdk.data.api.request

/**
 * The body of the chat API's `api/v4/chat/thumb_message` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class ThumbMessageRequest
