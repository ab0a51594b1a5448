package com.dalveren.chat.sdk.data.api.request

/**
 * The body of the chat API's `api/v4/chat/get_bot_global_config` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class GetBotGlobalConfigRequest
