package com.dalveren.plugins.chat.recommendproductlist

/**
 * One product row in a recommendation list; recommendationAlgorithm defaults to null.
 */
data class RecommendProductViewModel(
    val shopId: Long,
    val id: Long,
    val name: String,
    val price: String,
    val thumbnailUrl: String,
    val recommendationInfo: String,
    val recommendationAlgorithm: String? = null,
)
