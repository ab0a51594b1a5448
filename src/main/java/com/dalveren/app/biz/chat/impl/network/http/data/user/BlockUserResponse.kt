package com.dalveren.app.biz.chat.impl.network.http.data.user

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of the chat API's `api/v4/account/block_user` (ChatApi): the common error fields; nothing in the tree reads
 * more of it.
 */
class BlockUserResponse : BaseResponse()
