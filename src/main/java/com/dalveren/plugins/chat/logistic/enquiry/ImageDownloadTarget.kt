package com.dalveren.plugins.chat.logistic.enquiry

import com.dalveren.plugins.chat.recommendproductlist.ThumbnailPreloadTarget

/** The enquiry card's disk preload target: the cards' one preload target under the name this card uses. */
typealias ImageDownloadTarget = ThumbnailPreloadTarget
