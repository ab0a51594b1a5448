package com.dalveren.feeds.mediapick.rn.data

/** The parameters of a select call from JS: what to capture and the tracking data of the review. */
class RnSelectParam(
    @JvmField var type: String? = null,
    @JvmField var cameraType: List<Int>? = null,
    @JvmField var maxCount: Int = 1,
    @JvmField var itemid: Long = 0,
    @JvmField var trackingData: TrackingData? = null
) {
    class TrackingData(
        @JvmField var orderid: Long = 0,
        @JvmField var cmtid: Long = 0,
        @JvmField var is_new_review: Boolean = false,
        @JvmField var item_location: Int = 0,
        @JvmField var item_cat_be_id: Long = 0,
        @JvmField var item_cat_level: Int = 0
    )
}
