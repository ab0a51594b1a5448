package com.dalveren.app.biz.chat.impl.network.http.data.chat.cleanup

/**
 * The body of the chat API's `api/v4/chat/report_cleanup_result` request (ChatApi); nothing in the tree sets a field of it, so it
 * goes out as an empty JSON object.
 */
class ReportCleanupResultRequest
