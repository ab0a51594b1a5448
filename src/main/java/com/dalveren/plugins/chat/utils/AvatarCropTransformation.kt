/*
 * Returns a new square bitmap whose side is the source's shorter side, with the source painted
 * through a shader onto a circle that fills it; the rest stays transparent.
 */
package com.dalveren.plugins.chat.utils

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.dalveren.core.imageloader.Transformation

/** Crops an avatar to a circle, centred on the image's middle square. */
class AvatarCropTransformation : Transformation {
    override fun transform(source: Bitmap): Bitmap {
        val size = minOf(source.width, source.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
            setLocalMatrix(android.graphics.Matrix().apply {
                // Shifts the source so its middle square lines up with the output: a 200x100 image
                // gives a size of 100 and a shift of -50, 0.
                setTranslate(-(source.width - size) / 2f, -(source.height - size) / 2f)
            })
        }
        Canvas(output).drawCircle(size / 2f, size / 2f, size / 2f, paint)
        return output
    }
}
