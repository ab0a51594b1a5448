package com.dalveren.feeds.mediapick.rn.data

import com.dalveren.sz.mediasdk.filter.entity.SSZFilterTabModel

/** The filter tabs that JS hands the media SDK. */
class RnFilterTabListParam(
    var code: Int = 0,
    var tabList: ArrayList<SSZFilterTabModel>? = null
)
