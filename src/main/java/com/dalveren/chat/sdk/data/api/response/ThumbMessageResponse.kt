package com.dalveren.chat.sdk.data.api.response

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of the chat API's `api/v4/chat/thumb_message` (ChatApi): the common error fields; nothing in the tree reads
 * more of it.
 */
class ThumbMessageResponse : BaseResponse()
