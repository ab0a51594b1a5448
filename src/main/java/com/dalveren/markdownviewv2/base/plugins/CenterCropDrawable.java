package com.dalveren.markdownviewv2.base.plugins;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import org.jetbrains.annotations.NotNull;

// BitmapDrawable with CENTER_CROP
public final class CenterCropDrawable extends BitmapDrawable {
    @NotNull
    public final Rect srcRect = new Rect();
    
    public CenterCropDrawable(@NotNull Resources resources, @NotNull Bitmap bitmap) {
        super(resources, bitmap);
    }
    
    @Override
    public void draw(@NotNull Canvas canvas) {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) return;
        Rect bounds = getBounds();
        // Empty bounds or a zero-size bitmap draw nothing, which also prevents a divide by zero
        // below.
        if (bounds.isEmpty() || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return;
        
        // The aspect ratios are compared by cross-multiplying in long, which avoids both overflow
        // and float division. When it is true, the bitmap is wider than the bounds.
        boolean scaleByWidth = (long) bitmap.getWidth() * bounds.height() > (long) bounds.width() * bitmap.getHeight();
        if (scaleByWidth) {
            // The full height is kept and the width cropped symmetrically. For example, a 400x200
            // bitmap drawn into 100x100 bounds uses width 200, from 100 to 300.
            int srcWidth = (int) ((long) bitmap.getHeight() * bounds.width() / bounds.height());
            int left = (bitmap.getWidth() - srcWidth) / 2;
            srcRect.set(left, 0, left + srcWidth, bitmap.getHeight());
        } else {
            // The full width is kept and the height cropped symmetrically from the top and bottom.
            int srcHeight = (int) ((long) bitmap.getWidth() * bounds.height() / bounds.width());
            int top = (bitmap.getHeight() - srcHeight) / 2;
            srcRect.set(0, top, bitmap.getWidth(), top + srcHeight);
        }
        
        canvas.drawBitmap(bitmap, srcRect, bounds, getPaint());
    }
}
