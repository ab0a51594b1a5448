/*
 * Calls recycle() only when the bitmap is not recycled already.
 */
package com.dalveren.app.infra.utils.ext

import android.graphics.Bitmap

/** Frees the bitmap's pixels unless they are freed already. */
fun Bitmap.safeRecycle() {
    if (!isRecycled) recycle()
}
