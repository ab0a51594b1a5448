package com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment

/**
 * Pairs data with the identity it was fetched for.
 */
data class CacheEntry(
    val identity: CacheIdentity,
    val data: PaymentInfoData,
)
