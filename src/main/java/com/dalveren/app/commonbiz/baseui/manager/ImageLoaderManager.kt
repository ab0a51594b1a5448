/*
 * A single shared instance decodes an image in two passes, reading its size first and then
 * decoding it subsampled, and turns bitmaps into JPEG bytes; scaleBitmap resizes a bitmap to exact
 * dimensions without keeping its aspect.
 */
package com.dalveren.app.commonbiz.baseui.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.dalveren.app.infra.appcontext.AppContextHolder
import java.io.ByteArrayOutputStream

/** Decodes, scales and compresses bitmaps of local images. */
class ImageLoaderManager private constructor() {

    /** The image at [uri], decoded at about [maxWidth] by [maxHeight] at most; null if it can't be read. */
    fun loadBitmap(uri: Uri, maxWidth: Int, maxHeight: Int): Bitmap? = try {
        val resolver = AppContextHolder.get().application.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // Doubles the sample size while halving again would still reach either bound; e.g.
        // 4000x3000 with bounds 1000x1000 goes 1, 2, 4 and stops because 4000/8 is 500, so the
        // image decodes at about 1000x750, under twice each bound.
        while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) sample *= 2
        resolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    } catch (e: Exception) {
        null
    }

    /** The bitmap as JPEG bytes of [quality]. */
    fun compressToBytes(quality: Int, bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }.toByteArray()

    companion object {
        private val instance = ImageLoaderManager()

        @JvmStatic
        fun getInstance(): ImageLoaderManager = instance

        /** The bitmap at [width] by [height]; the bitmap itself when it has that size already. */
        @JvmStatic
        fun scaleBitmap(width: Int, height: Int, bitmap: Bitmap): Bitmap? =
            if (width <= 0 || height <= 0) null else Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
