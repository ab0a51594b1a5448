package com.dalveren.plugins.chat.returnrefund.util

import com.dalveren.plugins.chat.recommendproductlist.ThumbnailPreloadTarget

/** The return/refund cards' disk preload target: the cards' one preload target under the name these cards use. */
typealias ReturnRefundImageTarget = ThumbnailPreloadTarget
