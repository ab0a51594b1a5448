package com.dalveren.markdownview.base.plugins;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import org.jetbrains.annotations.NotNull;

/**
 * Draws the bitmap scaled to fill the bounds, cropping the excess equally from both sides instead
 * of distorting it.
 */
public final class CenterCropBitmapDrawable extends BitmapDrawable {
   @NotNull
   public final Rect srcRect;

   @Override
   public void draw(@NotNull Canvas canvas) {
      Bitmap bitmap = this.getBitmap();
      if (bitmap == null) return;

      Rect dst = this.getBounds();
      if (dst.isEmpty()) return;
      if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) return;

      // The aspect ratios are compared by cross-multiplying in long, which avoids both division
      // and int overflow.
      long dstRatio = (long) dst.width() * (long) bitmap.getHeight();
      long srcRatio = (long) bitmap.getWidth() * (long) dst.height();

      // Source is wider than the bounds, so the sides are cropped. For example, a 400x200 bitmap
      // in 100x100 bounds keeps a 200 wide strip starting at x 100.
      if (srcRatio > dstRatio) {
         int newWidth = (int) ((long) bitmap.getHeight() * (long) dst.width() / (long) dst.height());
         int left = (bitmap.getWidth() - newWidth) / 2;
         this.srcRect.set(left, 0, left + newWidth, bitmap.getHeight());
      } else {
         // Source is taller or equal, so the top and bottom are cropped by the same amount.
         int newHeight = (int) ((long) bitmap.getWidth() * (long) dst.height() / (long) dst.width());
         int top = (bitmap.getHeight() - newHeight) / 2;
         this.srcRect.set(0, top, bitmap.getWidth(), top + newHeight);
      }

      canvas.drawBitmap(bitmap, srcRect, dst, getPaint());
   }

   public CenterCropBitmapDrawable(@NotNull Resources res, @NotNull Bitmap bitmap) {
      super(res, bitmap);
      this.srcRect = new Rect();
   }
}
