package com.dalveren.plugins.chat.bizcard.viewmodel

/** The order part of a business card: the order's id, its product image URL and its title. */
data class BizCardOrderInfoViewModel(
    val orderId: Long,
    val imageUrl: String?,
    val orderTitle: CharSequence,
)
