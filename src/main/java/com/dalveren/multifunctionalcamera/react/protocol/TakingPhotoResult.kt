package com.dalveren.multifunctionalcamera.react.protocol

/** A photo taken: its file URI and its thumbnail's ("" when there is none). */
class TakingPhotoResult(val uri: String, val thumbnail: String)
