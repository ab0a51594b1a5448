package com.dalveren.feeds.mediapick.rn.data

/** The upload state of one picture: its path, and its URL once uploaded (status 0), else the failure code. */
class ImageUploadStatusItem(
    var path: String? = null,
    var status: Int = -1,
    var url: String? = null
)
