package com.dalveren.feeds.mediapick.rn.data

/** The magic (effect) list of one tab that JS hands the media SDK. */
class RnMagicListParam(
    var code: Int = 0,
    var tabId: String? = null,
    var magicList: List<RatingMagic>? = null
) {
    class RatingMagic(
        var id: Long = 0,
        var name: String? = null,
        var thumbnail: String? = null,
        var url: String? = null,
        var hashmd: String? = null,
        var magic_type: Int = 0,
        var tabId: Int = 0,
        var vendor_type: Int = 0,
        var magic_algo: List<Int>? = null
    )
}
