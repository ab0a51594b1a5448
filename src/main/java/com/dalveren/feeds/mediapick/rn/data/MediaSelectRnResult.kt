package com.dalveren.feeds.mediapick.rn.data

import com.dalveren.feeds.mediapick.data.PickResultFile

/** The answer of a select call: code 0 with the picked files, else an error code and message. */
class MediaSelectRnResult(
    var code: Int = 0,
    var msg: String? = null,
    var data: List<PickResultFile>? = null
) {
    constructor(data: List<PickResultFile>) : this(0, null, data)
}
