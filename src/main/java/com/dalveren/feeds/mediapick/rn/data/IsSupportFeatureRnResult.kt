package com.dalveren.feeds.mediapick.rn.data

/** The answer of isSupportFeature: code 0 with whether the feature is supported, else an error. */
class IsSupportFeatureRnResult(
    var code: Int = 0,
    var msg: String? = null,
    var data: IsSupportFeatureResponseData? = null
) {
    constructor(data: IsSupportFeatureResponseData) : this(0, null, data)
}
