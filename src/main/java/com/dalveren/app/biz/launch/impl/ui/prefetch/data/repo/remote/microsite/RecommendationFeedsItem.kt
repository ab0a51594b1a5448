package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.microsite

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming these fields, which Gson reads by name.
 */
@Keep
data class RecommendationFeedsItem(
    val itemid: Long? = null,
    val shopid: Long? = null
)
