@file:JvmName("MainThreadHolder")

package com.ixtefen.reactpush.util

import android.os.Handler
import android.os.Looper

/**
 * Lazy, so the looper and handler are created on first use from any thread.
 */
val mainLooper by lazy { Looper.getMainLooper() }
val mainHandler by lazy { Handler(Looper.getMainLooper()) }
