package com.dalveren.app.infra.utils.ext

import android.content.Context
import kotlin.math.roundToInt

/** This many dp in pixels on the context's screen. */
fun Int.dpToPx(context: Context): Int = (this * context.resources.displayMetrics.density).roundToInt()
