package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment

/**
 * Key for cached payment info: same user on another environment misses.
 */
data class CacheIdentity(
    val userId: Long,
    val environment: String,
)
