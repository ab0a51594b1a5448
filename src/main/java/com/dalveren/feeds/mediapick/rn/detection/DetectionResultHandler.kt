package com.dalveren.feeds.mediapick.rn.detection

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap

/** Answers getMediaDetection: a map of the file URL to whether the job detected anything in it. */
class DetectionResultHandler(val job: DetectionJob) : DetectionJob.DetectionAnswer<WritableMap> {
    override fun answer(fileUrl: String?, index: Int, detected: Boolean): WritableMap {
        val map = Arguments.createMap()
        map.putBoolean(fileUrl ?: "", detected)
        return map
    }
}
