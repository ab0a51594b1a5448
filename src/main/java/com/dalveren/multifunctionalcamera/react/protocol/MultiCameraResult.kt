package com.dalveren.multifunctionalcamera.react.protocol

/** A camera result for JS: its error number (0: taken) and the photo. */
class MultiCameraResult(val errNo: Int, val result: TakingPhotoResult)
