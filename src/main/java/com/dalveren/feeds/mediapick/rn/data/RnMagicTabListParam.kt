package com.dalveren.feeds.mediapick.rn.data

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicTable

/** The magic tabs that JS hands the media SDK. */
class RnMagicTabListParam(
    var code: Int = 0,
    var tabList: ArrayList<SSZMediaMagicTable>? = null
)
