package com.dalveren.markdownviewv2.base

/**
 * Block quotes: text colour, size (sp) and line height (dp), the stripe's colour and width (dp)
 * and the gap (dp) between stripe and text.
 */
class QuoteStyle(
    val textColor: Int = 0xFF8A8A8A.toInt(),
    val textSize: Int = 12,
    val lineHeight: Int = 16,
    val stripeColor: Int = 0xFFD9D9D9.toInt(),
    val stripeWidth: Int = 3,
    val gap: Int = 8,
)
