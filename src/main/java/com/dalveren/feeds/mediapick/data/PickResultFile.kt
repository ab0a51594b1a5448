package com.dalveren.feeds.mediapick.data

/** One picked file of a select job: its file URL and media type ("image" or "video"). */
class PickResultFile(
    var uri: String? = null,
    var type: String? = null
)
