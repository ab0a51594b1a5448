package com.dalveren.feeds.mediapick.rn.data

/** The answer of saveImage: code 0 when the image is in the media store, else -1. */
class SaveImageRnResult(var code: Int = -1)
