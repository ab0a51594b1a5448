package com.dalveren.feeds.mediapick.rn.data

/** An uploaded video: its file id, URL and cover URL. */
class UploadVideoItem(
    var fileId: String? = null,
    var url: String? = null,
    var cover: String? = null
)
