package com.dalveren.luban.common.utils.screen;

import android.graphics.Bitmap;
import android.view.PixelCopy;

import com.dalveren.luban.base.logger.LLog;

import kotlin.jvm.functions.Function2;

// Delivers the PixelCopy result to the screenshot callback
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
        /**
         * Holds what the asynchronous copy needs when it finishes: the target bitmap, the start
         * time and the scale for logging.
         */
        public final Function2 callback;
        public final Bitmap bitmap;
        public final long startTime;
        public final double scale;

        public PixelCopyListener(Function2 callback, Bitmap bitmap, 
                         long startTime, double scale) {
            this.callback = callback;
            this.bitmap = bitmap;
            this.startTime = startTime;
            this.scale = scale;
        }

        @Override
        public final void onPixelCopyFinished(int copyResult) {
            // The callback runs exactly once per copy, with the bitmap on success and null on any
            // other result code.
            if (copyResult == PixelCopy.SUCCESS) {
                callback.invoke(bitmap, startTime);
                // The logged max area is fixed text; it is not computed from the bitmap.
                LLog.INSTANCE.debug("ScreenUtils", "screenShot success scale=" + scale + ", maxArea=216.0 * 384.0");
            } else {
                callback.invoke(null, startTime);
                if (LLog.allowVerboseLog) {
                    LLog.INSTANCE.error("ScreenUtils", "screenShot failed with error code: " + copyResult);
                }
            }
        }
}
