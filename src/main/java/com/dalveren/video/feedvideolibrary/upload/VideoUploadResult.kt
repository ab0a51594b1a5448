package com.dalveren.video.feedvideolibrary.upload

/** An uploaded video as the upload server answers it, with the size the uploader read from the file. */
class VideoUploadResult(
    var fileId: String? = null,
    var url: String? = null,
    var cover: String? = null,
    var width: Int = 0,
    var height: Int = 0,
    var duration: Int = 0,
    var bitrate: Int = 0
)
