package com.dalveren.chat.sdk.data.api.response

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of the chat API's `api/v4/chat/get_bot_global_config` (ChatApi): the common error fields; nothing in the tree reads
 * more of it.
 */
class GetBotGlobalConfigResponse : BaseResponse()
