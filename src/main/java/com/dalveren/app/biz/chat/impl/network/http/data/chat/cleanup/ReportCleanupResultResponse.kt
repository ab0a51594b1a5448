package com.dalveren.app.biz.chat.impl.network.http.data.chat.cleanup

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of the chat API's `api/v4/chat/report_cleanup_result` (ChatApi): the common error fields; nothing in the tree reads
 * more of it.
 */
class ReportCleanupResultResponse : BaseResponse()
