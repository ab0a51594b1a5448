package com.dalveren.feeds.mediapick.rn.data

/** A video upload: the type ("video"), the provider, the file and the tracking session. */
class RnUploadParam(
    var type: String? = null,
    var provider: String? = null,
    var filePath: String? = null,
    var sessionId: String? = null,
    var isRetry: Boolean = false
)
