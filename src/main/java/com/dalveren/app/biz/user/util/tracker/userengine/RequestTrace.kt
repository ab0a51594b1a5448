package com.dalveren.app.biz.user.util.tracker.userengine

/** The trace of one HTTP request in the user engine's log: its client request id, URL and type. */
data class RequestTrace(val requestId: String?, val url: String, val type: Int)
