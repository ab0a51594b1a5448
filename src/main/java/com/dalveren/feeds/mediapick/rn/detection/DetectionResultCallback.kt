package com.dalveren.feeds.mediapick.rn.detection

import com.dalveren.addon.common.AddonResult

/** Answers getEachBodyPartDetectionResult: code 1 "No detection result" when the job detected nothing. */
class DetectionResultCallback(val job: DetectionJob) : DetectionJob.DetectionAnswer<AddonResult<Any>?> {
    override fun answer(fileUrl: String?, index: Int, detected: Boolean): AddonResult<Any>? =
        if (detected) AddonResult.success() else AddonResult.error(1, "No detection result")
}
