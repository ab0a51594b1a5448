package com.dalveren.feeds.mediapick.rn.data

/** The answer of a video upload: code 0 with the uploaded video, else an error code and message. */
class UploadRnResult(
    var code: Int = 0,
    var msg: String? = null,
    var data: UploadVideoItem? = null
) {
    constructor(data: UploadVideoItem) : this(0, null, data)
}
