package com.dalveren.feeds.mediapick.rn.data

/** The filter list of one tab that JS hands the media SDK. */
class RnFilterListParam(
    var code: Int = 0,
    var tabId: String? = null,
    var filterList: List<RatingFilter>? = null
) {
    class RatingFilter(
        var id: String? = null,
        var name: String? = null,
        var icon: String? = null,
        var params: Int = 0,
        var zip_hashmd: String? = null,
        var zip_url: String? = null
    )
}
