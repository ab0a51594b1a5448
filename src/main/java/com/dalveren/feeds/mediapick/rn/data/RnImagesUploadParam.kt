package com.dalveren.feeds.mediapick.rn.data

/** The pictures of an image upload, as paths or file URLs. */
class RnImagesUploadParam(var fileList: List<String>? = null)
