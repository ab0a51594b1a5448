package com.dalveren.app.biz.home.api.exp

/**
 * Homepage experiment switches: the scrolling list experiments and the lifecycle optimisation
 * group.
 */
data class HomepageExpConfig(
    val homepageScrollingRV: Boolean = false,
    val homepageScrollingRVAfterLaunch: Boolean = false,
    val lifecycleOptConfig: LifecycleOptConfig? = null,
) {

    /** The lifecycle optimisation switches; null batch values leave the stored keys cleared. */
    data class LifecycleOptConfig(
        val apmsOptBatch1: Boolean? = null,
        val apmsOptBatch2: Boolean? = null,
        val platformOpt: Boolean = false,
    )
}
