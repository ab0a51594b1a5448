package com.dalveren.app.splogger.api.entity

/** An HTTP request's line in the remote log ("HRS"): its URL, status code, detail and error. */
data class HRSData(val url: String, val code: String, val detail: String?, val error: String?)
