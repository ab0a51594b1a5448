package com.dalveren.feeds.mediapick.rn.data

/** The answer of an image upload: code 0 with each picture's state, else an error code and message. */
class ImageUploadRnResult(
    var code: Int = 0,
    var msg: String? = null,
    var data: List<ImageUploadStatusItem>? = null
) {
    constructor(data: List<ImageUploadStatusItem>) : this(0, null, data)
}
