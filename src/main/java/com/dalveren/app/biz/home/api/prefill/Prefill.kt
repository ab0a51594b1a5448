package com.dalveren.app.biz.home.api.prefill

/**
 * One hint the home search bar's banner shows: its text, an optional icon after it (an image
 * URL), and the text's colour ("#rrggbb") and weight ("medium" or "regular").
 */
open class Prefill(
    val hint: String,
    val icon: String? = null,
    val color: String? = null,
    val fontWeight: String? = null,
)
